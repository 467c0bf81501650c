package com.jaldedor.android.common.printer;

import com.jaldedor.android.base.observer.XObserver;

/**
 * Observer for printer events; status callbacks are optional, but every implementer must handle
 * print completion.
 */
public interface PrinterObserver extends XObserver {

    //打印机状态改变
    default void onStatusChanged(int code) {
    }

    void onPrintFinished(String deviceName, String deviceAddress, int errorCode, String errorMsg);
}
