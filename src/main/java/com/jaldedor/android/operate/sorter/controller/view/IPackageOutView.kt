/*
 * View callbacks for package out: success and cancel results, mouth and device lookups,
 * resumeScan, and network errors.
 */
package com.jaldedor.android.operate.sorter.controller.view

import com.jaldedor.android.base.mvp.MvpView
import com.jaldedor.android.common.data.response.BaseListResponse
import com.jaldedor.android.operate.sorter.model.DeviceInfoModel
import com.jaldedor.android.operate.sorter.model.MouthModel

interface IPackageOutView : MvpView {
    fun onPackageOutSuccess(
        mouthNo: String,
        packageNo: String,
        packageRfid: String
    )

    fun onCancelPackageSuccess(listId: Long)

    fun onGetMouthResult(mouthInfo: MouthModel)

    fun resumeScan()

    fun onNetworkError(
        errorCode: String?,
        errorMsg: String?
    )

    /**
     * Receives the whole list response, which may itself be null.
     */
    fun onGetDeviceResponse(response: BaseListResponse<DeviceInfoModel>?)
}
