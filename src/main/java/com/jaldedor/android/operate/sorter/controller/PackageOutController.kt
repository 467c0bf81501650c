/*
 * Drives the package-out screen: it loads the device list of type "MOUTH", looks up a sorter
 * mouth, and binds or unbinds a package at a mouth. Each call wraps an OperateData request in
 * bindUntilDestroy() and reports the outcome to IPackageOutView. The scan-driven calls (mouth
 * lookup and bind) call resumeScan before anything else, on success, on server rejection and on
 * transport error. Unbind never touches scanning.
 */
package com.jaldedor.android.operate.sorter.controller

import com.jaldedor.android.base.mvp.BaseController
import com.jaldedor.android.common.data.NetworkObserver
import com.jaldedor.android.common.data.response.BaseListResponse
import com.jaldedor.android.common.data.response.BaseResponse
import com.jaldedor.android.operate.data.OperateData
import com.jaldedor.android.operate.sorter.controller.view.IPackageOutView
import com.jaldedor.android.operate.sorter.model.DeviceInfoModel
import com.jaldedor.android.operate.sorter.model.MouthModel

/**
 * 包裹出袋 - Controller
 */
class PackageOutController : BaseController<IPackageOutView>() {

    /**
     * isSuccess is not checked here, so the whole response goes to the view. A transport error
     * sends null instead, so onGetDeviceResponse must treat null as the failure case.
     */
    fun queryMouthDeviceInfo() {
        OperateData.queryDeviceInfoByType("MOUTH")
            .compose(bindUntilDestroy())
            .subscribe(object : NetworkObserver<BaseListResponse<DeviceInfoModel>>() {
                override fun handleNext(response: BaseListResponse<DeviceInfoModel>) {
                    view.onGetDeviceResponse(response)
                }

                override fun handleError(e: Throwable?) {
                    view.onGetDeviceResponse(null)
                }
            })
    }

    /**
     * The optional callback runs only when the lookup succeeds, and only after onGetMouthResult
     * has received the mouth data.
     */
    fun querySorterMouthNo(deviceCode: String, mouthNo: String, callback: (() -> Unit)? = null) {
        OperateData.querySorterMouthNo(deviceCode, mouthNo)
            .compose(bindUntilDestroy())
            .subscribe(object : NetworkObserver<BaseResponse<MouthModel>>() {
                override fun handleNext(response: BaseResponse<MouthModel>) {
                    // Scanning resumes before isSuccess is checked, so a rejected lookup also
                    // leaves the scanner ready for the next code.
                    view.resumeScan()
                    if (response.isSuccess) {
                        view.onGetMouthResult(response.data)
                        callback?.invoke()
                    } else {
                        view.onNetworkError(response.errorCode, response.errorMsg)
                    }
                }

                // Transport failures use the code "-1" and a fixed message, the same pair used by
                // every other error handler in this controller.
                override fun handleError(e: Throwable) {
                    view.resumeScan()
                    view.onNetworkError("-1", "网络错误，请稍后再试")
                }
            })
    }

    fun sorterPackageBind(deviceCode: String, mouthNo: String, packageNo: String, packageRfid: String) {
        OperateData.sorterPackageBind(deviceCode, mouthNo, packageNo, packageRfid)
            .compose(bindUntilDestroy())
            .subscribe(object : NetworkObserver<BaseResponse<Any>>() {
                override fun handleNext(response: BaseResponse<Any>) {
                    view.resumeScan()
                    if (response.isSuccess) {
                        // The response body is untyped, so the view gets back the request's own
                        // mouthNo, packageNo and packageRfid.
                        view.onPackageOutSuccess(mouthNo, packageNo, packageRfid)
                    } else {
                        view.onNetworkError(response.errorCode, response.errorMsg)
                    }
                }

                override fun handleError(e: Throwable) {
                    view.resumeScan()
                    view.onNetworkError("-1", "网络错误，请稍后再试")
                }
            })
    }

    /**
     * The id is not sent to the server; it is only passed back through onCancelPackageSuccess so
     * the view can match the cancelled entry.
     */
    fun sorterPackageUnbind(id: Long, deviceCode: String, mouthNo: String, packageNo: String) {
        OperateData.sorterPackageUnbind(deviceCode, mouthNo, packageNo)
            .compose(bindUntilDestroy())
            .subscribe(object : NetworkObserver<BaseResponse<Any>>() {
                override fun handleNext(response: BaseResponse<Any>) {
                    if (response.isSuccess) {
                        view.onCancelPackageSuccess(id)
                    } else {
                        view.onNetworkError(response.errorCode, response.errorMsg)
                    }
                }

                override fun handleError(e: Throwable) {
                    view.onNetworkError("-1", "网络错误，请稍后再试")
                }
            })
    }
}
