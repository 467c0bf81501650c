/*
 * View callbacks for pruning a package: adding and removing waybills, resumeScan, an already-bound
 * waybill alert, and network errors.
 */
package com.jaldedor.android.operate.sorter.controller.view

import com.jaldedor.android.base.mvp.MvpView
import com.jaldedor.android.operate.sorter.model.PackageWaybillModel

interface IPackagePruneView : MvpView {
    fun onPackageAddWaybillSuccess(data: PackageWaybillModel)

    fun onPackageRemoveWaybillSuccess(
        listId: Long,
        waybillNo: String
    )

    fun resumeScan()

    /**
     * Receives the scanned barcode along with the error message.
     */
    fun showWaybillAlreadyBoundAlert(
        errorMsg: String,
        barcode: String
    )

    fun onNetworkError(
        errorCode: String?,
        errorMsg: String?
    )
}
