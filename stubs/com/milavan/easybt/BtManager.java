// Stand-in for the EasyBT library's manager. Classic connects open the device's SPP RFCOMM socket
// (Robolectric's Bluetooth plays the printer) on a worker thread; LE connects open a GATT client.
// Links are kept per address.
package com.milavan.easybt;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;

import com.milavan.easybt.bluetooth.ClassicBluetooth;
import com.milavan.easybt.callback.ble.BleGattCallback;
import com.milavan.easybt.callback.classic.CbtCallback;
import com.milavan.easybt.data.BtDevice;
import com.milavan.easybt.exception.BleException;
import com.milavan.easybt.utils.BleLog;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BtManager {
    private static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final BtManager INSTANCE = new BtManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, BluetoothSocket> sockets = new ConcurrentHashMap<>();
    private final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<>();
    private Application application;
    private boolean autoConnect = true;
    private int connectOverTime = 10000;
    private int operateTimeout = 5000;

    public static BtManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.application = app;
    }

    public boolean isInited() {
        return application != null;
    }

    public BtManager enableLog(boolean enable) {
        BleLog.isPrint = enable;
        return this;
    }

    public BtManager setConnectOverTime(int millis) {
        this.connectOverTime = millis;
        return this;
    }

    public BtManager setOperateTimeout(int millis) {
        this.operateTimeout = millis;
        return this;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public boolean isConnected(String address) {
        BluetoothSocket socket = address == null ? null : sockets.get(address);
        return (socket != null && socket.isConnected()) || (address != null && gatts.containsKey(address));
    }

    public void disconnect(String address) {
        if (address == null) {
            return;
        }
        BluetoothSocket socket = sockets.remove(address);
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                BleLog.e(e.getMessage());
            }
        }
        BluetoothGatt gatt = gatts.remove(address);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    public void connectCbt(final BtDevice device, final CbtCallback callback) {
        callback.onStartConnect();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BluetoothDevice bd = device.getDevice();
                if (bd.getBondState() == BluetoothDevice.BOND_BONDING) {
                    callback.onBonding(device);
                    return;
                }
                try {
                    BluetoothSocket socket = bd.createRfcommSocketToServiceRecord(SPP);
                    socket.connect();
                    sockets.put(bd.getAddress(), socket);
                    callback.onConnectSuccess(new ClassicBluetooth(device, socket));
                } catch (IOException e) {
                    callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_OTHER, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    public void connectBle(final BtDevice device, final BleGattCallback callback) {
        callback.onStartConnect();
        final BluetoothDevice bd = device.getDevice();
        BluetoothGatt gatt = bd.connectGatt(application, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    gatts.put(bd.getAddress(), g);
                    callback.onConnectSuccess(device, g, status);
                } else if (gatts.remove(bd.getAddress()) != null) {
                    callback.onDisConnected(false, device, g, status);
                } else {
                    callback.onConnectFail(device, new BleException(status, "gatt state " + newState));
                }
            }
        });
        if (gatt == null) {
            callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_OTHER, "no gatt"));
        }
    }
}
