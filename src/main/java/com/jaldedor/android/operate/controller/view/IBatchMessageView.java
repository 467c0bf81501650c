/*
 * Declares the callbacks of a batch messaging screen for scan errors, waybills loaded from the
 * local database, items added, deleted or given a changed phone, resumed scanning and batch send
 * success.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.model.BatchMessageWaybillModel;

import java.util.List;

/**
 * 批量发送消息接口
 *
 */
public interface IBatchMessageView extends MvpView {

    /**
     * Takes three Strings in the order errorCode, errorMsg, waybillNo. Swapping them still compiles.
     */
    void showScanErrorDialog(String errorCode, String errorMsg, String waybillNo);

    /**
     * Receives the whole list read from the database, unlike the single-item callbacks that
     * follow.
     */
    void onLoadDataFromDb(List<BatchMessageWaybillModel> waybillModels);

    void onCreateBatchItem(BatchMessageWaybillModel waybillModel);

    void onDeleteBatchItem(BatchMessageWaybillModel waybillModel);

    void resumeScan();

    void onModifyPhoneSuccess(BatchMessageWaybillModel waybillModel);

    void onBatchSendSuccess();

}
