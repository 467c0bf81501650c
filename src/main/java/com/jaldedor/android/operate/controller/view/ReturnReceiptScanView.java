/*
 * Declares the callbacks a return-receipt scanning screen implements. It receives request, scan
 * and batch-upload failures, scanned waybill results, row deletions by position, batch-upload
 * success, and a signal that the batch number is not yet ready.
 */
package com.jaldedor.android.operate.controller.view;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.operate.data.model.ReturnReceiptScanModel;

public interface ReturnReceiptScanView extends MvpView {


    void onRequestFail(String message);

    void onWaybillRequestBack(ReturnReceiptScanModel scanModel);

    void onScanFail(String message);

    void errorToast(String message);

    void onWaybillDelete(int position, String message);

    void onBatchUploadFail(String message);

    void onBatchUploadSuccess();

    void onBatchNoReady();

}
