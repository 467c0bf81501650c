/*
 * Holds one GATT connection to a BLE peripheral and the listeners that hear about it, and leaves
 * scanning to subclasses. connect stops any scan, drops the previous connection and opens a new
 * one. Events for that connection arrive at mBluetoothGattCallback: a connected state starts
 * service discovery, and discovered services, characteristic notifications and successful reads
 * are passed on to the registered listeners. Methods that act on the connection do nothing or
 * return false or null until connect has stored mBluetoothGatt. Every listener and the Activity
 * are held through weak references, so callers must keep their own strong references.
 */
package com.milavan.btlibrary.ble.service;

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

import com.milavan.btlibrary.ble.listener.BleScanListener;
import com.milavan.btlibrary.ble.listener.BleScanResultListener;
import com.milavan.btlibrary.ble.listener.OnCharacteristicChangeListener;
import com.milavan.btlibrary.ble.listener.OnConnectionStateChangeListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public abstract class AbsBleService implements IBleService {
    /**
     * Used as the Context for connectGatt and getSystemService and to start the enable request;
     * the constructor sets it and refreshActivity replaces it.
     */
    protected WeakReference<Activity> mActivityWeakReference;
    /**
     * Null when the device has no Bluetooth adapter; connect and the subclass scan methods check
     * for that.
     */
    protected BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    protected WeakReference<BleScanListener> mBleScanListener;
    protected WeakReference<BleScanResultListener> mBleScanResultListener;
    /**
     * The single current connection: connect sets it, disconnect and close clear it, and every
     * GATT operation below reads it.
     */
    private BluetoothGatt mBluetoothGatt;
    private WeakReference<OnConnectionStateChangeListener> mOnConnectionStateChangeListener;
    protected BluetoothManager bluetoothManager;
    /**
     * Shared with subclasses, which set it when a scan starts and use it to ignore a second start
     * until stopLeScan or a failure clears it.
     */
    protected Boolean isScanning = false;
    /**
     * Many listeners may register here, guarded by synchronizing on the set itself. WeakReference
     * does not override equals, so registering the same listener twice stores two entries and that
     * listener is called twice for each change.
     */
    private Set<WeakReference<OnCharacteristicChangeListener>> mOnCharacteristicChangeListenerSet = new HashSet<>();
    /**
     * Standard Client Characteristic Configuration descriptor UUID; setCharacteristicNotification
     * writes the enable or disable value to the descriptor with this UUID.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            System.out.println("======================onConnectionStateChange");
            // With no live listener the method returns here, before the state branches, so in that
            // case neither service discovery nor gatt.close runs.
            if (mOnConnectionStateChangeListener == null) {
                return;
            }
            OnConnectionStateChangeListener onConnectionStateChangeListener = mOnConnectionStateChangeListener.get();
            if (onConnectionStateChangeListener == null) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                System.out.println("======================STATE_CONNECTED");
                // The listener hears about the connection before services are known; the services
                // arrive later through onServicesDiscovered.
                onConnectionStateChangeListener.connected(gatt.getDevice());
                try {
                    // Blocks this callback thread for 500 ms before asking for discovery.
                    // discoverServices works on the stored mBluetoothGatt rather than the gatt
                    // argument, and it does nothing if that field is null.
                    Thread.sleep(500);
                    discoverServices();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                System.out.println("======================STATE_DISCONNECTED");
                // Closes the client object passed in, while mBluetoothGatt keeps its value until
                // disconnect or close clears it.
                gatt.close();
                onConnectionStateChangeListener.disconnected();
            } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                System.out.println("======================STATE_CONNECTING");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                System.out.println("======================STATE_DISCONNECTING");
            }

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // A failed discovery or a null service list is dropped without notifying anyone.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> bluetoothGattServices = gatt.getServices();
                if (bluetoothGattServices != null) {
                    if (mOnConnectionStateChangeListener == null) {
                        return;
                    }
                    OnConnectionStateChangeListener onConnectionStateChangeListener = mOnConnectionStateChangeListener.get();
                    if (onConnectionStateChangeListener == null) {
                        return;
                    }
                    onConnectionStateChangeListener.onServicesDiscovered(bluetoothGattServices);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Notifications go through the same hex dispatch as successful reads, so listeners
            // receive both through onCharacteristicChanged and cannot tell them apart.
            checkOnCharacteristicChangeListener(gatt, characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // Failed reads are not reported to any listener.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                checkOnCharacteristicChangeListener(gatt, characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            // Writes are only logged; no listener is told whether a write succeeded.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (characteristic.getValue() != null) {
                    System.out.println("===========================ok");
                }
            }
        }

    };

    /**
     * Only the Activity is taken here; the adapter comes from the field initializer and the GATT
     * connection from connect.
     */
    public AbsBleService(Activity activity) {
        this.mActivityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void refreshActivity(Activity activity) {
        this.mActivityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void setBleScanListener(BleScanListener bleScanListener) {
        // Replaces any earlier scan listener; only one is kept, and it is held weakly.
        this.mBleScanListener = new WeakReference<>(bleScanListener);
    }

    @Override
    public void setBleScanResultListener(BleScanResultListener bleScanResultListener) {
        this.mBleScanResultListener = new WeakReference<BleScanResultListener>(bleScanResultListener);
    }

    @Override
    public void setOnConnectionStateChangeListener(OnConnectionStateChangeListener onConnectionStateChangeListener) {
        this.mOnConnectionStateChangeListener = new WeakReference<OnConnectionStateChangeListener>(onConnectionStateChangeListener);
    }

    @Override
    public void setOnCharacteristicChangeListener(OnCharacteristicChangeListener onCharacteristicChangeListener) {
        // A null listener is ignored. An entry leaves the set only after its listener has been
        // garbage collected, when the next dispatch prunes it.
        if(onCharacteristicChangeListener!=null){
            synchronized (mOnCharacteristicChangeListenerSet) {
                this.mOnCharacteristicChangeListenerSet.add(new WeakReference<OnCharacteristicChangeListener>(onCharacteristicChangeListener));
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void checkOnCharacteristicChangeListener(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Nothing is dispatched when the characteristic has no value or no listener is registered.
        byte[] data = characteristic.getValue();
        if (this.mOnCharacteristicChangeListenerSet != null && data != null && this.mOnCharacteristicChangeListenerSet.size() > 0) {
            StringBuilder builder;
            OnCharacteristicChangeListener onCharacteristicChangeListener;
            String deviceMac = gatt.getDevice().getAddress();//设备Mac
            String UUID = characteristic.getService().getUuid().toString();//设备UUID
            String UUIDC = characteristic.getUuid().toString();//设备UUIDC
            builder = new StringBuilder();

            int length = data.length;

            // Each byte is masked to 0..255 and printed as two lowercase hex digits, so the bytes
            // {0x01, (byte) 0xAB, -1} become "01abff". Without the mask, 0xAB (-85) would
            // sign-extend and print as "ffffffab".
            for (int i = 0; i < length; ++i) {
                byte byteChar = data[i];
                builder.append(String.format("%02x", new Object[]{Integer.valueOf(byteChar & 255)}));
            }
            // Locks the same monitor as setOnCharacteristicChangeListener, so a registration
            // cannot change the set during iteration; removals go through the iterator to avoid a
            // ConcurrentModificationException.
            synchronized (mOnCharacteristicChangeListenerSet) {
            Iterator<WeakReference<OnCharacteristicChangeListener>> it = mOnCharacteristicChangeListenerSet.iterator();
            while (it.hasNext()){
                WeakReference<OnCharacteristicChangeListener> weakReference = it.next();
                if(weakReference!=null){
                    onCharacteristicChangeListener = weakReference.get();
                    if(onCharacteristicChangeListener!=null){
                        onCharacteristicChangeListener.onCharacteristicChanged(deviceMac, UUID, UUIDC, builder.toString());
                    }else{
                        // Entries whose listener has been garbage collected are removed as the
                        // loop meets them.
                        it.remove();
                    }
                }else{
                    it.remove();
                }
            }
            }

        }
    }

    @Override
    public boolean isEnable() {
        return mBluetoothAdapter.isEnabled();
    }

    @Override
    public boolean enableBluetooth() {
        // Returns true only when Bluetooth is already on. Otherwise it asks the user through the
        // system dialog, started with request code 1001, and returns false at once; the caller
        // learns the outcome in onActivityResult for that code. If the Activity is gone, no
        // request is made.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if (mActivityWeakReference != null) {
                Activity activity = mActivityWeakReference.get();
                if (activity != null) {
                    activity.startActivityForResult(enableBtIntent, 1001);
                }
            }
        } else {
            return true;
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public boolean connect(String mac) {
        // Returns true once a connection attempt has started, not when the link is up;
        // STATE_CONNECTED in the callback reports that.
        if (mBluetoothAdapter == null || mac == null) {
            return false;
        }
        BluetoothDevice bluetoothDevice = mBluetoothAdapter.getRemoteDevice(mac);
        if (bluetoothDevice == null) {
            return false;
        }
        Activity activity = mActivityWeakReference.get();
        if (activity == null) {
            return false;
        }
        // Any previous connection is disconnected and closed first, so at most one GATT client is
        // held.
        if (mBluetoothGatt != null) {
            disconnect();
        }
        // The scan is stopped through the subclass's stopLeScan before connecting.
        stopLeScan();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // autoConnect is true, so the platform connects whenever the device becomes available
            // instead of making one direct attempt. From Android M on, the transport is forced to
            // LE; older versions let the platform choose.
            mBluetoothGatt = bluetoothDevice.connectGatt(activity, true, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = bluetoothDevice.connectGatt(activity, true, mBluetoothGattCallback);
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void disconnect() {
        if (mBluetoothGatt != null) {
            // Closing right after disconnecting unregisters the callback, so listeners may not
            // receive disconnected() for this call.
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public List<BluetoothDevice> getConnectedDevices() {
        if (mActivityWeakReference != null) {
            Activity activity = mActivityWeakReference.get();
            if (activity != null) {
                // Looks up the BluetoothManager on each call and stores it in the protected field.
                // Lists every device the system reports as connected over GATT, not only the one
                // held in mBluetoothGatt, and returns null once the Activity has been collected.
                bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
                return bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
            }
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void discoverServices() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.discoverServices();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public List<BluetoothGattService> getServices() {
        if (mBluetoothGatt == null) {
            return null;
        }
        // The list is empty until onServicesDiscovered has fired for the current connection.
        return mBluetoothGatt.getServices();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public BluetoothGattService getService(UUID serviceUUID) {
        if (mBluetoothGatt == null) {
            return null;
        }
        // Returns null both when there is no connection and when the service has not been
        // discovered or is absent.
        return mBluetoothGatt.getService(serviceUUID);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public BluetoothGattCharacteristic getCharacteristic(BluetoothGattService service, UUID characterUuid) {
        if (service == null) {
            return null;
        }
        return service.getCharacteristic(characterUuid);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public List<BluetoothGattCharacteristic> getCharacteristics(BluetoothGattService service) {
        if (service == null) {
            return null;
        }
        return service.getCharacteristics();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        if (mBluetoothGatt != null && characteristic != null) {
            // This call only changes local delivery; the peripheral starts sending notifications
            // once the descriptor write below reaches it.
            boolean flag = mBluetoothGatt.setCharacteristicNotification(characteristic, enable);
            // True only when the local notification setting was applied and the characteristic has
            // at least one descriptor; the client configuration descriptor is then written with the
            // matching enable or disable value.
            if (flag) {
                List<BluetoothGattDescriptor> descriptorList = characteristic.getDescriptors();
                if (descriptorList != null && descriptorList.size() > 0) {
                    for (BluetoothGattDescriptor descriptor : descriptorList) {
                        // Only the first matching descriptor is written, and the result of
                        // writeDescriptor does not affect the return value.
                        if (CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                            descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
                            mBluetoothGatt.writeDescriptor(descriptor);
                            break;
                        }
                    }
                    return true;
                }
            }
        }

        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothGatt != null && characteristic != null) {
            // The value comes back later through onCharacteristicRead and, on success, reaches
            // listeners as a hex string; the boolean only says whether the read was started.
            return mBluetoothGatt.readCharacteristic(characteristic);
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (mBluetoothGatt != null && characteristic != null) {
            // Stores the bytes in the caller's characteristic object and requests a write with
            // response. The boolean says whether the write was queued, and completion arrives in
            // onCharacteristicWrite.
            characteristic.setValue(data);
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            return mBluetoothGatt.writeCharacteristic(characteristic);
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void close() {
        if (mBluetoothGatt != null) {
            // Releases the client without calling disconnect first; connect must be called again
            // before any GATT operation works.
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

}
