/*
 * Keeps the list of packages sent for one departure task and feeds scanned barcodes to
 * DepartureSendController. The task number is restored from DepartureTaskHelper's cache in
 * initView, or set from the scan screen's result, which also caches it. Each barcode goes through
 * onGetBarCode. It needs a scheme id, a task number and a package number before the controller is
 * called. The controller answers through onDepartureResult, simplyAlert or emptyAlert. Sent counts
 * go to the total label and to changeListener.
 */
package com.jaldedor.android.operate.sorter.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jaldedor.android.base.mvp.factory.CreateController
import com.jaldedor.android.base.toast.XNToast
import com.jaldedor.android.base.util.XNSizeUtil
import com.jaldedor.android.common.base.AbstractMvpFragment
import com.jaldedor.android.common.util.PatternUtils
import com.jaldedor.android.common.widget.CustomToast
import com.jaldedor.android.common.widget.DividerDecoration
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.base.BasePdaActivity
import com.jaldedor.android.operate.base.BaseScanActivity
import com.jaldedor.android.operate.sorter.activity.DepartureSettingActivity
import com.jaldedor.android.operate.sorter.adapter.PackageOutAdapter
import com.jaldedor.android.operate.sorter.controller.DepartureSendController
import com.jaldedor.android.operate.sorter.controller.view.IDepartureSendView
import com.jaldedor.android.operate.sorter.helper.DepartureTaskHelper
import com.jaldedor.android.operate.sorter.intf.CameraApi
import com.jaldedor.android.operate.sorter.model.DepartureSendModel
import com.jaldedor.android.operate.utils.VoiceManager
import com.jaldedor.android.router.OperateRouter

/**
 * 发件 列表
 */
@CreateController(DepartureSendController::class)
class DepartureSendListFragment : AbstractMvpFragment<IDepartureSendView, DepartureSendController>(), IDepartureSendView {
    override fun getLayoutResource(): Int = R.layout.fragment_departure_send
    private var totalTv: TextView? = null
    private var taskNoTv: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var bottomFloatLayout: View? = null
    /**
     * Null until restored from the cache or returned by the scan screen; onGetBarCode rejects
     * every scan while it is empty.
     */
    private var taskNo: String? = null
    private var listAdapter: PackageOutAdapter? = null
    private var cameraApi: CameraApi? = null
    /**
     * Receives the number of sent items both from the adapter's size callback and from
     * onDepartureResult.
     */
    private var changeListener: ((Int) -> Unit?)? = null
    fun setChangeListener(listener: ((Int) -> Unit?)?) {
        changeListener = listener
    }
    /**
     * Read only once, in initView: if it is still null there, the indicator is hidden and nothing
     * is wired to it.
     */
    private var panelIndicatorClickCb:(() -> Unit)? = null

    /**
     * Must be called before initView, because initRecyclerView opens the camera there; if it is
     * set later, that open is skipped.
     */
    fun setCameraApi(cameraApi: CameraApi) {
        this.cameraApi = cameraApi
    }

    override fun initView(savedInstanceState: Bundle?) {
        totalTv = mRootView.findViewById(R.id.package_out_total_num)
        taskNoTv = mRootView.findViewById(R.id.package_out_device_name)
        recyclerView = mRootView.findViewById(R.id.package_out_recycler)
        initRecyclerView()
        // Opens the scan screen with request code 9003. onActivityResult does not check the code,
        // so any RESULT_OK result with data replaces the task number.
        mRootView.findViewById<LinearLayout>(R.id.departure_send_taskno_layout)
            .setOnClickListener {
                OperateRouter.launchPdaScanActivity(
                    activity as Activity?, 9003, true, 999
                )
            }

        if (panelIndicatorClickCb != null) {
            mRootView.findViewById<ImageView>(R.id.package_out_sheet_indicator).setOnClickListener {
                panelIndicatorClickCb?.invoke()
            }
        } else {
            mRootView.findViewById<ImageView>(R.id.package_out_sheet_indicator).visibility = View.GONE
        }

        // Restores the last cached task number so the user can keep scanning into it, with a toast
        // and a prompt tone.
        val cacheTaskNo = DepartureTaskHelper.getCachedTaskNo()
        if (!TextUtils.isEmpty(cacheTaskNo)) {
            XNToast.show("已恢复上次任务号")
            voiceManager?.playPromptTone()
            taskNo = cacheTaskNo
            taskNoTv!!.text = taskNo
        }
    }

    /**
     * Resolved from the host activity on each access and null for any other host type, which is
     * why every playback call uses ?.
     */
    val voiceManager: VoiceManager?
        get() {
            val currentActivity: Activity = activity
            return if (currentActivity is BaseScanActivity<*, *>) {
                currentActivity.voiceManager
            } else if (currentActivity is BasePdaActivity<*, *>) {
                currentActivity.voiceManager
            } else null
        }

    /**
     * Only releases the camera through cameraApi; it does nothing when no cameraApi was set.
     */
    fun resumeScan() {
        cameraApi?.release()
    }

    /**
     * Checks run in order: scheme id, which opens DepartureSettingActivity, then task number, then
     * package number. For example, with the scheme and task set, a barcode with no package number
     * shows a top toast, plays the packing-tag prompt and releases the camera, so no request is
     * sent.
     */
    fun onGetBarCode(barcode: String) {
        if (TextUtils.isEmpty(DepartureTaskHelper.getSchemeId())) {
            XNToast.show("请先设置集包方案")
            voiceManager?.playError()
            startActivity(Intent(activity, DepartureSettingActivity::class.java))
        } else if (TextUtils.isEmpty(taskNo)) {
            XNToast.show("请先设置任务号")
            voiceManager?.playError()
            resumeScan()
        } else {
            val sortCode = PatternUtils.extractSorterPackageNo(barcode)
            if (TextUtils.isEmpty(sortCode)) {
                CustomToast.showSignTopToast("未识别到包牌号")
                voiceManager?.playSorterScanPackingTag()
                resumeScan()
                return
            }
            // taskNo is non-empty here because of the branch above. The two-argument call is the
            // normal send, while emptyAlert's confirm passes true as a third argument.
            controller.departureSend(taskNo!!, sortCode)
        }
    }

    private fun initRecyclerView() {
        val decoration = DividerDecoration(activity)
        decoration.setInset(XNSizeUtil.dp2Pixel(15f).toInt())
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.addItemDecoration(decoration)
        listAdapter = PackageOutAdapter(
            activity!!
        )

        // Runs during initView, so it opens the camera only if setCameraApi was already called.
        cameraApi?.open("请扫描包牌号")
        // Keeps the "sent N" label and changeListener in step with the adapter's size.
        listAdapter!!.setSizeChangedCb {
            totalTv?.text = "已发件 $it"
            changeListener?.invoke(it)
        }
        recyclerView!!.adapter = listAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Stores the scan screen's "homeScanResult" value as the task number, shows it and
                // caches it for the next start.
                val extra = data.getStringExtra("homeScanResult")
                taskNo = extra
                taskNoTv!!.text = extra
                DepartureTaskHelper.cacheTaskNo(extra)
            }
        }
    }

    /**
     * The tag lookup stops a second copy of the dialog from opening while one is already shown;
     * both buttons only dismiss it.
     */
    override fun simplyAlert(message: String) {
        val tag = "departureSimpleAlert"
        if (childFragmentManager.findFragmentByTag(tag) != null) {
            return
        }
        XNSelectAlertDialog.Builder.createDialog()
            .setTitle2("提示").setContent(message)
            .setLeftText("取消")
            .setRightText("我知道了").setClickBackCanDismiss(true)
            .setClickOutSideCanDismiss(true).build().show(childFragmentManager, tag)
    }

    /**
     * Only the right button acts: it resends the same task and package with true as the third
     * argument; cancel or dismiss sends nothing.
     */
    override fun emptyAlert(
        taskNo: String, packageNo: String, message: String
    ) {
        val tag = "departureEmptyAlert"
        if (childFragmentManager.findFragmentByTag(tag) != null) {
            return
        }
        val dialog = XNSelectAlertDialog.Builder.createDialog()
            .setTitle2("提示").setContent(message)
            .setLeftText("取消")
            .setRightText("确认发件").setClickBackCanDismiss(true)
            .setClickOutSideCanDismiss(true).build()
        dialog.setSelectListener(object : XNSelectAlertDialog.SelectListener {
            override fun onRightSelect() {
                controller.departureSend(taskNo, packageNo, true)
            }
        })
        dialog.show(childFragmentManager, tag)
    }

    /**
     * Adds the result, refreshes the label and listener from the adapter's item count, then
     * scrolls to position 0 so the list top is visible.
     */
    override fun onDepartureResult(model: DepartureSendModel) {
        listAdapter!!.addDeparture(model)
        val totalTv = view!!.findViewById<TextView>(R.id.package_out_total_num)
        totalTv.text = "已发件 " + listAdapter!!.itemCount
        changeListener?.invoke(listAdapter!!.itemCount)
        recyclerView!!.scrollToPosition(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
