/*
 * Fetches one page of departure records for the current user's union code and passes the outcome
 * to IDepartureManageView. search picks which pair of time-range keys to send from queryType,
 * calls OperateData.departureRecord, and ties the subscription to the controller's lifetime
 * through bindUntilDestroy. A successful response goes to onLoadResult. Server rejections and
 * transport failures both go to onLoadError.
 */
package com.jaldedor.android.operate.sorter.controller

import com.jaldedor.android.base.mvp.BaseController
import com.jaldedor.android.common.data.NetworkObserver
import com.jaldedor.android.common.data.response.BaseResponse
import com.jaldedor.android.common.user.XNUser
import com.jaldedor.android.operate.data.OperateData
import com.jaldedor.android.operate.sorter.controller.view.IDepartureManageView
import com.jaldedor.android.operate.sorter.fragment.DepartureResponse

class DepartureManageController : BaseController<IDepartureManageView>() {
    fun search(queryType: Int, pageNum: Int, startTime: String, endTime: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["scCode"] = XNUser.getInstance().getUnionCode()
        params["pageNum"] = pageNum
        // Page size is fixed at 100 whatever the caller wants, while pageNum is passed through
        // unchanged, so callers page by raising it.
        params["pageSize"] = 100
        // queryType is sent as a string, but the branch below compares the Int: 0 selects the
        // bunching-time keys, and any other value, such as 1 or -1, selects the scan-time keys.
        params["queryType"] = queryType.toString()
        if (queryType == 0) {
            params["bunchingTimeEnd"] = endTime
            params["bunchingTimeStart"] = startTime
        } else {
            params["scanTimeEnd"] = endTime
            params["scanTimeStart"] = startTime
        }

        OperateData.departureRecord(params)
            .compose(bindUntilDestroy())
            .subscribe(object : NetworkObserver<BaseResponse<DepartureResponse>>() {
                override fun handleNext(response: BaseResponse<DepartureResponse>) {
                    if (response.isSuccess) {
                        this@DepartureManageController.view.onLoadResult(response.data)
                    } else {
                        this@DepartureManageController.view.onLoadError(response.errorMsg)
                    }
                }

                override fun handleError(e: Throwable?) {
                    // The throwable is ignored, so every transport failure shows the same fixed
                    // text.
                    this@DepartureManageController.view.onLoadError("网络错误，请稍后再试")
                }
            })
    }
}
