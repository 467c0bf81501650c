/*
 * Hosts the collect-and-send departure scan page by placing a DepartureSendListFragment into the
 * base PDA layout and connecting the activity's scan handling to it. refreshScanPage hides the
 * scan counter row, adds a bottom exit bar and a settings action, then links the fragment's count
 * callback to setScanNumber and its camera hint to setScanHint. Scanned codes and activity results
 * go straight to the fragment. A stored lock preference sets the title and decides whether back or
 * exit may leave the page, so both exit paths pass through updatePhoneSwitch.
 */
package com.jaldedor.android.operate.sorter.activity

import android.content.Intent
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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
import com.jaldedor.android.operate.sorter.fragment.DepartureSendListFragment
import com.jaldedor.android.operate.sorter.intf.CameraApi
import com.jaldedor.android.operate.widget.dialog.SorterPackSettingDialog
import com.jaldedor.android.router.internal.PageMeta

@Route(path = "/operate/sorterDepartureSend")
@PageMeta(desc = "集包发件PDA")
class DepartureSendPdaActivity : BasePdaActivity<MvpView, BaseController<MvpView>>(), MvpView,
    SorterPackSettingDialog.SettingsChangedListener {

    /**
     * Created in refreshScanPage; until then the null-safe calls drop scan submissions and
     * activity results.
     */
    private var listFragment: DepartureSendListFragment? = null
    /**
     * Built on the first tap of the settings action and reused afterwards.
     */
    private var settingDialog: SorterPackSettingDialog? = null

    override fun getContentLayoutRes(): Int {
        return R.layout.activity_container
    }

    override fun refreshScanPage() {
        setScanNumberVisibility(View.GONE)
        val numberView = findViewById<ConstraintLayout>(R.id.numberView)
        // Keeps the left padding, clears top and right, and sets the bottom padding to the left
        // value.
        numberView.setPadding(numberView.paddingLeft, 0, 0, numberView.paddingLeft)
        initWindow()
        listFragment = DepartureSendListFragment()
        listFragment?.setChangeListener {
            setScanNumber(it)
        }
        listFragment?.setCameraApi(object : CameraApi {
            override fun open(tip: String) {
                setScanHint(tip)
            }

            override fun release() {
            }
        })
        // commitAllowingStateLoss lets the add run even after state has been saved, though the
        // transaction may then be lost if the activity is restored.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, listFragment!!)
            .commitAllowingStateLoss()
    }

    private fun initWindow() {
        val contentParent = findViewById<FrameLayout>(R.id.base_content_root)
        // The bar overlays base_content_root at full width and 78dp high, pinned to the bottom;
        // its exit button goes through closeActivity, so the lock check still applies.
        val bottomView = layoutInflater.inflate(R.layout.scan_bottom_float_layout, null)
        bottomView.visibility = View.VISIBLE
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, XNSizeUtil.dp2Pixel(78f).toInt())
        params.gravity = Gravity.BOTTOM
        contentParent.addView(bottomView, params)
        bottomView.findViewById<Button>(R.id.scan_bottom_exit_btn).setOnClickListener {
            closeActivity()
        }
        rightText.run {
            text = "设置"
            visibility = View.VISIBLE
            setOnClickListener {
                if (null == settingDialog) {
                    settingDialog = SorterPackSettingDialog(rightText, true)
                }
                settingDialog?.show(this@DepartureSendPdaActivity)
            }
        }
        // Applies the lock-dependent title once the settings action is in place.
        dismissManualInput()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        listFragment?.run {
            onActivityResult(requestCode, resultCode, data)
        }
    }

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
     * Returns false, with a toast and an error sound, while the departure lock preference is on;
     * callers run the default back or close handling only on true.
     */
    private fun updatePhoneSwitch(): Boolean {
        if (BizPrefUtils.isSorterDeparturesLockPage()) {
            Toast.makeText(this, "出港锁定已打开, 页面无法退出", Toast.LENGTH_SHORT).show()
            voiceManager.playError()
            return false
        }
        return true
    }

    override fun onScanSubmit(scan: String) {
        listFragment?.onGetBarCode(scan)
    }

    /**
     * Re-applies the lock-dependent title each time data is initialised.
     */
    override fun initData() {
        dismissManualInput()
    }

    // Title text and color reflect whether the departure page lock is on
    private fun dismissManualInput() {
        if (BizPrefUtils.isSorterDeparturesLockPage()) {
            titleText.text = "集包发件:已锁定"
            titleText.setTextColor(ContextCompat.getColor(this, R.color.app_action_color))
        } else {
            titleText.text = "集包发件"
            titleText.setTextColor(Color.parseColor("#0e254d"))
        }
    }

    override fun isBlackRuleCheckEnabled(): Boolean {
        return false
    }

    override fun getPageCode(): String {
        return "集包发件"
    }

}
