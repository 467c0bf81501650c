/*
 * Hosts the RFID sign screen. The base scan activity gets its fragment from createFragment, which
 * here is a RfidSignFragment filled with values read from the launching intent. Scanned RFID
 * packages go to the base class's waybill-scan handling. onCreateProcess sets the title, shows a
 * right-hand text button that opens a history web page, and switches decoding to bar and QR codes.
 */
package com.jaldedor.android.operate.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaldedor.android.operate.OperateConstant
import com.jaldedor.android.operate.controller.view.EmptyController
import com.jaldedor.android.operate.controller.view.EmptyView
import com.jaldedor.android.operate.fragment.RfidSignFragment
import com.jaldedor.android.operate.fragment.ScanRelatedFragment
import com.jaldedor.android.router.OperateRouter
import com.jaldedor.android.router.WindvaneRouter
import com.jaldedor.android.router.internal.PageMeta
import com.jaldedor.android.scanner.decode.DecodeMode

@PageMeta(desc = "灯条签收")
@Route(path = "/operate/rfidSign")
class RfidSignActivity : ScanRelatedActivity<EmptyView, EmptyController>(), EmptyView {

    /**
     * Set only by handleWaybillNumber and read later by the history button's click handler, which
     * passes null to the URL builder if no fragment has been created yet.
     */
    private var extraJvCode: String? = null

    override fun createFragment(extra: String?): ScanRelatedFragment<*, *> {
        return handleWaybillNumber(extra)
    }

    override fun handleRfidPackage(barCode: String) {
        // Treats a scanned RFID package code the same as a waybill scan, using the base class
        // handling.
        handleWaybillScan(barCode)
    }

    /**
     * The extra parameter is ignored. Both values come from the activity's intent, and the jv code
     * is also kept on the activity for the history link.
     */
    fun handleWaybillNumber(extra: String?): RfidSignFragment {
        extraJvCode = intent.getStringExtra("extraJvCode")
        val rfidPackFragment = RfidSignFragment()
        rfidPackFragment.extraJvCode = extraJvCode
        rfidPackFragment.extraPackageNo = intent.getStringExtra(OperateRouter.EXTRA_PACKAGE_NO)
        return rfidPackFragment
    }

    override fun onCreateProcess(savedInstanceState: Bundle?) {
        super.onCreateProcess(savedInstanceState)
        showCenterTitle("签收绑定")
        rightTextView.visibility = View.VISIBLE
        rightTextView.text = "签收历史"
        rightTextView.setOnClickListener {
            val jumpUrl = OperateConstant.getRfidSignHistoryUrl(extraJvCode)
            WindvaneRouter.launchWebActivity(this, jumpUrl)
        }
        setDecodeMode(DecodeMode.Bar_and_QR)
    }

}
