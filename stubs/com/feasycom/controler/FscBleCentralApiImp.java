// Stand-in for the Feasycom BLE SDK's central API. Scans go through the platform's LE scanner;
// connecting opens a GATT client on the device (what Robolectric's Bluetooth offers); sending
// writes the first writable characteristic found on the link.
package com.feasycom.controler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.feasycom.bean.BluetoothDeviceWrapper;

public class FscBleCentralApiImp implements FscBleCentralApi {
    private static FscBleCentralApiImp instance;
    private final Context context;
    private FscBleCentralCallbacksImp callbacks = new FscBleCentralCallbacksImp();
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private boolean connected;

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            callbacks.blePeripheralFound(new BluetoothDeviceWrapper(device, rssi, scanRecord), rssi, scanRecord);
        }
    };

    private FscBleCentralApiImp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FscBleCentralApiImp getInstance(Context context) {
        if (instance == null) {
            instance = new FscBleCentralApiImp(context);
        }
        return instance;
    }

    public static synchronized FscBleCentralApiImp getInstance() {
        return instance;
    }

    @Override
    public boolean initialize() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null;
    }

    @Override
    public void setCallbacks(FscBleCentralCallbacksImp callbacks) {
        this.callbacks = callbacks == null ? new FscBleCentralCallbacksImp() : callbacks;
    }

    @Override
    public void startScan(int timeoutMillis) {
        if (adapter != null && adapter.isEnabled()) {
            adapter.startLeScan(scanCallback);
        }
    }

    @Override
    public void stopScan() {
        if (adapter != null) {
            adapter.stopLeScan(scanCallback);
        }
    }

    @Override
    public boolean connect(String address) {
        if (adapter == null || address == null) {
            return false;
        }
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                connected = newState == BluetoothProfile.STATE_CONNECTED;
                if (connected) {
                    g.discoverServices();
                    callbacks.blePeripheralConnected(g, device);
                } else {
                    callbacks.blePeripheralDisonnected(g, device);
                }
            }
        });
        return gatt != null;
    }

    @Override
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected && gatt != null;
    }

    @Override
    public boolean send(byte[] packet) {
        if (!isConnected() || packet == null) {
            return false;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                if ((c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE
                        | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                    c.setValue(packet);
                    boolean ok = gatt.writeCharacteristic(c);
                    callbacks.sendPacketProgress(gatt, gatt.getDevice(), c, ok ? 100 : 0, packet);
                    return ok;
                }
            }
        }
        return false;
    }
}
