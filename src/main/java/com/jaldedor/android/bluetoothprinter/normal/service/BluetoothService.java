/*
 * Concrete service the manager creates; it only passes the activity to AbsBluetoothService.
 */
package com.jaldedor.android.bluetoothprinter.normal.service;

import android.app.Activity;

/**
 * 函数定义为什么在 AbsBluetoothService 实现，这里特意空着
 */
public class BluetoothService extends AbsBluetoothService {

    public BluetoothService(Activity activity) {
        super(activity);
    }

}
