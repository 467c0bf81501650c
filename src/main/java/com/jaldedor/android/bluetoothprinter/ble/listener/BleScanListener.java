/*
 * Callback handed to startScan; it receives each device the scan reports.
 */
package com.jaldedor.android.bluetoothprinter.ble.listener;

import android.bluetooth.BluetoothDevice;

public interface BleScanListener {
    void onDeviceFound(BluetoothDevice device);
}
