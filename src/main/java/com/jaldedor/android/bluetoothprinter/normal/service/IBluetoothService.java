/*
 * Contract the manager delegates to for binding an activity and scan listener, enabling Bluetooth,
 * scanning and device lookups. REQUEST_ENABLE_BT is the request code used when the enable prompt
 * is started, for matching in onActivityResult.
 */
package com.jaldedor.android.bluetoothprinter.normal.service;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;

import com.jaldedor.android.bluetoothprinter.normal.listener.ScanListener;

import java.util.Set;

/**
 * 蓝牙操作服务，实际要做什么，由实现类完成
 */

public interface IBluetoothService {

    void setActivity(Activity activity);

    void setListener(ScanListener listener);

    /**
     *  形同常量
     */
    int REQUEST_ENABLE_BT = 1001;

    boolean ensureEnabled();

    Set<BluetoothDevice> getBondedDevices();

    void startScan();

    BluetoothDevice getRemoteDevice(String address);

    boolean pairDevice(String device, String strPssd);

    void stopScan();

    void release();

}
