/*
 * Hosts a package-out list screen inside a scan container and routes scanning and manual entry to
 * it. Scanned barcodes are passed unchanged to the child list fragment. The child reports its
 * entry count back so that the bottom exit bar and the panel's extra peek height follow it. The
 * child also drives the panel through an indicator click and the scan area through a CameraApi
 * callback. Manual entry opens a bottom input dialog whose save interceptor checks the mouth
 * number, package number and optional RFID before handing the extracted values to the child.
 */
package com.jaldedor.android.operate.sorter.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.jaldedor.android.base.mvp.BaseController
import com.jaldedor.android.base.mvp.MvpView
import com.jaldedor.android.base.toast.XNToast
import com.jaldedor.android.base.util.XNSizeUtil
import com.jaldedor.android.common.util.BizPrefUtils
import com.jaldedor.android.common.util.PatternUtils
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.fragment.ScanRelatedFragment
import com.jaldedor.android.operate.sorter.intf.CameraApi
import com.jaldedor.android.operate.utils.OperateSlsUtils
import com.jaldedor.android.operate.widget.dialog.BottomInputDialog
import com.jaldedor.android.operate.widget.input.view.InputConfig

class PackageOutFragment :
        ScanRelatedFragment<MvpView, BaseController<MvpView>>(), MvpView {

    /**
     * Created in injectContentFragment during onViewCreated and null before that; the later
     * methods dereference it with !!.
     */
    private var contentFragment: PackageOutListFragment? = null
    /**
     * Bottom bar holding the exit button, inflated in customScanUi and kept hidden until the list
     * reports entries.
     */
    private var bottomFloatLayout: View? = null

    override fun getContentView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_container, null)
    }

    /**
     * The safe call drops any barcode that arrives before the child fragment exists.
     */
    override fun onGetBarCode(barcode: String) {
        contentFragment?.onGetBarCode(barcode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before injectContentFragment so that bottomFloatLayout is already set when the
        // count listener dereferences it.
        customScanUi()
        injectContentFragment()
    }

    private fun injectContentFragment() {
        contentFragment = PackageOutListFragment()
        // The bottom exit bar is only shown while the list has entries
        contentFragment!!.setChangeListener { count ->
            if (count > 0) {
                bottomFloatLayout!!.visibility = View.VISIBLE
                // For example, a count of 3 shows the bar and raises the peek height by 180dp in
                // pixels, while a count of 0 hides the bar and resets the extra height to 0.
                setExtraPeekHeight(XNSizeUtil.dp2Pixel(180f).toInt())
            } else {
                bottomFloatLayout!!.visibility = View.GONE
                setExtraPeekHeight(0)
            }
        }
        contentFragment!!.setIndicatorClickListener {
            if (isStateCollapsed) {
                expandPanel()
            } else {
                collapsePanel()
            }
        }
        // release re-enables scanning, and open only sets the tip text shown in the scan area.
        contentFragment!!.setCameraApi(object : CameraApi {
            override fun release() {
                setScanEnabled(true)
            }

            override fun open(tip: String) {
                setScanTipsText(tip)
            }
        })
        // commitAllowingStateLoss lets the add go ahead even after state has been saved, so the
        // addition may not survive a restore.
        childFragmentManager.beginTransaction()
                .add(R.id.scan_related_container_fragment, contentFragment!!)
                .commitAllowingStateLoss()
    }

    private fun customScanUi() {
        val layout = mRootView!!.findViewById<FrameLayout>(R.id.scan_related_root)
        bottomFloatLayout = layoutInflater.inflate(R.layout.scan_bottom_float_layout, null)
        bottomFloatLayout!!.visibility = View.GONE
        // The bar is full width, 78dp tall and pinned to the bottom of the root FrameLayout.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                XNSizeUtil.dp2Pixel(78f).toInt())
        params.gravity = Gravity.BOTTOM
        layout.addView(bottomFloatLayout, params)
        bottomFloatLayout!!.findViewById<Button>(R.id.scan_bottom_exit_btn)
                .setOnClickListener { activity.finish() }
    }

    override fun onInputBtnClick() {
        // Manual input needs a device already chosen in the child; without one it shows a toast,
        // plays the error sound and opens no dialog.
        if (TextUtils.isEmpty(contentFragment!!.pickCurrentDeviceCode())) {
            XNToast.show("请选择自动化设备")
            voiceManager.playError()
            return
        }
        val mouthNo = contentFragment!!.pickCurrentMouthNo()
        val packageNo = contentFragment!!.pickCurrentPackageNo()
        // Both fields are prefilled from the child, and focus goes to the mouth field only when no
        // current mouth number is known.
        val focusMouth = TextUtils.isEmpty(mouthNo)
        val config = arrayListOf(
                InputConfig("格口号", "输入格口号", mouthNo, focusMouth),
                InputConfig("包牌号", "输入包牌号", packageNo)
        )
        // The RFID field becomes index 2 only when this preference is on, and the interceptor
        // reads results[2] only under the same check.
        if (BizPrefUtils.isSorterPackageRfidEnabled()) {
            config.add(InputConfig("RFID", "输入RFID"))
        }
        val dialog = BottomInputDialog(activity)
        dialog.setInputConfig(config)
        // Returning false keeps the dialog open with a toast, while returning true accepts the
        // input.
        dialog.setSaveInterceptor { results ->
            val mouthStr = PatternUtils.extractSorterMouthNo(results[0].result)
            // Empty raw text and text with no extractable mouth number get different toasts, and
            // only the second case is logged with both values.
            if (TextUtils.isEmpty(results[0].result)) {
                XNToast.show("请输入格口号")
                return@setSaveInterceptor false
            } else if (TextUtils.isEmpty(mouthStr.toString())){
                XNToast.show("请输入正确格口号")
                OperateSlsUtils.sorterMouthError(results[0].result, mouthStr)
                return@setSaveInterceptor false
            }
            val pkgNo = results[1].result
            val sorterPackageNo = PatternUtils.extractSorterPackageNo(pkgNo)
            var packageRfid = ""
            // An empty package number skips both the package and RFID checks, so a mouth number
            // alone can be saved.
            if (!TextUtils.isEmpty(pkgNo)) {
                if (TextUtils.isEmpty(sorterPackageNo)) {
                    XNToast.show("请输入正确包牌号")
                    OperateSlsUtils.sorterPackageNoError(pkgNo, sorterPackageNo)
                    return@setSaveInterceptor false
                } else if (BizPrefUtils.isSorterPackageRfidEnabled()) {
                    packageRfid = results[2].result
                    if (TextUtils.isEmpty(packageRfid)) {
                        XNToast.show("请输入包袋RFID")
                        return@setSaveInterceptor false
                    }
                    if (!PatternUtils.isSorterPacketRfid(packageRfid)) {
                        XNToast.show("请输入正确的包袋RFID")
                        return@setSaveInterceptor false
                    }
                }
            }
            // Passes the extracted values rather than the raw text; packageRfid stays empty when
            // RFID is off or no package number was entered.
            contentFragment!!.onManualInput(mouthStr, sorterPackageNo, packageRfid)
            return@setSaveInterceptor true
        }
        dialog.show()
    }
}
