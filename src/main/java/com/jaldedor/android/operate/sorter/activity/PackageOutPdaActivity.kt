/*
 * Runs the package-out scanning screen on a PDA. refreshScanPage hides the scan counter, adds a
 * bottom exit bar and a settings button, then adds a PackageOutListFragment whose camera callback
 * only copies its tip into the scan hint. Each submitted barcode goes straight to that fragment.
 * Back press and closeActivity both go through updatePhoneSwitch, which refuses to leave while the
 * departures lock preference is on. The title text and colour follow the same preference, both at
 * setup and in initData.
 */
package com.jaldedor.android.operate.sorter.activity

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaldedor.android.base.mvp.BaseController
import com.jaldedor.android.base.mvp.MvpView
import com.jaldedor.android.base.util.XNSizeUtil
import com.jaldedor.android.common.util.BizPrefUtils
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.base.BasePdaActivity
import com.jaldedor.android.operate.sorter.fragment.PackageOutListFragment
import com.jaldedor.android.operate.sorter.intf.CameraApi
import com.jaldedor.android.operate.widget.dialog.SorterPackSettingDialog
import com.jaldedor.android.router.internal.PageMeta
import kotlinx.android.synthetic.main.activity_container.*

/**
 * 集包发出PDA
 *
 */
@PageMeta(desc = "集包扫描PDA")
@Route(path = "/operate/sorterPackageOutPda")
class PackageOutPdaActivity : BasePdaActivity<MvpView, BaseController<MvpView>>(), MvpView,
    SorterPackSettingDialog.SettingsChangedListener {

    override fun getContentLayoutRes() = R.layout.activity_container
    private var listFragment: PackageOutListFragment? = null
    // Created on the first tap of the settings text and reused after that, so later taps show the
    // same dialog instance.
    private var settingDialog: SorterPackSettingDialog? = null
    override fun getPageCode(): String {
        return "集包扫描"
    }

    override fun refreshScanPage() {
        setScanNumberVisibility(View.GONE)
        // Keeps the left padding, sets top and right to zero and uses the left value again as
        // bottom padding.
        numberView.setPadding(numberView.paddingLeft, 0, 0, numberView.paddingLeft)
        initWindow()
        // The reference is kept so onScanSubmit can pass barcodes to this fragment.
        listFragment = PackageOutListFragment()
        listFragment!!.apply {
            setCameraApi(object : CameraApi {
                override fun open(tip: String) {
                    setScanHint(tip)
                }

                // Releasing has no effect on this screen.
                override fun release() {

                }

            })
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved, but the
        // change may then be lost on restore.
        supportFragmentManager.beginTransaction().add(R.id.container, listFragment!!)
            .commitAllowingStateLoss()
    }

    private fun initWindow() {
        val ocrResultView =
            layoutInflater
                .inflate(R.layout.scan_bottom_float_layout, null)
        ocrResultView.visibility = View.VISIBLE
        // The bar fills the width and is 78 dp tall, converted to pixels, and is pinned to the
        // bottom of the root layout.
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, XNSizeUtil.dp2Pixel(78f).toInt()
        )
        params.gravity = Gravity.BOTTOM
        base_content_root.addView(ocrResultView, params)
        (ocrResultView.findViewById<View>(R.id.scan_bottom_exit_btn) as Button).setOnClickListener { closeActivity() }
        rightText.text = "设置"
        rightText.visibility = View.VISIBLE
        // Tapping the settings text shows the pack settings dialog, which is built with rightText.
        rightText.setOnClickListener {
            if (settingDialog == null) {
                settingDialog = SorterPackSettingDialog(rightText)
            }
            settingDialog!!.show(this)
        }
        // Makes the title match the current lock state as soon as the window is set up.
        dismissManualInput()
    }

    // While the lock is on, the back press is consumed and the activity stays open.
    override fun onBackPressed() {
        if (updatePhoneSwitch()) {
            super.onBackPressed()
        }
    }

    override fun closeActivity() {
        if (updatePhoneSwitch()) {
            super.closeActivity()
        }
    }

    /**
     * 出港锁定打开时不允许退出页面
     */
    private fun updatePhoneSwitch(): Boolean {

        // When locked, a toast and the error sound explain why the exit was refused.
        if (BizPrefUtils.isSorterDeparturesLockPage()) {
            Toast.makeText(this, "出港锁定已打开, 页面无法退出", Toast.LENGTH_SHORT).show()
            voiceManager.playError()
            return false
        }
        return true
    }


    // Scans that arrive before refreshScanPage creates the fragment are dropped by the safe call.
    override fun onScanSubmit(scan: String) {
        listFragment?.onGetBarCode(scan)
    }


    override fun initData() {
        dismissManualInput()
    }

    // Returns false, which turns off the base activity's black-rule check for this screen.
    override fun isBlackRuleCheckEnabled(): Boolean {
        return false
    }

    /**
     * 根据出港锁定状态刷新标题
     */
    private fun dismissManualInput() {
        // Both branches set the text and the colour, so switching the lock in either direction
        // fully updates the title: locked uses the app action colour, unlocked uses the fixed dark
        // colour.
        if (BizPrefUtils.isSorterDeparturesLockPage()) {
            getTitleText().text = "集包扫描:已锁定"
            titleText.setTextColor(ContextCompat.getColor(this@PackageOutPdaActivity, R.color.app_action_color))
        }else{
            titleText.text = "集包扫描"
            titleText.setTextColor(Color.parseColor("#0e254d"))
        }
    }



}
