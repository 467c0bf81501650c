/*
 * Shows the waybills scanned into one package bag and passes each add or remove to the controller.
 * The list changes only from the controller's success callbacks. A host passes barcodes to
 * onGetBarCode, which asks the controller to bind the waybill to the bag given by extraPackageNo
 * and extraPackageRfid. The adapter's count callback updates the total label and forwards the
 * count to the host's listener. The package fields and indicator listener are read in initView, so
 * they must be set before the view is built.
 */
package com.jaldedor.android.operate.sorter.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jaldedor.android.base.mvp.factory.CreateController
import com.jaldedor.android.common.base.AbstractMvpFragment
import com.jaldedor.android.common.util.ViewUtils
import com.jaldedor.android.common.widget.CustomToast
import com.jaldedor.android.common.widget.DividerDecoration
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.base.BasePdaActivity
import com.jaldedor.android.operate.base.BaseScanActivity
import com.jaldedor.android.operate.sorter.adapter.PackagePruneAdapter
import com.jaldedor.android.operate.sorter.controller.PackagePruneController
import com.jaldedor.android.operate.sorter.controller.view.IPackagePruneView
import com.jaldedor.android.operate.sorter.intf.CameraApi
import com.jaldedor.android.operate.sorter.model.PackageWaybillModel
import com.jaldedor.android.operate.utils.VoiceManager

@CreateController(PackagePruneController::class)
class PackagePruneListFragment : AbstractMvpFragment<IPackagePruneView, PackagePruneController>(), IPackagePruneView {

    /**
     * Identifies the bag in every add and delete request and appears in the header. An empty value
     * is sent and shown as is.
     */
    var extraPackageNo: String = ""
    var extraPackageRfid: String = ""

    private var cameraApi: CameraApi? = null

    private var totalTv: TextView? = null

    private var recyclerView: RecyclerView? = null

    private var listAdapter: PackagePruneAdapter? = null

    /**
     * Receives the adapter's item count after each change, so the host can react to the current
     * total.
     */
    private var changeListener: ((Int) -> Unit)? = null

    private var bottomFloatLayout: View? = null

    /**
     * The sheet indicator becomes visible and clickable only when this is set before initView
     * runs.
     */
    private var panelIndicatorClickCb: (() -> Unit)? = null

    fun setCameraApi(cameraApi: CameraApi) {
        this.cameraApi = cameraApi
    }

    /**
     * Releases the camera if one was supplied. Nothing happens when setCameraApi was never called.
     */
    override fun resumeScan() {
        if (cameraApi != null) {
            cameraApi!!.release()
        }
    }

    fun setChangeListener(listener: (Int) -> Unit) {
        changeListener = listener
    }

    fun setIndicatorClickListener(listener: () -> Unit) {
        panelIndicatorClickCb = listener
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_sorter_package_prune
    }

    override fun initView(savedInstanceState: Bundle?) {
        totalTv = mRootView.findViewById(R.id.package_prune_total_num)
        val packageNoTv: TextView = mRootView.findViewById(R.id.package_no_tv)
        packageNoTv.text = "包袋 $extraPackageNo"
        recyclerView = mRootView.findViewById(R.id.package_prune_recycler)
        initRecyclerView()

        if (panelIndicatorClickCb != null) {
            val indicatorIv: ImageView = mRootView.findViewById(R.id.package_prune_sheet_indicator)
            indicatorIv.visibility = View.VISIBLE
            mRootView.findViewById<ImageView>(R.id.package_prune_sheet_indicator).setOnClickListener {
                panelIndicatorClickCb?.invoke()
            }
        }
    }

    private fun initRecyclerView() {
        // Uses the fragment's activity as the context, so this must run after the fragment is
        // attached, as it does from initView.
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        recyclerView!!.addItemDecoration(DividerDecoration(activity))

        listAdapter = PackagePruneAdapter(activity)
        listAdapter!!.run {
            // Each count report, for example 3, puts 3 into the scanned-total label and then
            // notifies the change listener.
            setCountListener {
                totalTv!!.text = "已扫 " + it + " 单"
                changeListener?.invoke(it)
            }
            // Rows do not remove themselves. The adapter hands over the list id and waybill so the
            // user can confirm first.
            setDeleteItemCb { listId, waybillModel ->
                showRemoveAlert(listId, waybillModel)
            }
        }
        recyclerView!!.adapter = listAdapter
    }

    /**
     * No row is added here. The row appears later, in onPackageAddWaybillSuccess.
     */
    fun onGetBarCode(barcode: String) {
        controller.packageAddWaybill(extraPackageNo, extraPackageRfid, barcode)
    }

    override fun onPackageAddWaybillSuccess(waybill: PackageWaybillModel) {
        listAdapter?.addItem(waybill)
        voiceManager?.playSuccess()
    }

    private fun showRemoveAlert(listId: Long, waybillModel: PackageWaybillModel) {
        // The carrier code is mapped to a customer name, which the prompt shows together with the
        // waybill number.
        val expressInfoModel = ViewUtils.getExpressInfoModel(waybillModel.cpCode)
        val customerName = expressInfoModel.customerName
        val waybillNo = waybillModel.waybillNo
        val dialog = XNSelectAlertDialog.Builder.createDialog()
                .setTitle2("移除运单")
                .setContent("是否移除运单$customerName\n$waybillNo")
                .setLeftText("取消")
                .setRightText("确认移除")
                .build()
        dialog.setSelectListener(object : XNSelectAlertDialog.SelectListener{
            override fun onRightSelect() {
                // Only the confirm button triggers deletion. The row stays until the controller
                // reports success.
                controller.packageDeleteWaybill(listId, waybillNo, extraPackageNo)
            }
        })
        dialog.show(childFragmentManager, "PACKAGE_REMOVE_WAYBILL")
    }

    /**
     * Rows are removed by list id, so the waybill number is not used here.
     */
    override fun onPackageRemoveWaybillSuccess(listId: Long, waybillNo: String) {
        listAdapter?.removeItem(listId)
    }

    override fun onNetworkError(errorCode: String?, errorMsg: String?) {
        voiceManager?.playError()
        // The error sound always plays, but a toast appears only when the message is non-empty.
        if (!TextUtils.isEmpty(errorMsg)) {
            CustomToast.show(errorMsg!!)
        }
    }

    override fun showWaybillAlreadyBoundAlert(errorMsg: String, barcode: String) {
        val dialog = XNSelectAlertDialog.Builder.createDialog()
                .setTitle2("运单已被绑定")
                .setContent(errorMsg)
                .setLeftText("取消")
                .setRightText("确认绑定")
                .build()
        dialog.setSelectListener(object : XNSelectAlertDialog.SelectListener{
            override fun onRightSelect() {
                // After the user confirms binding anyway, this repeats the original add with the
                // extra true argument. The cancel button sends nothing.
                controller.packageAddWaybill(extraPackageNo, extraPackageRfid, barcode, true)
            }
        })
        dialog.show(childFragmentManager, "WAYBILL_BOUND_DIALOG")
    }

    /**
     * Gets the sound player from whichever of the two scan activity types hosts the fragment. Any
     * other host yields null, so callers use safe calls and no sound plays.
     */
    val voiceManager: VoiceManager?
        get() {
            val activity: Activity = this.activity
            if (activity is BaseScanActivity<*, *>) {
                return activity.getVoiceManager()
            } else if (activity is BasePdaActivity<*, *>) {
                return activity.getVoiceManager()
            }
            return null
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
