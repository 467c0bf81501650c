package com.jaldedor.android.bluetoothprinter.ble.listener;

/**
 * Callbacks for a print job: start, progress updates, and errors.
 */
public interface PrintListener {

    void onStart();

    void onProgress(int progress);

    void onError(int index, int code, String msg);

}
