// Stand-in for the EasyBT library's classic connection callback.
package com.milavan.easybt.callback.classic;

import com.milavan.easybt.bluetooth.ClassicBluetooth;
import com.milavan.easybt.data.BtDevice;
import com.milavan.easybt.exception.BleException;

public abstract class CbtCallback {
    public abstract void onStartConnect();

    public void onBonding(BtDevice device) {
    }

    public abstract void onConnectFail(BtDevice device, BleException exception);

    public abstract void onConnectSuccess(ClassicBluetooth bluetooth);

    public abstract void onDisConnected(boolean isActiveDisConnected, BtDevice device);
}
