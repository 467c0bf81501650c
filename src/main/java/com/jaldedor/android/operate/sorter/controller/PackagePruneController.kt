/*
 * Adds waybills to a package and removes them for the package-prune screen. Each OperateData
 * request is bound with bindUntilDestroy() and its result goes to IPackagePruneView. Adding
 * resumes scanning in every outcome, while removing never does. Two specific add error codes go to
 * a dedicated alert instead of the generic error path.
 */
package com.jaldedor.android.operate.sorter.controller

import com.jaldedor.android.base.mvp.BaseController
import com.jaldedor.android.common.data.NetworkObserver
import com.jaldedor.android.common.data.response.BaseResponse
import com.jaldedor.android.operate.data.OperateData
import com.jaldedor.android.operate.sorter.controller.view.IPackagePruneView
import com.jaldedor.android.operate.sorter.model.PackageWaybillModel

/**
 * 包裹剪枝 - Controller
 */
class PackagePruneController : BaseController<IPackagePruneView>() {

    /**
     * forceAdd defaults to false and is passed to the request unchanged.
     */
    fun packageAddWaybill(packageNo: String, packageRfid: String, barcode: String, forceAdd: Boolean = false) {
        OperateData.sorterPackageAddWaybill(packageNo, packageRfid, barcode, forceAdd)
            .compose(bindUntilDestroy())
            .subscribe(object : NetworkObserver<BaseResponse<PackageWaybillModel>>() {
                override fun handleNext(response: BaseResponse<PackageWaybillModel>) {
                    view.resumeScan()
                    if (response.isSuccess) {
                        view.onPackageAddWaybillSuccess(response.data)
                    } else {
                        // A failure whose code is "XNI-8928" or "XNI-8924" goes to
                        // showWaybillAlreadyBoundAlert together with the scanned barcode. Any
                        // other failure code goes to onNetworkError.
                        if ("XNI-8928" == response.errorCode || "XNI-8924" == response.errorCode) {
                            view.showWaybillAlreadyBoundAlert(response.errorMsg, barcode)
                        } else {
                            view.onNetworkError(response.errorCode, response.errorMsg)
                        }
                    }
                }

                override fun handleError(e: Throwable?) {
                    view.resumeScan()
                    view.onNetworkError("-1", "网络错误，请稍后再试")
                }
            })
    }

    /**
     * The parameter order differs from OperateData.sorterPackageRemoveWaybill, which takes
     * waybillNo before packageNo. The id is not sent; it is only passed back to the view with the
     * removed waybillNo.
     */
    fun packageDeleteWaybill(id: Long, waybillNo: String, packageNo: String) {
        OperateData.sorterPackageRemoveWaybill(waybillNo, packageNo)
            .compose(bindUntilDestroy())
            .subscribe(object : NetworkObserver<BaseResponse<Any>>() {
                override fun handleNext(response: BaseResponse<Any>) {
                    if (response.isSuccess) {
                        view.onPackageRemoveWaybillSuccess(id, waybillNo)
                    } else {
                        view.onNetworkError(response.errorCode, response.errorMsg)
                    }
                }

                // Network failures here report "-1" with a fixed message and leave the scanner
                // state unchanged.
                override fun handleError(e: Throwable) {
                    view.onNetworkError("-1", "网络错误，请稍后再试")
                }
            })
    }
}
