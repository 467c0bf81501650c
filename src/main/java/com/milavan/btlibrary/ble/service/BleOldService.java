/*
 * Scans for BLE devices with the older BluetoothAdapter.LeScanCallback API and passes each
 * sighting to the scan listeners held by the parent class. Both start methods set the shared
 * isScanning flag and ignore further starts until stopLeScan clears it. The callback calls the
 * device-only listener first, then the listener that also receives signal strength and advertising
 * bytes.
 */
package com.milavan.btlibrary.ble.service;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.milavan.btlibrary.ble.listener.BleScanListener;
import com.milavan.btlibrary.ble.listener.BleScanResultListener;
import com.milavan.btlibrary.ble.modal.ScanResult;

import java.util.UUID;

public class BleOldService extends AbsBleService {


    public BleOldService(Activity activity) {
        super(activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void startLeScan() {
        if (mBluetoothAdapter == null) {
            return;
        }
        if (isScanning) {
            return;
        }
        isScanning = true;
        // The scan is started through a static wrapper that takes the adapter and the callback as
        // arguments. stopLeScan passes the same callback object directly to the adapter, which is
        // what ties that stop to this start.
        com.alibaba.wireless.security.aopsdk.replace.android.bluetooth.BluetoothAdapter.startLeScan(mBluetoothAdapter,this.mLeScanCallback);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void startLeScan(UUID[] serviceUuids) {
        if (mBluetoothAdapter == null) {
            return;
        }
        if (isScanning) {
            return;
        }
        isScanning = true;
        // Uses the same guard and flag as the no-argument start; the UUID array is passed to the
        // wrapper unchanged.
        com.alibaba.wireless.security.aopsdk.replace.android.bluetooth.BluetoothAdapter.startLeScan(mBluetoothAdapter,serviceUuids, mLeScanCallback);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            if (mBleScanListener != null && device != null) {
                BleScanListener bleScanListener = mBleScanListener.get();
                if (bleScanListener != null) {
                    bleScanListener.onLeScan(device);
                }
            }

            // The second listener receives the RSSI and the raw scan record wrapped in a
            // ScanResult. Each callback builds a new one, and it is created before the listener's
            // referent is checked.
            if (mBleScanResultListener != null && device != null) {
                BleScanResultListener bleScanResultListener = mBleScanResultListener.get();
                ScanResult scanResult = new ScanResult(rssi,scanRecord);
                if (bleScanResultListener != null) {
                    bleScanResultListener.onLeScan(device, scanResult);
                }
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void stopLeScan() {
        if (mBluetoothAdapter == null) {
            return;
        }
        // The flag is cleared even if no scan was running, so a repeated call just stops again
        // with the same callback.
        isScanning = false;
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
    }


}
