/*
 * Declares the UUIDs of one custom GATT service and builds that service for a local server. The
 * service is primary and holds two characteristics that are both readable, writable and
 * notifiable. Only the first characteristic gets the descriptor, and it is returned alongside the
 * service so the caller can write to it.
 */
package com.jaldedor.android.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Pair;

import java.util.UUID;

/**
 * 定义GATT服务描述
 */
public class LocalProfile {

    /**
     * These are the string forms matching SERVICE_UUID and DESCRIPTOR_UUID, so keep each pair in
     * step when editing.
     */
    public static final String SERVICE_UUID_NAME = "0000ff21-0000-1000-8000-00805f9b34fb";
    public static final String NotificationDescriptorUUID = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * These fields are not final, so reassigning them before createGattService changes the service
     * it builds.
     */
    public static UUID SERVICE_UUID = UUID.fromString("0000ff21-0000-1000-8000-00805f9b34fb");

    public static UUID CHARACTERISTIC_UUID_31 = UUID.fromString("0000ff31-0000-1000-8000-00805f9b34fb");
    public static UUID CHARACTERISTIC_UUID_32 = UUID.fromString("0000ff32-0000-1000-8000-00805f9b34fb");

    public static UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * 创建 GATT服务
     *
     * @return pair.first 是可写的 Characteristic，pair.second是gatt service
     */

    public static Pair<BluetoothGattCharacteristic, BluetoothGattService> createGattService() {
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);

        BluetoothGattCharacteristic char31 = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID_31, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic char32 = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID_32, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);

        // The characteristic permission constants carry the same bit values as
        // BluetoothGattDescriptor's, so the descriptor is readable and writable.
        BluetoothGattDescriptor bluetoothGattDescriptor = new BluetoothGattDescriptor(DESCRIPTOR_UUID, BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);

        service.addCharacteristic(char31);
        service.addCharacteristic(char32);
        // char32 is left without a descriptor.
        char31.addDescriptor(bluetoothGattDescriptor);

        return new Pair<>(char31, service);
    }

}
