/*
 * Callback that receives a device's MAC string together with a new state string.
 */
package com.jaldedor.android.bluetooth.util;

public interface DeviceStateCallBack {
    void onDeviceStateChanged(String deviceMac, String state);
}
