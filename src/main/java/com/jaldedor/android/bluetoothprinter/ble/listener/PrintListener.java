package com.jaldedor.android.bluetoothprinter.ble.listener;

/**
 * Callbacks for a print job: success, failure code, and status messages.
 */
public interface PrintListener {

    void onPrintSuccess();

    void onPrintFail(int errorCode);

    void onPrintMessage(int status, int code, String message);

}
