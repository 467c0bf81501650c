/*
 * Hosts a PackagePruneListFragment child inside a scanning screen and passes scanned or typed
 * waybill numbers to it. When the view is created, the child is built, given extraPackageNo and
 * extraPackageRfid, and wired with callbacks. A count change shows or hides a bottom bar and
 * resizes the panel's peek height, an indicator click toggles the panel, and the camera api
 * re-enables scanning or sets tip text. The change callback dereferences bottomFloatLayout with
 * !!, so customScanUi must have run before the first count change.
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
import com.jaldedor.android.common.orange.WaybillRuleOrangeConfig
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.fragment.ScanRelatedFragment
import com.jaldedor.android.operate.sorter.intf.CameraApi
import com.jaldedor.android.operate.widget.dialog.BottomInputDialog
import com.jaldedor.android.operate.widget.input.view.InputConfig

/**
 *
 * 包裹剪裁页面
 *
 */
class PackagePruneFragment : ScanRelatedFragment<MvpView, BaseController<MvpView>>(), MvpView {

    /**
     * Set these before the view is created: they are copied into the child only once, in
     * injectContentFragment, so later changes do not reach it.
     */
    var extraPackageNo: String = ""
    var extraPackageRfid: String = ""
    private var contentFragment: PackagePruneListFragment? = null
    private var bottomFloatLayout: View? = null

    /**
     * Scans are dropped while contentFragment is still null, that is, before onViewCreated has
     * run.
     */
    override fun onGetBarCode(barcode: String) {
        contentFragment?.onGetBarCode(barcode)
    }

    override fun getContentView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.fragment_container, null)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        injectContentFragment()
    }

    private fun injectContentFragment() {
        contentFragment = PackagePruneListFragment()
        contentFragment?.extraPackageNo = extraPackageNo
        contentFragment?.extraPackageRfid = extraPackageRfid
        contentFragment?.setChangeListener {
            // For example, a count of 3 shows the bar and sets a 220dp peek height, while 0 or a
            // negative count hides it and sets the peek height to 0.
            if (it > 0) {
                bottomFloatLayout!!.visibility = View.VISIBLE
                setExtraPeekHeight(
                    XNSizeUtil.dp2Pixel(220f).toInt()
                )
            } else {
                bottomFloatLayout!!.visibility = View.GONE
                setExtraPeekHeight(0)
            }
        }
        contentFragment?.setIndicatorClickListener {
            if (isStateCollapsed) {
                expandPanel()
            } else {
                collapsePanel()
            }
        }

        contentFragment?.setCameraApi(object : CameraApi {
            override fun release() {
                setScanEnabled(true)
            }

            override fun open(tip: String) {
                setScanTipsText(tip)
            }
        })
        // commitAllowingStateLoss lets the add go through even after the state has been saved, at
        // the cost of possibly losing it on restore.
        childFragmentManager.beginTransaction()
            .add(R.id.scan_related_container_fragment, contentFragment!!)
            .commitAllowingStateLoss()
    }

    override fun getHeaderView(inflater: LayoutInflater?): View {
        val headerView = super.getHeaderView(inflater)
        customScanUi()
        return headerView
    }

    private fun customScanUi() {
        setScanTipsText("请扫描运单")
        val layout: FrameLayout = mRootView.findViewById(R.id.scan_related_root)
        // The bar is inflated without a parent, so its size comes from the params below: full
        // width, 78dp high, pinned to the bottom of the root frame.
        bottomFloatLayout = layoutInflater.inflate(R.layout.scan_bottom_float_layout, null)
        bottomFloatLayout?.visibility = View.GONE
        val layoutParams =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                XNSizeUtil.dp2Pixel(78f).toInt()
            )
        layoutParams.gravity = Gravity.BOTTOM
        layout.addView(bottomFloatLayout, layoutParams)

        val exitButton = bottomFloatLayout!!.findViewById<Button>(R.id.scan_bottom_exit_btn)
        exitButton.setOnClickListener { activity.finish() }
    }

    override fun onInputBtnClick() {
        // There is one input field, so the interceptor below reads only entry 0.
        val list = arrayListOf(
            InputConfig("运单号", "输入运单号")
        )
        val inputDialog = BottomInputDialog(activity)
        inputDialog.setInputConfig(list)
        inputDialog.setSaveInterceptor {
            val result = it.get(0).result
            // Empty input, or input matching the waybill black rule, shows a toast and returns
            // false. Any other value goes to the child exactly like a scan, and true is returned.
            return@setSaveInterceptor when {
                TextUtils.isEmpty(result) -> {
                    XNToast.show("请输入运单号")
                    false
                }
                WaybillRuleOrangeConfig.checkWaybillIsBlackRule(result) -> {
                    XNToast.show("请输入正确运单号")
                    false
                }
                else -> {
                    contentFragment!!.onGetBarCode(result)
                    true
                }
            }
        }
        inputDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
