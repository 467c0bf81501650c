/*
 * Receives the platform's GATT events for one AbsBleService and drives what follows a connection.
 * A connect event starts service discovery, and discovery enables notifications on one
 * characteristic. Changed values and successfully read values are forwarded to the service's
 * characteristic listeners. A disconnect closes the link and is reported to the connection
 * listener.
 */
package com.jaldedor.android.bluetoothprinter.ble.service;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import com.jaldedor.android.bluetoothprinter.ble.listener.OnConnectionStateChangeListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class BleGattCallback extends BluetoothGattCallback {

    public final AbsBleService service;

    BleGattCallback(AbsBleService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);
        // Every branch, including the close on disconnect and the discovery on connect, is skipped
        // when no connection listener is set or it has been collected.
        WeakReference weakReference = AbsBleService.getConnectionStateListener(service);
        if (weakReference == null) {
            return;
        }
        OnConnectionStateChangeListener listener = (OnConnectionStateChangeListener) weakReference.get();
        if (listener == null) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            listener.onConnected();
            try {
                // Give the link a moment before discovering services
                Thread.sleep(500);
                // Sleeping blocks the callback thread for 500 ms. release then starts discovery,
                // which is answered in onServicesDiscovered.
                service.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Closing frees this client, and the listener then gets the device so it can tell
            // which link dropped.
            gatt.close();
            listener.onDisconnected(gatt.getDevice());
        } else if (newState == BluetoothProfile.STATE_CONNECTING) {
            System.out.println("======================STATE_CONNECTING");
        } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
            System.out.println("======================STATE_DISCONNECTING");
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            List<BluetoothGattService> services = gatt.getServices();
            if (services != null) {
                // Notifications are enabled on the first characteristic of the fifth service, where
                // the printer has one
                BluetoothGattService gattService = services.size() > 4 ? services.get(4) : null;
                // Only with five or more services is the one at index 4 used; for example, a list
                // of 6 gives services.get(4). With four or fewer services, or no characteristics
                // there, nothing is enabled.
                List<BluetoothGattCharacteristic> characteristicList = gattService == null ? null : gattService.getCharacteristics();
                if (characteristicList != null && !characteristicList.isEmpty()) {
                    BluetoothGattCharacteristic characteristic = characteristicList.get(0);
                    service.setCharacteristicNotification(characteristic, true);
                }
                System.out.println("==============" + services.size());
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        // Notification payloads go straight to the service, which fans them out to its weakly held
        // listeners.
        AbsBleService.notifyCharacteristicChanged(service, gatt, characteristic);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Only successful read results are passed on.
        super.onCharacteristicRead(gatt, characteristic, status);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            AbsBleService.notifyCharacteristicChanged(service, gatt, characteristic);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);
        // Successful writes are only logged; no listener hears about them.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] value = characteristic.getValue();
            if (value != null) {
                System.out.println("===========================ok");
            }
        }
    }

}
