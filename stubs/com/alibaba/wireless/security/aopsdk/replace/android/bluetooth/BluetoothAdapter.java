// Stand-in for the security guard's privacy-call wrapper of BluetoothAdapter: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.bluetooth;

import java.util.UUID;

public class BluetoothAdapter {
    public static boolean startLeScan(android.bluetooth.BluetoothAdapter adapter, android.bluetooth.BluetoothAdapter.LeScanCallback callback) {
        return adapter.startLeScan(callback);
    }

    public static boolean startLeScan(android.bluetooth.BluetoothAdapter adapter, UUID[] serviceUuids,
                                      android.bluetooth.BluetoothAdapter.LeScanCallback callback) {
        return adapter.startLeScan(serviceUuids, callback);
    }
}
