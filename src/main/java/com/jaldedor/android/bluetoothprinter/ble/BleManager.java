/*
 * Singleton front end for Bluetooth Low Energy work: it picks an IBleService implementation by
 * Android API level and hands scanning, connecting, GATT service and characteristic lookup, reads,
 * writes and notifications to it. init must run first, because until it creates the service every
 * other method does nothing or returns null. Each method first checks the static $ipChange hook
 * and, when it is set, routes the call through it instead of running its own body. The
 * string-based methods turn service and characteristic UUID text into UUIDs, resolve the
 * characteristic through the service, and only then act.
 */
package com.jaldedor.android.bluetoothprinter.ble;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.bluetoothprinter.ble.listener.BleScanListener;
import com.jaldedor.android.bluetoothprinter.ble.listener.OnCharacteristicChangeListener;
import com.jaldedor.android.bluetoothprinter.ble.listener.OnConnectionStateChangeListener;
import com.jaldedor.android.bluetoothprinter.ble.service.BleOldService;
import com.jaldedor.android.bluetoothprinter.ble.service.BleService;
import com.jaldedor.android.bluetoothprinter.ble.service.IBleService;

import java.util.List;
import java.util.UUID;

public class BleManager {

    /**
     * When this holds an IpChange, each method calls its ipc$dispatch with a key string and an
     * argument array and returns that result in place of its own logic. Instance methods put this
     * first in the array; getInstance passes an empty array.
     */
    public volatile static transient IpChange $ipChange;


    /**
     * Null until init runs on API 18 or higher; once created it is kept for the life of the
     * singleton and never replaced.
     */
    private IBleService bleService;

    /**
     * Private so that the only instance comes from getInstance.
     */
    private BleManager() {
    }

    private static BleManager instance;

    /**
     * Lazy creation with a second null check inside the lock, so two threads that both saw null
     * still build only one manager.
     */
    public static BleManager getInstance() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (BleManager) change.ipc$dispatch("51a43151", new Object[0]);
        }
        if (instance == null) {
            synchronized (BleManager.class) {
                if (instance == null) {
                    instance = new BleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false below API 18 without creating a service. The first successful call fixes the
     * implementation: BleOldService on API 18 to 20, BleService from 21 on. For example, API 19
     * gets BleOldService. Later calls only hand the existing service the new activity. The result
     * is whatever the service's own init reports.
     */
    public boolean init(Activity activity) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("68a25be", new Object[]{this, activity})).booleanValue();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        } else {
            if (bleService != null) {
                bleService.setActivity(activity);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                this.bleService = new BleOldService(activity);
            } else {
                this.bleService = new BleService(activity);
            }
            return this.bleService.init();
        }
    }

    /**
     * Returns null rather than an empty list when init has not created a service.
     */
    public List<BluetoothDevice> getConnectedDevices() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (List) change.ipc$dispatch("627608df", new Object[]{this});
        }
        if (this.bleService != null) {
            return this.bleService.getConnectedDevices();
        }
        return null;
    }

    public void disconnect() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("57a83e9", new Object[]{this});
        } else if (this.bleService != null) {
            this.bleService.disconnect();
        }
    }

    public void startScan(BleScanListener scanListener) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("3f6364b6", new Object[]{this, scanListener});
        } else if (this.bleService != null) {
            this.bleService.startScan(scanListener);
        }
    }

    public void stopScan() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("5889b6a", new Object[]{this});
        } else if (this.bleService != null) {
            this.bleService.stopScan();
        }
    }

    /**
     * Ignored when address is null or empty. The listener is registered before connect starts, so
     * callbacks from this attempt can reach it.
     */
    public void connect(String address, OnConnectionStateChangeListener connectionStateListener) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("ef6923b4", new Object[]{this, address, connectionStateListener});
        } else if (bleService != null && !TextUtils.isEmpty(address)) {
            bleService.setConnectionStateChangeListener(connectionStateListener);
            bleService.connect(address);
        }
    }

    public void close() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("596b2eb", new Object[]{this});
        } else if (this.bleService != null) {
            this.bleService.close();
        }
    }

    /**
     * Null before init; otherwise whatever the service reports.
     */
    public List<BluetoothGattService> getServices() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (List) change.ipc$dispatch("fd625b", new Object[]{this});
        } else if (this.bleService != null) {
            return this.bleService.getServices();
        } else {
            return null;
        }
    }

    public BluetoothGattService getService(UUID serviceUuid) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (BluetoothGattService) change.ipc$dispatch("9737031b", new Object[]{this, serviceUuid});
        } else if (this.bleService != null) {
            return this.bleService.getService(serviceUuid);
        } else {
            return null;
        }
    }

    /**
     * Returns null in two cases: no service yet, or no GATT service with this UUID on the
     * connected device.
     */
    public List<BluetoothGattCharacteristic> getCharacteristics(UUID serviceUuid) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (List) change.ipc$dispatch("599fc5ea", new Object[]{this, serviceUuid});
        } else if (this.bleService == null) {
            return null;
        } else {
            BluetoothGattService bluetoothGattService = this.bleService.getService(serviceUuid);
            if (bluetoothGattService != null) {
                return this.bleService.getCharacteristics(bluetoothGattService);
            }
            return null;
        }
    }

    /**
     * UUID.fromString throws IllegalArgumentException on malformed UUID text. Nothing is changed
     * when the characteristic cannot be resolved.
     */
    public void setNotification(String deviceAddress, String serviceUUID, String characteristicUUID, boolean enabled) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("c0bfeb4e", new Object[]{this, deviceAddress, serviceUUID, characteristicUUID, Boolean.valueOf(enabled)});
        } else if (this.bleService != null) {
            BluetoothGattService bluetoothGattService = this.bleService.getService(UUID.fromString(serviceUUID));
            BluetoothGattCharacteristic bluetoothGattCharacteristic = this.bleService.getCharacteristic(bluetoothGattService, UUID.fromString(characteristicUUID));
            if (bluetoothGattCharacteristic != null) {
                this.bleService.setCharacteristicNotification(bluetoothGattCharacteristic, enabled);
            }
        }
    }

    /**
     * Like setNotification: the service and characteristic are found by their UUID strings, and
     * the read is skipped when no characteristic is found.
     */
    public void readCharacteristic(String deviceAddress, String serviceUUID, String characteristicUUID) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("929ad046", new Object[]{this, deviceAddress, serviceUUID, characteristicUUID});
        } else if (this.bleService != null) {
            BluetoothGattService bluetoothGattService = this.bleService.getService(UUID.fromString(serviceUUID));
            BluetoothGattCharacteristic bluetoothGattCharacteristic = this.bleService.getCharacteristic(bluetoothGattService, UUID.fromString(characteristicUUID));
            if (bluetoothGattCharacteristic != null) {
                this.bleService.readCharacteristic(bluetoothGattCharacteristic);
            }
        }
    }

    /**
     * The bytes go to the service unchanged, and only when the characteristic resolves. Malformed
     * UUID text throws before anything is written.
     */
    public void writeCharacteristic(String deviceAddress, String serviceUUID, String characteristicUUID, byte[] value) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("573e4b8d", new Object[]{this, deviceAddress, serviceUUID, characteristicUUID, value});
        } else if (this.bleService != null) {
            BluetoothGattService bluetoothGattService = this.bleService.getService(UUID.fromString(serviceUUID));
            BluetoothGattCharacteristic bluetoothGattCharacteristic = this.bleService.getCharacteristic(bluetoothGattService, UUID.fromString(characteristicUUID));
            if (bluetoothGattCharacteristic != null) {
                this.bleService.writeCharacteristic(bluetoothGattCharacteristic, value);
            }
        }
    }

    /**
     * Calling this before init drops the listener, because no service exists yet to hold it.
     */
    public void setCharacteristicChangeListener(OnCharacteristicChangeListener listener) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("41ab2990", new Object[]{this, listener});
        } else if (this.bleService != null) {
            this.bleService.setCharacteristicChangeListener(listener);
        }
    }
}
