/*
 * Scans for BLE devices through the android.bluetooth.le scanner API and forwards each result to
 * the parent's weakly held scan listeners. Starting sets isScanning before the call and clears it
 * again if the start throws or the platform reports onScanFailed, while stopLeScan clears it
 * unconditionally. The filtered start turns each service UUID into its own ScanFilter, and results
 * from both start methods arrive in the same ScanCallback.
 */
package com.milavan.btlibrary.ble.service;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Build;
import android.os.ParcelUuid;
import android.support.annotation.RequiresApi;

import com.alibaba.wireless.security.aopsdk.replace.android.bluetooth.le.BluetoothLeScanner;
import com.milavan.btlibrary.ble.listener.BleScanListener;
import com.milavan.btlibrary.ble.listener.BleScanResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleService extends AbsBleService {


    public BleService(Activity activity) {
        super(activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void startLeScan() {
        if (mBluetoothAdapter == null) {
            return;
        }
        if (isScanning) {
            return;
        }
        // The flag is set before the attempt; cleared again if the start throws, and by stopLeScan.
        isScanning = true;
        try {
            // getBluetoothLeScanner() returns null while Bluetooth is off; the catch clears the
            // flag and logs whatever that causes.
            BluetoothLeScanner.startScan(mBluetoothAdapter.getBluetoothLeScanner(), mScanCallback);
        } catch (Exception e) {
            isScanning = false;
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void startLeScan(UUID[] serviceUuids) {
        if (mBluetoothAdapter == null) {
            return;
        }
        if (isScanning) {
            return;
        }
        isScanning = true;
        try {
            BluetoothAdapter bluetoothAdapter = mBluetoothAdapter;
            android.bluetooth.le.BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            List<ScanFilter> scanFilters = new ArrayList<>();
            if (serviceUuids != null) {
                for (UUID serviceUUID : serviceUuids) {
                    // One filter per UUID, so a device matching any one of them is reported; for
                    // example, two UUIDs give two filters, and devices advertising either service
                    // appear. A null array leaves the list empty, which the platform treats as no
                    // filtering.
                    scanFilters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(serviceUUID.toString())).build());
                }
            }
            // Default settings deliver each result at once through onScanResult rather than in
            // batches.
            ScanSettings scanSettings = new ScanSettings.Builder().build();
            BluetoothLeScanner.startScan(bluetoothLeScanner, scanFilters, scanSettings, mScanCallback);
        } catch (Exception e) {
            isScanning = false;
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // The device-only listener is called only when result.getDevice() is non-null.
            if (mBleScanListener != null && result != null) {
                BleScanListener bleScanListener = mBleScanListener.get();
                if (bleScanListener != null) {
                    BluetoothDevice bluetoothDevice = result.getDevice();
                    com.milavan.btlibrary.ble.modal.ScanResult sr = new com.milavan.btlibrary.ble.modal.ScanResult();
                    sr.setRSSI(result.getRssi());
                    if(result.getScanRecord()!=null){
                        sr.setAdvertisData(result.getScanRecord().getBytes());
                    }
                    if (bluetoothDevice != null) {
                        bleScanListener.onLeScan(bluetoothDevice);
                    }
                }
            }

            // The second listener receives the RSSI and the raw advertising bytes of the scan
            // record, and it is called even when getDevice() returns null. When the scan record is
            // null, the advertising data stays unset.
            if (mBleScanResultListener != null && result != null) {
                BleScanResultListener bleScanResultListener = mBleScanResultListener.get();
                if (bleScanResultListener != null) {
                    BluetoothDevice bluetoothDevice = result.getDevice();
                    com.milavan.btlibrary.ble.modal.ScanResult sr = new com.milavan.btlibrary.ble.modal.ScanResult();
                    sr.setRSSI(result.getRssi());
                    if(result.getScanRecord()!=null){
                        sr.setAdvertisData(result.getScanRecord().getBytes());
                    }
                    bleScanResultListener.onLeScan(bluetoothDevice, sr);
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batch results are not forwarded to any listener.
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            // Clearing the flag lets the next startLeScan call try again after the platform
            // rejects a scan.
            isScanning = false;
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void stopLeScan() {
        if (mBluetoothAdapter == null) {
            return;
        }
        // The flag is cleared before the stop attempt, so it reads false even when
        // getBluetoothLeScanner() returns null and the stop throws into the catch.
        isScanning = false;
        try {
            mBluetoothAdapter.getBluetoothLeScanner().stopScan(mScanCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
