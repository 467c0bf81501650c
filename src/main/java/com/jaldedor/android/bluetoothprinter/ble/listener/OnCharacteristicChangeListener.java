/*
 * Callback for characteristic changes, identified by address and UUID strings.
 */
package com.jaldedor.android.bluetoothprinter.ble.listener;

public interface OnCharacteristicChangeListener {
    void onCharacteristicChanged(String address, String serviceUuid, String characteristicUuid, String content);
}
