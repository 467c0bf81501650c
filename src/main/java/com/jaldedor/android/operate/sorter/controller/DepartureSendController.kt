/*
 * Submits a package scan to a departure task and answers with a view callback plus a sound. The
 * request joins the task's cpCode, schemeId and deviceCode from DepartureTaskHelper with the
 * caller's taskNo and packageNo and the user's union code. The response splits three ways:
 * success, the "XNP-5054" error that hands taskNo and packageNo back through emptyAlert, and any
 * other error shown through simplyAlert with the error sound.
 */
package com.jaldedor.android.operate.sorter.controller

import com.jaldedor.android.base.mvp.BaseController
import com.jaldedor.android.base.toast.XNToast
import com.jaldedor.android.common.data.NetworkObserver
import com.jaldedor.android.common.data.response.BaseResponse
import com.jaldedor.android.common.user.XNUser
import com.jaldedor.android.operate.data.OperateData
import com.jaldedor.android.operate.sorter.controller.view.IDepartureSendView
import com.jaldedor.android.operate.sorter.helper.DepartureTaskHelper
import com.jaldedor.android.operate.sorter.model.DepartureSendModel
import com.jaldedor.android.operate.utils.VoiceManager

class DepartureSendController : BaseController<IDepartureSendView>() {

    /**
     * When value is true the request adds intercept=PASS. The default false leaves the key out
     * entirely instead of sending a false value, so a repeat call with the same taskNo, packageNo
     * and value = true differs only by that flag.
     */
    public fun departureSend(taskNo: String, packageNo: String, value: Boolean = false) {
        val params: MutableMap<String, Any> = HashMap()
        params["cpCode"] = DepartureTaskHelper.getTaskCpCode()
        params["taskNo"] = taskNo
        params["schemeId"] = DepartureTaskHelper.getSchemeId()
        if (value) {
            params["intercept"] = "PASS"
        }

        params["deviceCode"] = DepartureTaskHelper.getDeviceCode()
        params["scCode"] = XNUser.getInstance().getUnionCode()
        params["packageNo"] = packageNo

        OperateData.departureBunching(params).compose(bindUntilDestroy()).subscribe(object : NetworkObserver<BaseResponse<DepartureSendModel>>() {
            override fun handleNext(response: BaseResponse<DepartureSendModel>) {
                if (response.isSuccess) {
                    this@DepartureSendController.view.onDepartureResult(response.data)
                    // A new VoiceManager is created for each sound, and the view callback runs
                    // before the sound plays.
                    VoiceManager().playSuccess()
                } else if ("XNP-5054" == response.errorCode) {
                    // Empty departure: let the view ask how to proceed
                    this@DepartureSendController.view.emptyAlert(taskNo, packageNo, response.errorMsg)
                    VoiceManager().playByName("departure_empty")
                } else {
                    this@DepartureSendController.view.simplyAlert(response.errorMsg)
                    VoiceManager().playError()
                }
            }

            override fun handleError(e: Throwable?) {
                // Transport failures only show a toast, with no sound and no view callback, unlike
                // the two server-error branches.
                XNToast.show("网络错误")
            }
        })
    }
}
