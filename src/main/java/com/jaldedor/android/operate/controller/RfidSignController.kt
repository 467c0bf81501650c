/*
 * Sends RFID package sign-ins, cancels light-board sign records and loads the bindable asset
 * types, passing results to an IRfidSignView. Both sign and cancel go through
 * OperateData.syncRfidSignStatus with a field map. The stored roleCode decides whether the map
 * carries JV or outlet role and status values. Every request is composed with bindUntilDestroy(),
 * and failures go either to the view or to a toast.
 */
package com.jaldedor.android.operate.controller

import android.text.TextUtils
import com.jaldedor.android.base.mvp.BaseController
import com.jaldedor.android.base.toast.XNToast
import com.jaldedor.android.common.data.NetworkObserver
import com.jaldedor.android.common.data.response.BaseResponse
import com.jaldedor.android.common.user.XNUser
import com.jaldedor.android.operate.controller.view.IRfidSignView
import com.jaldedor.android.operate.data.OperateData
import com.jaldedor.android.operate.data.model.AssetModel
import com.jaldedor.android.operate.model.AssetType

/**
 * RFID签收相关逻辑
 */
class RfidSignController : BaseController<IRfidSignView>() {

    /**
     * Null or empty means outlet mode and non-empty means JV mode; it is read on every request, so
     * changing it affects later sign and delete calls.
     */
    private var roleCode: String? = null

    /**
     * Each call stores the code and then reloads the asset types; sign or delete calls made before
     * this one use outlet mode.
     */
    fun setRoleCode(roleCode: String?) {
        this.roleCode = roleCode
        queryAssetsTypes()
    }

    /**
     * 获取可绑定RFID的资产类型列表
     */
    fun queryAssetsTypes() {
        OperateData.queryAssetsTypes()
            .compose(bindUntilDestroy())
            .subscribe(object : NetworkObserver<BaseResponse<List<AssetType>>>() {
                override fun handleNext(response: BaseResponse<List<AssetType>>?) {
                    handleAssetTypesResponse(response)
                }

                override fun handleError(e: Throwable?) {
                    XNToast.show("无法获取绑定类型")
                }
            })
    }

    /**
     * A null or unsuccessful response only shows a toast with errorMsg, so the view is not told of
     * the failure.
     */
    private fun handleAssetTypesResponse(response: BaseResponse<List<AssetType>>?) {
        if (response != null && response.isSuccess()) {
            val assetTypes = response.data
            view.onGetAssetTypes(assetTypes)
        } else {
            XNToast.show(response?.errorMsg)
        }
    }

    /**
     * RFID包号签收
     */
    fun rfidPackageSign(
        rfidPkgNo: String, assetType: String,
        mandatory: Boolean? = false
    ) {
        val map = hashMapOf<String, Any>()
        map["assetsUnitNo"] = rfidPkgNo
        map["assetsType"] = assetType
        // Because the parameter is nullable, only an explicit true adds mandatorySign; false and
        // null leave the key out rather than sending false.
        if (mandatory == true) {
            map["mandatorySign"] = true
        }
        // For example, a roleCode of "" counts as empty and takes the POINT branch with the user's
        // unionCode, so the !! below runs only on a non-empty code.
        if (!TextUtils.isEmpty(roleCode)) {
            // jv操作
            map["attributeRole"] = "JV"
            map["status"] = "JV_SIGN"
            map["roleCode"] = roleCode!!
        } else {
            // 网点操作
            map["attributeRole"] = "POINT"
            map["status"] = "POINT_BIND"
            val unionCode = XNUser.getInstance().unionCode
            map["roleCode"] = unionCode
        }
        OperateData.syncRfidSignStatus(
            map
        )
            .compose(bindUntilDestroy())
            .subscribe(object : NetworkObserver<BaseResponse<AssetModel>>() {
                override fun handleNext(response: BaseResponse<AssetModel>) {
                    // A success with null data is treated as a failure; rfidPkgNo is passed back
                    // so the view knows which package failed.
                    if (response.isSuccess && response.data != null) {
                        view.onRfidSignSuccess(response.data)
                    } else {
                        val errorCode = response.errorCode
                        view.onRfidSignFail(errorCode, response.errorMsg, rfidPkgNo)
                    }
                }

                override fun handleError(e: Throwable?) {
                    // Transport errors reach the same callback as server rejections, under the
                    // fixed code "XNI-5062".
                    view.onRfidSignFail("XNI-5062", "网络异常，请稍后再试", rfidPkgNo)
                }
            })
    }

    /**
     * 删除灯光板记录
     */
    fun deleteSignRecord(assetModel: AssetModel) {
        val map = hashMapOf<String, Any>()
        map["id"] = assetModel.id
        // The type is always sent as LIGHT, whatever type the passed record has; the cancel
        // statuses match the sign statuses used above.
        map["assetsType"] = "LIGHT"
        if (!TextUtils.isEmpty(roleCode)) {
            // jv操作
            map["attributeRole"] = "JV"
            map["status"] = "JV_CANCEL_SIGN"
            map["roleCode"] = roleCode!!
        } else {
            // 网点操作
            map["attributeRole"] = "POINT"
            map["status"] = "POINT_CANCEL_BIND"
            val unionCode = XNUser.getInstance().unionCode
            map["roleCode"] = unionCode
        }
        OperateData.syncRfidSignStatus(
            map
        )
            .compose(bindUntilDestroy())
            .subscribe(object : NetworkObserver<BaseResponse<AssetModel>>() {
                override fun handleNext(response: BaseResponse<AssetModel>) {
                    if (response.isSuccess) {
                        // The original assetModel is passed on, not the response data, so the view
                        // gets the record it asked to delete.
                        view.onDeleteSuccess(assetModel)
                    } else {
                        XNToast.show(response.errorMsg)
                    }
                }

                override fun handleError(e: Throwable?) {
                    XNToast.show("删除失败")
                }
            })
    }
}
