/*
 * Callback for connection setup and device disconnection events.
 */
package com.jaldedor.android.bluetoothprinter.ble.listener;

import android.bluetooth.BluetoothDevice;

public interface OnConnectionStateChangeListener {
    void onConnected();

    void onDisconnected(BluetoothDevice device);
}
