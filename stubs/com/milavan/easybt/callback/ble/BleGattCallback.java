// Stand-in for the EasyBT library's LE connection callback.
package com.milavan.easybt.callback.ble;

import android.bluetooth.BluetoothGatt;

import com.milavan.easybt.data.BtDevice;
import com.milavan.easybt.exception.BleException;

public abstract class BleGattCallback {
    public abstract void onStartConnect();

    public abstract void onConnectFail(BtDevice device, BleException exception);

    public abstract void onConnectSuccess(BtDevice device, BluetoothGatt gatt, int status);

    public abstract void onDisConnected(boolean isActiveDisConnected, BtDevice device, BluetoothGatt gatt, int status);
}
