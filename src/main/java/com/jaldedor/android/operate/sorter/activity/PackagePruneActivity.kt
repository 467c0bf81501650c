/*
 * Opens the page that prunes waybills from a package. The base activity asks createFragment for
 * its page, which returns a PackagePruneFragment filled with the package number and RFID taken
 * from the launching intent. After the base create step, the centred title is set.
 */
package com.jaldedor.android.operate.sorter.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.jaldedor.android.operate.activity.ScanRelatedActivity
import com.jaldedor.android.operate.controller.view.EmptyController
import com.jaldedor.android.operate.controller.view.EmptyView
import com.jaldedor.android.operate.fragment.ScanRelatedFragment
import com.jaldedor.android.operate.sorter.fragment.PackagePruneFragment
import com.jaldedor.android.router.internal.PageMeta

/**
 * 集包删减运单
 *
 */
@PageMeta(desc = "集包删减运单")
@Route(path = "/operate/sorterPackagePrune")
class PackagePruneActivity : ScanRelatedActivity<EmptyView, EmptyController>(), EmptyView {


    /**
     * The type argument is ignored, so every request gets a fresh prune fragment.
     */
    override fun createFragment(type: String): ScanRelatedFragment<*, *> {
        return handleWaybillNumber(type)
    }

    /**
     * 创建删减运单页面，传入集包号和RFID
     */
    fun handleWaybillNumber(type: String): PackagePruneFragment {
        val extraPackageNo = intent.getStringExtra("extraPackageNo")
        val extraPackageRfid = intent.getStringExtra("extraPackageRfid")

        val packagePruneFragment = PackagePruneFragment()
        // Missing extras become empty strings, so the fragment never receives null.
        packagePruneFragment.extraPackageNo = extraPackageNo ?: ""
        packagePruneFragment.extraPackageRfid = extraPackageRfid ?: ""
        return packagePruneFragment
    }




    override fun onCreateProcess(savedInstanceState: Bundle?) {
        super.onCreateProcess(savedInstanceState)
        // Runs after the base create step, so this title is the one that shows.
        showCenterTitle("运单扫描")
    }






}
