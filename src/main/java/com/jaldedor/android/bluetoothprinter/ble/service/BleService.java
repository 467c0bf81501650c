/*
 * Scans for Bluetooth LE devices on top of the base service and passes each device found to the
 * registered scan listener. startScan and stopScan2 share the inherited scanning flag and one
 * scanCallback instance. Stopping passes that same callback, which is how the platform matches the
 * stop request to the running scan.
 */
package com.jaldedor.android.bluetoothprinter.ble.service;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.support.annotation.RequiresApi;

import com.alibaba.wireless.security.aopsdk.replace.android.bluetooth.le.BluetoothLeScanner;
import com.jaldedor.android.bluetoothprinter.ble.listener.BleScanListener;

import java.util.List;

public class BleService extends AbsBleService {

    @RequiresApi(api = 21)
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Null results are dropped, and so is everything when no listener has been set.
            if (scanListener != null && result != null) {
                BleScanListener scanListener = BleService.this.scanListener.get();
                // The held reference can yield null, and then the result is silently discarded.
                if (scanListener == null) {
                    return;
                }
                BluetoothDevice device = result.getDevice();
                if (device != null) {
                    scanListener.onDeviceFound(device);
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Resetting the flag lets a later startScan pass its scanning guard instead of
            // returning early forever.
            scanning = false;
        }
    };

    public BleService(Activity activity) {
        super(activity);
    }

    @Override
    @RequiresApi(api = 21)
    public void startScan() {
        // Without an adapter both methods return without touching the scanning flag.
        if (bluetoothAdapter == null) {
            return;
        }
        // A second call while a scan is active is a no-op, so the callback is never registered
        // twice.
        if (scanning) {
            return;
        }
        // Set before the start call; cleared again if the start throws, and by stopScan2.
        scanning = true;
        try {
            // The scan is started through the security SDK's scanner wrapper.
            BluetoothLeScanner.startScan(bluetoothAdapter.getBluetoothLeScanner(),scanCallback);
        } catch (Exception e) {
            scanning = false;
            e.printStackTrace();
        }
    }

    @Override
    @RequiresApi(api = 21)
    public void stopScan2() {
        if (bluetoothAdapter == null) {
            return;
        }
        // Cleared before the stop call, so even if stopping throws, the service reads as idle and
        // can be restarted.
        scanning = false;
        try {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
