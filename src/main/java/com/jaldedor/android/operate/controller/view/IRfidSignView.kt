/*
 * Defines the callbacks RfidSignController uses to report sign results, failures with the package
 * number, deletions and the loaded asset types.
 */
package com.jaldedor.android.operate.controller.view

import com.jaldedor.android.base.mvp.MvpView
import com.jaldedor.android.operate.data.model.AssetModel
import com.jaldedor.android.operate.model.AssetType

interface IRfidSignView : MvpView {
    fun onRfidSignSuccess(data: AssetModel)
    fun onRfidSignFail(errorCode: String, errorMsg: String?, rfidPackage: String)
    fun onDeleteSuccess(assetModel: AssetModel)
    fun onGetAssetTypes(data: List<AssetType>)
}
