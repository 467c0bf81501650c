// Stand-in for the EasyBT library's device holder: which transports (classic, LE) a device offers.
package com.milavan.easybt.data;

import android.bluetooth.BluetoothDevice;

public class BtDevice {
    private final BluetoothDevice device;

    public BtDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getMac() {
        return device.getAddress();
    }

    public boolean canClassic() {
        int type = device.getType();
        return type == BluetoothDevice.DEVICE_TYPE_CLASSIC || type == BluetoothDevice.DEVICE_TYPE_DUAL
                || type == BluetoothDevice.DEVICE_TYPE_UNKNOWN;
    }

    public boolean canBle() {
        int type = device.getType();
        return type == BluetoothDevice.DEVICE_TYPE_LE || type == BluetoothDevice.DEVICE_TYPE_DUAL;
    }
}
