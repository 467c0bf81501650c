package com.jaldedor.android.bluetooth.ui.adapter;

import android.bluetooth.BluetoothDevice;

/**
 * 面单（发件）打印机设备列表
 */
public class SendPrinterDeviceAdapter extends PrinterDeviceAdapter {

    public void showUnsupportedTip(int position) {
        markUnsupported(position);
    }

    public void setConnecting(BluetoothDevice device) {
        markConnecting(device);
    }

    public void setConnected(BluetoothDevice device) {
        markConnected(device);
    }

    public void setConnectFailed(BluetoothDevice device) {
        markConnectFailed(device);
    }

    public void clearConnectedDevice() {
        resetConnectState();
    }

    public void refreshStates() {
        refreshDeviceStates();
    }
}
