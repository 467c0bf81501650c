/*
 * Declares the operations of a Bluetooth LE service: setup with an Activity, scanning with results
 * going to a scan listener, connecting by address, and GATT access to services and
 * characteristics. It also covers teardown through disconnect, close and release. Listeners for
 * scan results, connection state and characteristic changes are registered through separate
 * setters, so an implementation can report each kind of event on its own.
 */
package com.jaldedor.android.bluetoothprinter.ble.service;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.jaldedor.android.bluetoothprinter.ble.listener.BleScanListener;
import com.jaldedor.android.bluetoothprinter.ble.listener.OnCharacteristicChangeListener;
import com.jaldedor.android.bluetoothprinter.ble.listener.OnConnectionStateChangeListener;

import java.util.List;
import java.util.UUID;

public interface IBleService {

    /**
     * As an interface field this constant is implicitly public, static and final, and every
     * implementation shares it.
     */
    int REQUEST_ENABLE_BT = 1001;

    void init(Activity activity);

    void setScanListener(BleScanListener listener);

    void setConnectionStateChangeListener(OnConnectionStateChangeListener listener);

    void setCharacteristicChangeListener(OnCharacteristicChangeListener listener);

    boolean isConnected();

    void startScan();

    /**
     * The counterpart to startScan; the implementation above clears its scanning flag here.
     */
    void stopScan2();

    void release();

    List<BluetoothGattService> getServices();

    boolean readCharacteristic(BluetoothGattCharacteristic characteristic);

    boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] bytes);

    boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled);

    boolean connect(String address);

    void disconnect();

    void close();

    List<BluetoothDevice> getDevices();

    BluetoothGattService getService(final UUID uuid);

    List<BluetoothGattCharacteristic> getCharacteristics(final BluetoothGattService gattService);

    /**
     * Looks up one characteristic by UUID within a service that the caller already holds.
     */
    BluetoothGattCharacteristic getCharacteristic(final BluetoothGattService gattService,
                                                  final UUID uuid);
}
