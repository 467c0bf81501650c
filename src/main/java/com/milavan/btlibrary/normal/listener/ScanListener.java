package com.milavan.btlibrary.normal.listener;

import android.bluetooth.BluetoothDevice;

/**
 * 经典蓝牙扫描回调
 */
public interface ScanListener {
    void onScan(BluetoothDevice device);

    void onScanFinish();
}
