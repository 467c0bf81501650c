// Stand-in for the EasyBT library's classic link: the connected RFCOMM socket of a device.
package com.milavan.easybt.bluetooth;

import android.bluetooth.BluetoothSocket;

import com.milavan.easybt.data.BtDevice;

public class ClassicBluetooth {
    private final BtDevice device;
    private final BluetoothSocket mBluetoothSocket;

    public ClassicBluetooth(BtDevice device, BluetoothSocket socket) {
        this.device = device;
        this.mBluetoothSocket = socket;
    }

    public BtDevice getDevice() {
        return device;
    }

    public BluetoothSocket getmBluetoothSocket() {
        return mBluetoothSocket;
    }
}
