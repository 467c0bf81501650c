/*
 * Scans for BLE devices with the adapter's startLeScan and stopLeScan calls and reports each found
 * device to the service's weakly held scan listener.
 */
package com.jaldedor.android.bluetoothprinter.ble.service;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.jaldedor.android.bluetoothprinter.ble.listener.BleScanListener;

public class BleOldService extends AbsBleService {

    public BleOldService(Activity activity) {
        super(activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void startScan() {
        if (bluetoothAdapter == null) {
            return;
        }
        // The scanning flag makes a second start a no-op until stopScan2 clears it.
        if (scanning) {
            return;
        }
        scanning = true;
        bluetoothAdapter.startLeScan(leScanCallback);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void stopScan2() {
        if (bluetoothAdapter == null) {
            return;
        }
        scanning = false;
        // The callback instance passed to startLeScan is passed here too, so the stack can match
        // and stop that scan. The flag is cleared even if no scan was running.
        bluetoothAdapter.stopLeScan(leScanCallback);
    }

    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Signal strength and the raw advertisement record are ignored. Only the device goes
            // to the listener, and nothing is sent once the listener is gone.
            if (scanListener != null && device != null) {
                BleScanListener listener = scanListener.get();
                if (listener != null) {
                    listener.onDeviceFound(device);
                }
            }
        }
    };
}
