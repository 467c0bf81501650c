/*
 * Chooses which code types to decode and maps each choice to the native engine's work mode.
 */
package com.jaldedor.android.scanner.decode;

import android.support.annotation.NonNull;

import com.alipay.streammedia.qr.QRNativeEngineApi;

public enum DecodeMode {

    Bar,
    QR,
    Bar_and_QR,
    Stream;

    public static QRNativeEngineApi.WorkMode getWorkMode(@NonNull DecodeMode type) {
        switch (type) {
            case Bar:
                return QRNativeEngineApi.WorkMode.ONED;
            case QR:
                return QRNativeEngineApi.WorkMode.QR;
            case Bar_and_QR:
                return QRNativeEngineApi.WorkMode.ALL_ONED_FIRST;
            // Stream lands here, sharing ALL_ONED_FIRST with Bar_and_QR.
            default:
                return QRNativeEngineApi.WorkMode.ALL_ONED_FIRST;
        }
    }
}
