/*
 * A callback that receives the confirmed receiver name and an ASR result string.
 */
package com.jaldedor.android.operate.widget.detail;

public interface IConfirmReceiverCallBack {

    void onConfirm(String ocrResult, String asrResult);
}
