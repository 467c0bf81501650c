/*
 * PDA version of the package pruning screen. refreshScanPage hides the scan counter, sets the
 * title and adds a bottom exit bar. It then hosts a PackagePruneListFragment that is given the
 * package number and RFID from the intent, with missing values turned into empty strings. Each
 * scanned barcode goes to that fragment. Exiting calls finish directly, with no lock check.
 */
package com.jaldedor.android.operate.sorter.activity

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaldedor.android.base.mvp.BaseController
import com.jaldedor.android.base.mvp.MvpView
import com.jaldedor.android.base.util.XNSizeUtil
import com.jaldedor.android.operate.R
import com.jaldedor.android.operate.base.BasePdaActivity
import com.jaldedor.android.operate.sorter.fragment.PackagePruneListFragment
import com.jaldedor.android.router.internal.PageMeta
import kotlinx.android.synthetic.main.activity_container.*

/**
 * 集包删减运单
 *
 */
@PageMeta(desc = "集包删减运单PDA")
@Route(path = "/operate/sorterPackagePrunePda")
class PackagePrunePdaActivity : BasePdaActivity<MvpView, BaseController<MvpView>>(), MvpView {

    override fun getContentLayoutRes() = R.layout.activity_container
    private var listFragment: PackagePruneListFragment? = null
    override fun getPageCode(): String {
        return "集包删减运单"
    }

    override fun refreshScanPage() {
        setScanNumberVisibility(View.GONE)
        showCenterTitle("运单扫描")
        // Keeps the left padding, sets top and right to zero and reuses the left value as bottom
        // padding.
        numberView.setPadding(numberView.paddingLeft, 0, 0, numberView.paddingLeft)
        initOcrCallbacks()
        val packageNo = intent.getStringExtra("extraPackageNo")
        val packageRfid = intent.getStringExtra("extraPackageRfid")
        // The reference is kept so that onScanSubmit can reach this fragment.
        listFragment = PackagePruneListFragment()
        listFragment!!.apply {
            extraPackageNo = packageNo ?: ""
            extraPackageRfid = packageRfid ?: ""
        }
        // commitAllowingStateLoss allows the add even after state has been saved, but the change
        // may be lost on restore.
        supportFragmentManager.beginTransaction().add(R.id.container, listFragment!!)
            .commitAllowingStateLoss()
    }

    // Only adds the 78 dp full-width bottom bar and wires its exit button to finish; no other
    // callback is registered here.
    private fun initOcrCallbacks() {
        val ocrResultView =
            layoutInflater
                .inflate(R.layout.scan_bottom_float_layout, null)
        ocrResultView.visibility = View.VISIBLE
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, XNSizeUtil.dp2Pixel(78f).toInt()
        )
        params.gravity = Gravity.BOTTOM
        base_content_root.addView(ocrResultView, params)
        (ocrResultView.findViewById<View>(R.id.scan_bottom_exit_btn) as Button).setOnClickListener { finish() }
    }


    // Scans that arrive before the fragment exists are ignored through the safe call.
    override fun onScanSubmit(scan: String) {
        listFragment?.onGetBarCode(scan)
    }

}
