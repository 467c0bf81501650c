/*
 * Receives Bluetooth link broadcasts and reposts connect and disconnect events, with the device
 * name, as sticky EventBus events.
 */
package com.jaldedor.android.app.util;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaldedor.android.common.event.BluetoothStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 蓝牙连接状态监听
 */
public class BluetoothStateReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // A broadcast with no device, or a device whose name is null or empty, posts nothing.
        if (device == null || TextUtils.isEmpty(device.getName())) {
            return;
        }

        String action = intent.getAction();
        String deviceName = device.getName();

        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {

            // As a sticky event it is kept for subscribers that register later. EventBus holds one
            // sticky event per class, so each post replaces the previous state.
            EventBus.getDefault().postSticky(new BluetoothStateEvent(deviceName, BluetoothDevice.ACTION_ACL_DISCONNECTED));

        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {

            // Any action other than connected or disconnected posts nothing.
            EventBus.getDefault().postSticky(new BluetoothStateEvent(deviceName, BluetoothDevice.ACTION_ACL_CONNECTED));
        }
    }
}
