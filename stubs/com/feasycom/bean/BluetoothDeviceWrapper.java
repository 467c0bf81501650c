// Stand-in for the Feasycom BLE SDK's scan result: a found device with its signal and advert.
package com.feasycom.bean;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceWrapper {
    private final BluetoothDevice device;
    private final int rssi;
    private final byte[] scanRecord;

    public BluetoothDeviceWrapper(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public String getName() {
        return device == null ? null : device.getName();
    }

    public String getAddress() {
        return device == null ? null : device.getAddress();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }
}
