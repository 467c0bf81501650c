/*
 * Process-wide entry point that lazily creates one Bluetooth service on enableBluetooth and
 * forwards scan, bonded-device and address lookups to it. Until enableBluetooth has run, and again
 * after release, the forwarding methods do nothing or return null.
 */
package com.jaldedor.android.bluetoothprinter.normal;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;

import com.jaldedor.android.bluetoothprinter.normal.listener.ScanListener;
import com.jaldedor.android.bluetoothprinter.normal.service.BluetoothService;
import com.jaldedor.android.bluetoothprinter.normal.service.IBluetoothService;

import java.util.Set;

public class BluetoothManager {

    private static BluetoothManager instance;

    public static BluetoothManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothManager.class) {
                if (instance == null) {
                    instance = new BluetoothManager();
                }
            }
        }
        return instance;
    }

    private IBluetoothService service;

    /**
     * 启用蓝牙，所有操作的入口
     */
    public boolean enableBluetooth(Activity activity) {
        if (activity == null) {
            return false;
        }

        if (service == null) {
            service = new BluetoothService(activity);
        }
        service.setActivity(activity);

        // True only if the adapter is already on; otherwise the system enable prompt is started
        // with request code 1001 and false is returned.
        return service.ensureEnabled();
    }

    /**
     * 获取已配对的设备列表
     */
    public Set<BluetoothDevice> getBondedDevices() {
        if (service != null) {
            return service.getBondedDevices();
        }
        return null;
    }

    public void startScan(ScanListener listener) {
        if (service != null && listener != null) {
            // The listener is set first because the receiver captures the listener reference at
            // the moment it is registered.
            service.setListener(listener);
            service.startScan();
        }
    }

    public void stopScan() {
        if (service != null) {
            service.stopScan();
        }
    }

    public BluetoothDevice getRemoteDevice(String address) {
        return service != null ? service.getRemoteDevice(address) : null;
    }

    public boolean pairDevice(String device, String strPssd) {
        return false;
    }

    public void release() {
        if (service != null) {
            service.stopScan();
            // Dropping the service also drops its adapter, so the next enableBluetooth builds a
            // fresh one.
            service = null;
        }
    }
}
