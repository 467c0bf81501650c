// Stand-in for the security guard's privacy-call wrapper of BluetoothLeScanner: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.bluetooth.le;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

public class BluetoothLeScanner {
    public static void startScan(android.bluetooth.le.BluetoothLeScanner scanner, ScanCallback callback) {
        scanner.startScan(callback);
    }

    public static void startScan(android.bluetooth.le.BluetoothLeScanner scanner, List<ScanFilter> filters,
                                 ScanSettings settings, ScanCallback callback) {
        scanner.startScan(filters, settings, callback);
    }
}
