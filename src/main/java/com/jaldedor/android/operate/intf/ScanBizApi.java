/*
 * Receives scanned barcode data, with an optional hook for a phone number found by OCR.
 */
package com.jaldedor.android.operate.intf;

import android.support.annotation.NonNull;

public interface ScanBizApi {

    void onGetBarCode(@NonNull String data);

    /**
     * 通过 OCR 识别到手机号
     */
    default void onGetOcrPhone(@NonNull String phone) {

    }
}
