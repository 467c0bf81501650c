/*
 * Looks up departure records for one package number, scoped to the current user's union code and
 * limited to the first page of up to 100 entries. Successful responses go to the view's
 * onSearchResult. Failures are shown only as toasts, so the view gets no error callback and must
 * not wait for one.
 */
package com.jaldedor.android.operate.sorter.controller

import com.jaldedor.android.base.mvp.BaseController
import com.jaldedor.android.base.toast.XNToast
import com.jaldedor.android.common.data.NetworkObserver
import com.jaldedor.android.common.data.response.BaseResponse
import com.jaldedor.android.common.user.XNUser
import com.jaldedor.android.operate.data.OperateData
import com.jaldedor.android.operate.sorter.controller.view.IDepartureSearchView
import com.jaldedor.android.operate.sorter.fragment.DepartureResponse

class DepartureSearchController : BaseController<IDepartureSearchView>() {
    public fun search(packageNo: String) {
        var params: MutableMap<String, Any> = HashMap()
        params["scCode"] = XNUser.getInstance().getUnionCode()
        // Only page 1 is requested, so records past the first 100 never reach the view.
        params["pageNum"] = 1
        params["pageSize"] = 100
        params["packageNo"] = packageNo

        OperateData.departureRecord(params).compose(bindUntilDestroy())
            .subscribe(object : NetworkObserver<BaseResponse<DepartureResponse>>() {
                override fun handleNext(response: BaseResponse<DepartureResponse>) {
                    if (response.isSuccess) {
                        this@DepartureSearchController.view.onSearchResult(response.data)
                    } else {
                        // A server rejection shows errorMsg exactly as the server returned it.
                        XNToast.show(response.errorMsg)
                    }
                }

                override fun handleError(e: Throwable?) {
                    XNToast.show("网络错误，请稍后再试")
                }
            })
    }
}
