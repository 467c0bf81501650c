/*
 * Base BLE client that keeps at most one GATT connection, opened to a device chosen by address,
 * and exposes service lookups, reads, writes and notification setup on it. Connection events go to
 * a BleGattCallback built with this service, which reaches the private listener fields through the
 * two static helpers at the bottom. The activity and every listener are held through weak
 * references, so each use checks get() for null. Subclasses supply the scan methods, and connect
 * calls the subclass's stopScan2 before opening a link.
 */
package com.jaldedor.android.bluetoothprinter.ble.service;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.jaldedor.android.bluetoothprinter.ble.listener.BleScanListener;
import com.jaldedor.android.bluetoothprinter.ble.listener.OnCharacteristicChangeListener;
import com.jaldedor.android.bluetoothprinter.ble.listener.OnConnectionStateChangeListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class AbsBleService implements IBleService {

    /**
     * Public so subclasses and callers can reach them. bluetoothManager is filled in only by
     * getDevices, and bluetoothAdapter is null on hardware without Bluetooth, which the
     * adapter-using methods check first.
     */
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public WeakReference<Activity> activityRef;
    public WeakReference<BleScanListener> scanListener;
    /**
     * Scan-in-progress flag, kept by the subclass scan methods; it is a boxed Boolean that starts
     * at false.
     */
    public Boolean scanning = false;
    private WeakReference<OnConnectionStateChangeListener> connectionStateListener;
    private BluetoothGatt gatt;
    /**
     * Standard Bluetooth client characteristic configuration descriptor; writing it makes the
     * remote side start or stop sending notifications.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Each listener is wrapped in its own WeakReference, and WeakReference compares by identity,
     * so registering the same listener twice leaves two entries and it is called twice per change.
     * Access is guarded by synchronizing on the set itself.
     */
    private Set<WeakReference<OnCharacteristicChangeListener>> characteristicListeners = new HashSet<>();
    /**
     * One callback instance, holding a back-reference to this service, is handed to every
     * connectGatt call.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BluetoothGattCallback gattCallback = new BleGattCallback(this);

    public AbsBleService(Activity activity) {
        // getDefaultAdapter returns null where the device has no Bluetooth, and isConnected and
        // connect then report false.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void init(Activity activity) {
        // Replaces the weakly held activity used for connecting, for asking to enable Bluetooth
        // and for fetching the system service.
        activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void setScanListener(BleScanListener listener) {
        scanListener = new WeakReference<BleScanListener>(listener);
    }

    @Override
    public void setConnectionStateChangeListener(OnConnectionStateChangeListener listener) {
        connectionStateListener = new WeakReference<OnConnectionStateChangeListener>(listener);
    }

    @Override
    public void setCharacteristicChangeListener(OnCharacteristicChangeListener listener) {
        // Null listeners are ignored. There is no removal method, so an entry leaves the set only
        // after its listener has been collected and a later notification finds it empty.
        if (listener != null) {
            synchronized (characteristicListeners) {
                characteristicListeners.add(new WeakReference<>(listener));
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void notifyCharacteristicListeners(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Reads the value the stack stored on the characteristic; with no value, or with no
        // listeners, nothing is built or sent.
        byte[] data = characteristic.getValue();
        if (characteristicListeners != null && data != null) {
            if (characteristicListeners.size() > 0) {
                String deviceAddress = gatt.getDevice().getAddress();
                String serviceUuid = characteristic.getService().getUuid().toString();
                String characteristicUuid = characteristic.getUuid().toString();
                // Hex form of the value; built but not passed on
                StringBuilder stringBuilder = new StringBuilder(data.length);
                // Masking with 0xFF turns a signed byte such as -1 into 255, so %02x prints ff
                // instead of a sign-extended form.
                for (byte byteChar : data)
                    stringBuilder.append(String.format("%02x", byteChar & 0xFF));

                // Notify live listeners and drop the ones that were collected
                synchronized (characteristicListeners) {
                Iterator<WeakReference<OnCharacteristicChangeListener>> iterator = characteristicListeners.iterator();
                while (iterator.hasNext()) {
                    WeakReference<OnCharacteristicChangeListener> l = iterator.next();
                    if (l != null) {
                        OnCharacteristicChangeListener listener = l.get();
                        if (listener != null) {
                            // The raw bytes are decoded with the platform default charset, so
                            // bytes 0x4F 0x4B arrive as "OK". Listeners run while the set is
                            // locked.
                            listener.onCharacteristicChanged(deviceAddress, serviceUuid, characteristicUuid, new String(data));
                        } else {
                            // Removing through the iterator keeps the loop valid while it prunes
                            // collected listeners.
                            iterator.remove();
                        }
                    } else {
                        iterator.remove();
                    }
                }
                }
            }
        }
    }

    @Override
    public boolean isConnected() {
        // Reports whether Bluetooth is usable, not whether a GATT link is up.
        if (bluetoothAdapter == null) {
            return false;
        }
        if (!bluetoothAdapter.isEnabled()) {
            // When the adapter is off, this asks the user to turn it on through the live activity.
            // Request code 1001 comes back in that activity's onActivityResult, and this call
            // still returns false.
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.startActivityForResult(enableBtIntent, 1001);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean connect(String deviceAddress) {
        if (bluetoothAdapter == null || deviceAddress == null) {
            return false;
        }
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
        if (device == null) {
            return false;
        }
        Activity activity = activityRef.get();
        if (activity == null) {
            return false;
        }
        // Only one GATT link is kept: an existing one is disconnected and closed before the new
        // one replaces the field.
        if (gatt != null) {
            disconnect();
        }
        stopScan2();
        // From API 23 the LE transport is requested explicitly. With autoConnect set to true, the
        // stack connects when the device becomes available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(activity, true, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = device.connectGatt(activity, true, gattCallback);
        }
        // True only means the connection was requested; the outcome arrives in the callback's
        // onConnectionStateChange.
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void disconnect() {
        // Tears the link down and frees the client. Afterwards the gatt-based getters return null,
        // and reads, writes and notification setup return false, until connect runs again.
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public List<BluetoothDevice> getDevices() {
        WeakReference<Activity> activityRef = this.activityRef;
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                // The manager is looked up again on each call and cached in the public field;
                // without a live activity the result is null rather than an empty list.
                bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                return bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
            }
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void release() {
        if (gatt != null) {
            // Starts service discovery on the open link. The result arrives later in the
            // callback's onServicesDiscovered, which is where notifications get enabled.
            gatt.discoverServices();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public List<BluetoothGattService> getServices() {
        // Returns null when no link is open.
        if (gatt == null) {
            return null;
        }
        return gatt.getServices();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public BluetoothGattService getService(UUID serviceUUID) {
        if (gatt == null) {
            return null;
        }
        return gatt.getService(serviceUUID);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public BluetoothGattCharacteristic getCharacteristic(BluetoothGattService gattService, UUID characteristicUUID) {
        if (gattService == null) {
            return null;
        }
        return gattService.getCharacteristic(characteristicUUID);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public List<BluetoothGattCharacteristic> getCharacteristics(BluetoothGattService gattService) {
        if (gattService == null) {
            return null;
        }
        return gattService.getCharacteristics();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        boolean success = false;
        // The local notification flag is set first. Only when the stack accepts it are the
        // descriptors searched for the configuration one.
        if (gatt != null && characteristic != null && gatt.setCharacteristicNotification(characteristic, enabled)) {
            List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
            if (descriptors != null && descriptors.size() > 0) {
                for (BluetoothGattDescriptor descriptor : descriptors) {
                    // The result becomes true as soon as the characteristic has any descriptor.
                    // The loop stops at the first configuration descriptor, right after writing
                    // it.
                    success = true;
                    if (CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                        descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                        gatt.writeDescriptor(descriptor);
                        break;
                    }
                }
            }
        }
        return success;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (gatt != null && characteristic != null) {
            // Returns whether the read was started; the value arrives in onCharacteristicRead and,
            // on success, goes to the characteristic listeners.
            return gatt.readCharacteristic(characteristic);
        }
        return false;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (gatt != null && characteristic != null) {
            characteristic.setValue(value);
            // The default write type asks the device to acknowledge. The returned flag only says
            // the write was started; completion is reported in onCharacteristicWrite.
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            return gatt.writeCharacteristic(characteristic);
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void close() {
        // Unlike disconnect, this only releases the client without first requesting a disconnect.
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    /**
     * BleGattCallback uses these two static helpers to reach private state. The returned reference
     * is null if no connection listener was ever set.
     */
    public static WeakReference getConnectionStateListener(AbsBleService service) {
        return service.connectionStateListener;
    }

    public static void notifyCharacteristicChanged(AbsBleService service, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        service.notifyCharacteristicListeners(gatt, characteristic);
    }
}
