/*
 * Callbacks a delivery-sender screen offers to the code driving a scan and submit: it answers
 * whether submitting is allowed and gives the current batch number and prompt text. In return it
 * takes results, toasts, loading state and timing records.
 */
package com.jaldedor.android.operate.controller.view.internal;

import android.support.annotation.NonNull;

import com.jaldedor.android.operate.data.waybill.DeliverySenderResultModel;

public interface IDeliverySenderActionListener {
    boolean isSubmitAllowed();

    void clearInput();

    void refreshView();

    String getCurrentBatchNo();

    void showResultDetail(@NonNull DeliverySenderResultModel data);

    void showWaybillResult(@NonNull DeliverySenderResultModel data);

    void showToastMessage(String level, String message);

    String getPromptText();

    void setLoadingVisible(boolean visible);

    void recordScanTiming(String event, String waybillNo, long startTime, long duration);

    void recordSignEvent(String event, String waybillNo, String batchNo, long duration);
}
