/*
 * Callback that reports the send outcome for a waybill number.
 */
package com.jaldedor.ocr.intf;

import com.jaldedor.ocr.model.RecognizeResult;

public interface ExpressSendCallback {
    void onSendResult(String mailNo, RecognizeResult failResult);
}
