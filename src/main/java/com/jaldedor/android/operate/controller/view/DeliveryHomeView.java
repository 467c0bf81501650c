/*
 * Declares the callbacks of the delivery home screen for request and scan failures, courier
 * status, scanned waybill results, waybill deletion, batch number readiness and the batch upload
 * outcome. Each method only receives the data to display.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.data.model.DeliveryHomeModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;

/**
 * Mvp base View:派件首页
 *
 */
public interface DeliveryHomeView extends MvpView {

    /**
     * 请求失败回调
     *
     * @param msg 失败信息
     */
    void onRequestFail(String msg);

    /**
     * 按钮取消派送回调
     *
     * @param deliverPersonStatus 取消派送信息
     */
    void onDeliverPersonResult(DeliveryPersonModel deliverPersonStatus);

    /**
     * 扫描运单回调
     *
     * @param waybillResult 扫描运单后服务端返回结果
     */
    void onWaybillRequestBack(DeliveryHomeModel waybillResult);

    /**
     * Receives the waybill number together with the returned model.
     */
    void onRescanWaybill(DeliveryHomeModel deliveryHomeModel, String waybillNo);

    /**
     * Reports a deletion outcome as a numeric status plus a message.
     */
    void onWaybillDelete(int status, String message);

    void onBatchNoReady();

    void onBatchUploadSuccess();

    void onBatchUploadFail(String message);

    void onScanFail(String msg);

}
