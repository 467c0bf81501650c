/*
 * Callbacks the receiver invokes for each new named device and scan end.
 */
package com.jaldedor.android.bluetoothprinter.normal.listener;

import android.bluetooth.BluetoothDevice;

public interface ScanListener {

    void onDeviceFound(BluetoothDevice device);

    void onScanFinished();

}
