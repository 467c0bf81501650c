/*
 * Runs the package scan page on the shared ScanRelatedActivity flow. It supplies a
 * PackageOutFragment as the page content, the operate code "packageOut", and a settings action
 * that opens a SorterPackSettingDialog. The CN-first decode and doubt checks of the base flow are
 * turned off.
 */
package com.jaldedor.android.operate.sorter.activity

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaldedor.android.operate.activity.ScanRelatedActivity
import com.jaldedor.android.operate.controller.view.EmptyController
import com.jaldedor.android.operate.controller.view.EmptyView
import com.jaldedor.android.operate.fragment.ScanRelatedFragment
import com.jaldedor.android.operate.sorter.fragment.PackageOutFragment
import com.jaldedor.android.operate.widget.dialog.SorterPackSettingDialog
import com.jaldedor.android.router.internal.PageMeta

// 集包扫描界面
@Route(path = "/operate/sorterPackageOut")
@PageMeta(desc = "集包扫描")
class PackageOutActivity : ScanRelatedActivity<EmptyView, EmptyController>(), EmptyView {

    private var settingDialog: SorterPackSettingDialog? = null

    /**
     * The base flow calls this with a waybill number; every value yields a new PackageOutFragment,
     * and the argument is not used.
     */
    override fun createFragment(waybillNumber: String): ScanRelatedFragment<*, *> {
        return handleWaybillNumber(waybillNumber)
    }

    fun handleWaybillNumber(type: String): PackageOutFragment {
        return PackageOutFragment()
    }

    override fun onCreateProcess(savedInstanceState: Bundle?) {
        super.onCreateProcess(savedInstanceState)
        showCenterTitle("集包扫描")
        // The dialog is built on the first tap, and the same instance is shown on later taps.
        rightTextView.run {
            text = "设置"
            visibility = View.VISIBLE
            setOnClickListener {
                if (null == settingDialog) {
                    settingDialog = SorterPackSettingDialog(rightTextView)
                }
                settingDialog?.show()
            }
        }
    }

    override fun getOperateCode(): String {
        return "packageOut"
    }

    override fun isCnFirstDecode(): Boolean {
        return false
    }

    override fun isDoubtCheckEnabled(): Boolean {
        return false
    }


}
