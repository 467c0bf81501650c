/*
 * Manages one printer or scale connection over Bluetooth and builds a matching printer object for
 * it. Devices that BleDeviceManager supports are connected through it on a background thread.
 * Other devices go through BtManager when it is initialized, classic first and then BLE, or else
 * through an RFCOMM socket connected on the same single-thread executor. mBluetoothDevice and
 * mBluetoothSocket hold the last target and its socket, and connect, reconnect, disconnect and
 * printer lookup all share them. Printer classes registered under name fragments are created by
 * reflection with the socket once the connected device's name contains a key. needReConnect,
 * isConnecting and lifeCycle drive the reconnect attempt made by checkConnection.
 */
package com.milavan.btlibrary;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.btlibrary.ble.listener.PrintListener;
import com.milavan.btlibrary.interfaces.OnSocketConnectionListener;
import com.milavan.btlibrary.printer.interfaces.IBTScale;
import com.milavan.btlibrary.printer.interfaces.IOutPrinter;
import com.milavan.easybt.BtManager;
import com.milavan.easybt.bluetooth.ClassicBluetooth;
import com.milavan.easybt.callback.ble.BleGattCallback;
import com.milavan.easybt.callback.classic.CbtCallback;
import com.milavan.easybt.data.BtDevice;
import com.milavan.easybt.exception.BleException;
import com.milavan.easybt.utils.BleLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * socket连接管理类
 */
public class SocketService {
    public static final String TAG = "SocketService";

    /**
     * Set by doConnect on the raw path, or taken from BtManager on a classic connect. Every new
     * attempt closes and clears it first, and disconnect clears it once it is closed.
     */
    private BluetoothSocket mBluetoothSocket;
    /**
     * The last device used on the non-BleDeviceManager paths. disconnect keeps it, so
     * checkConnection can reconnect to it later.
     */
    private BluetoothDevice mBluetoothDevice;
    /**
     * A single thread, so BLE connect tasks and raw socket connects run one at a time in the order
     * they are submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Keys are name fragments matched against the device name. Each class needs a public
     * constructor taking a BluetoothSocket (see getPrinter).
     */
    private HashMap<String, Class<? extends IOutPrinter>> mPrinterHashMap = new HashMap<>();

    /**
     * 是否正在连接
     */
    boolean isConnecting=false;
    BtLifeCycle lifeCycle=null;
    /**
     * Set from outside. It is cleared when a classic or raw socket connect succeeds and when
     * checkConnection reconnects.
     */
    boolean needReConnect=false;

    public void setNeedReConnect(boolean needReConnect) {
        this.needReConnect = needReConnect;
    }

    /**
     * 创建蓝牙连接
     */
    public void createAndConnectBluetoothSocket(final BluetoothDevice device,
                                                final OnSocketConnectionListener onSocketConnectionListener) {
        // Supported BLE names skip the socket logic entirely and leave mBluetoothDevice unchanged.
        // The listener gets onSuccess from the connected callback and onFail from the disconnected
        // one, so onFail can also arrive much later when an established link drops.
        if (device != null && BleDeviceManager.getInstance().isSupport(device)) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        BleDeviceManager.getInstance().connect(device, new BleDeviceManager.IConnectAction() {
                            @Override
                            public void connected(BluetoothGatt gatt, BluetoothDevice device) {
                                if (onSocketConnectionListener != null) {
                                    onSocketConnectionListener.onSuccess();
                                }
                            }

                            @Override
                            public void disconnected(BluetoothGatt gatt, BluetoothDevice device) {
                                if (onSocketConnectionListener != null) {
                                    onSocketConnectionListener.onFail();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        onSocketConnectionListener.onFail();
                        return;
                    }
                }
            });
            return;
        }

        if (device == null) {
            onSocketConnectionListener.onFail();
            return;
        }

        // Connects again when there is no previous device, when either address is empty or when
        // the addresses differ. For the same address, an existing connected socket gives onSuccess
        // at once with no new connect, and otherwise the stored device is reconnected.
        if (mBluetoothDevice == null) {
            mBluetoothDevice = device;
            doConnect(mBluetoothDevice, onSocketConnectionListener);
        } else {
            String preDeviceAddress = mBluetoothDevice.getAddress();
            String currDeviceAddress = device.getAddress();

            if (TextUtils.isEmpty(preDeviceAddress) || TextUtils
                    .isEmpty(currDeviceAddress) || !preDeviceAddress
                    .equals(currDeviceAddress)) {
                mBluetoothDevice = device;
                doConnect(mBluetoothDevice, onSocketConnectionListener);
            } else {
                if (mBluetoothSocket == null) {
                    doConnect(mBluetoothDevice, onSocketConnectionListener);
                } else {
                    if (mBluetoothSocket.isConnected()) {
                        onSocketConnectionListener.onSuccess();
                    } else {
                        doConnect(mBluetoothDevice, onSocketConnectionListener);
                    }
                }
            }
        }
    }

    public interface  Action<T> {
        void onAction(T data);
    }

    /**
     * Tries anything only when a device is stored, auto-connect is on and needReConnect is set. In
     * every other case it reports true without probing the link. isConnecting is set only by
     * doConnectNew, so the in-flight guard below only blocks while a BtManager connect is running.
     */
    public void checkConnection(final Action<Boolean> callback){
        boolean autoConn= BtManager.getInstance().isAutoConnect();
        if(mBluetoothDevice != null && autoConn && needReConnect) {

                // A second call during a running attempt gets false and onReConnecting, and it
                // does not start another connect.
                if(isConnecting){
                    if(callback!=null){
                        callback.onAction(false);
                    }
                 if(lifeCycle!=null) {
                     lifeCycle.onReConnecting();
                 }
                 return;
                }

                doConnect(mBluetoothDevice, new OnSocketConnectionListener() {
                    @Override
                    public void onSuccess() {
                        needReConnect=false;
                        if(callback!=null){
                            callback.onAction(true);
                        }
                        if(lifeCycle!=null) {
                            lifeCycle.onReConnectSuccess();
                        }
                        BleLog.d(TAG,"re connect success!");
                    }

                    @Override
                    public void onFail() {
                        if(callback!=null){
                            callback.onAction(false);
                        }
                        if(lifeCycle!=null) {
                            lifeCycle.onReConnectFail();
                        }
                        BleLog.d(TAG,"re connect fail!");
                    }

                    // Bonding only logs, so the callback and lifeCycle hear nothing for this
                    // attempt.
                    @Override
                    public void onBonding() {
                        BleLog.d(TAG,"re connect fail!   onBonding");
                    }
                });


        }else {
            Log.d(TAG, "conn  is Good!");
            if (callback != null) {
                callback.onAction(true);
            }
        }

    }

    public boolean isSocketConnected() {
        // Checked in order. A live BleDeviceManager link counts first. A pending reconnect with
        // auto-connect on also counts as connected. Otherwise a socket is required, and it is true
        // when the socket is connected or BtManager reports the stored address as connected.
        if (BleDeviceManager.getInstance().isConnected()) {
            return true;
        }else {
            if (mBluetoothDevice != null && needReConnect && BtManager.getInstance().isAutoConnect()) {
                return true;
            }
        }

        // A BLE connect through BtManager never sets the socket, so that link alone gives false
        // here.
        if (mBluetoothSocket == null) {
            return false;
        } else {
            return mBluetoothSocket.isConnected() ||
                    (mBluetoothDevice != null&&BtManager.getInstance().isConnected(mBluetoothDevice.getAddress()));
        }
    }

    /**
     * 断开连接
     */
    public boolean disconnect() {
        // Always runs first, whichever path made the connection.
        BleDeviceManager.getInstance().disConnect();
        // With a socket, closing it is the whole disconnect. Without one, BtManager is asked to
        // drop the stored address. The result is false only when close throws, and
        // mBluetoothDevice is kept either way.
        if (mBluetoothSocket != null) {
            try {
                mBluetoothSocket.close();
                mBluetoothSocket=null;
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }else{
            if(mBluetoothDevice!=null) {
                BtManager.getInstance().disconnect(mBluetoothDevice.getAddress());
            }
        }

        return true;
    }

    private void doConnect(final BluetoothDevice device,
                           final OnSocketConnectionListener onSocketConnectionListener) {
        try {
            // Any previous socket is closed first, so at most one socket is held.
            if (mBluetoothSocket != null) {
                mBluetoothSocket.close();
                mBluetoothSocket = null;
            }

            // 设备未配对时先发起配对
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // When createBond starts, the attempt ends with onBonding and nothing connects, so
                // the caller must call again once pairing is done. If createBond returns false,
                // the code goes on and tries to connect unbonded.
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    if (device.createBond()) {
                        BleLog.e(TAG, "bonding...");

                        onSocketConnectionListener.onBonding();
                        return;
                    }
                }
            }

            // An initialized BtManager takes over, and the raw socket path below is then never
            // used.
            if (BtManager.getInstance().isInited()) {
                doConnectNew(device, onSocketConnectionListener);
                return;
            }

            // Creating the socket does not connect it. BluetoothSocket.connect blocks, so that
            // step runs on the executor.
            mBluetoothSocket =
                device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
            if (!((mBluetoothSocket == null) || (mBluetoothSocket.isConnected()))) {
                // The local copy makes the task connect this socket even if the field is replaced
                // or cleared before it runs.
                final BluetoothSocket socket = mBluetoothSocket;
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            socket.connect();

                            // Cleared before onSuccess, so a listener that calls checkConnection
                            // sees no pending reconnect.
                            needReConnect=false;

                            onSocketConnectionListener.onSuccess();
                        } catch (IOException e) {
                            e.printStackTrace();
                            onSocketConnectionListener.onFail();
                        }
                    }
                });
            } else {
                onSocketConnectionListener.onFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            onSocketConnectionListener.onFail();
        }
    }

    private void doConnectNew(final BluetoothDevice device,
                              final OnSocketConnectionListener onSocketConnectionListener) {
        try {
            if (mBluetoothSocket != null) {
                mBluetoothSocket.close();
                mBluetoothSocket = null;
            }

            BtDevice btDevice = new BtDevice(device);
            // Set before dispatch. The bonding, fail and success callbacks each reset it, and so
            // does the unsupported-device branch.
            isConnecting=true;
            // Classic is preferred when the device supports both classic and BLE.
            if (btDevice.canClassic()) {
                BtManager.getInstance().connectCbt(btDevice, new CbtCallback() {
                    @Override
                    public void onStartConnect() {

                    }

                    @Override
                    public void onBonding(BtDevice device) {
                        super.onBonding(device);
                        isConnecting=false;

                        if(onSocketConnectionListener!=null) {
                            onSocketConnectionListener.onBonding();
                        }
                    }

                    @Override
                    public void onConnectFail(BtDevice device, BleException exception) {
                        isConnecting=false;

                        if(onSocketConnectionListener!=null) {
                            onSocketConnectionListener.onFail();
                        }
                    }

                    @Override
                    public void onConnectSuccess(ClassicBluetooth bluetooth) {
                        isConnecting=false;
                        needReConnect=false;
                        // Keeps BtManager's socket so getPrinter can pass it to registered printer
                        // classes.
                        mBluetoothSocket = bluetooth.getmBluetoothSocket();
                        if(onSocketConnectionListener!=null) {
                            onSocketConnectionListener.onSuccess();
                        }
                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, BtDevice device) {

                    }
                });
            } else if (btDevice.canBle()) {
                BtManager.getInstance().connectBle(btDevice, new BleGattCallback() {
                    @Override
                    public void onStartConnect() {

                    }

                    @Override
                    public void onConnectFail(BtDevice device, BleException exception) {
                        isConnecting=false;

                        if(onSocketConnectionListener!=null) {
                            onSocketConnectionListener.onFail();
                        }
                    }

                    @Override
                    public void onConnectSuccess(BtDevice device, BluetoothGatt gatt, int status) {
                        // A BLE success leaves mBluetoothSocket null and does not clear
                        // needReConnect.
                        isConnecting=false;
                        if(onSocketConnectionListener!=null) {
                            onSocketConnectionListener.onSuccess();
                        }
                    }

                    @Override
                    public void onDisConnected(boolean isActiveDisConnected, BtDevice device,
                                               BluetoothGatt gatt, int status) {

                    }
                });
            } else {
                isConnecting=false;
                if(onSocketConnectionListener!=null) {
                    onSocketConnectionListener.onFail();
                }
                BleLog.e("doConnectNew:not support ble!");
            }
        } catch (Exception e) {
            onSocketConnectionListener.onFail();
            BleLog.e(e.getLocalizedMessage());
        }
    }

    /**
     * 重新连接
     */
    public void reConnect() {
        // Blocks the calling thread, does nothing without a socket, and only prints any
        // IOException.
        try {
            if (mBluetoothSocket != null) {
                mBluetoothSocket.connect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册打印机
     */
    public void registerPrinter(String name, Class<? extends IOutPrinter> iPrinter) {
        // An empty name or a null class is ignored, and registering an existing name replaces its
        // class.
        if (TextUtils.isEmpty(name) || iPrinter == null) {
            return;
        }
        mPrinterHashMap.put(name, iPrinter);
    }

    /**
     * 取消注册打印机
     */
    public void unregisterPrinter(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        mPrinterHashMap.remove(name);
    }

    /**
     * 清除注册的所有打印机
     */
    public void clearPrinter() {
        mPrinterHashMap.clear();
    }

    /**
     * 当前连接的设备的名称
     */
    private String getCurrentPrinterName() {
        // A live BleDeviceManager link takes precedence over the stored socket-path device.
        if (BleDeviceManager.getInstance().isConnected()) {
            BluetoothDevice device=BleDeviceManager.getInstance().getCurrentDevice();
            if(device==null){
                return null;
            }
            return device.getName();
        }
        return mBluetoothDevice == null ? null : mBluetoothDevice.getName();
    }

    /**
     * get support printer names
     */
    public Set<String> getPrintersName() {
        // HashMap.keySet is a live view, so later register and unregister calls show through it,
        // and removing from it removes the registration.
        return mPrinterHashMap.keySet();
    }

    /**
     * 根据当前连接的设备名称获取打印机实现类
     */
    private IOutPrinter getPrinter() {
        String name = getCurrentPrinterName();
        // A live BLE manager link returns its printer whatever is registered.
        if(BleDeviceManager.getInstance().isConnected()){
            return BleDeviceManager.getInstance().getPrinter();
        }
        if (name == null) {
            return null;
        }

        Iterator<String> printers = mPrinterHashMap.keySet().iterator();
        String printerKey;

        // Picks the first key whose fragment occurs in the device name. For example, the name
        // "P-58X" matches a key "58". HashMap order is unspecified, so when several keys match,
        // which one wins is not fixed. With no match, the result is null.
        do {
            if (!printers.hasNext()) {
                return null;
            }
            printerKey = printers.next();
        } while (name.indexOf(printerKey) < 0);

        Class<? extends IOutPrinter> iPrinterClass = mPrinterHashMap.get(printerKey);

        if (iPrinterClass != null) {
            try {
                // A new instance is created on each call, using the public constructor that takes
                // a BluetoothSocket. A missing constructor or a throwing constructor is printed
                // and ends in null.
                return iPrinterClass.getConstructor(new Class[] {BluetoothSocket.class})
                    .newInstance(new Object[] {mBluetoothSocket});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public IBTScale getScale() {
        IOutPrinter printer = getPrinter();

        // Null unless the current printer also implements IBTScale.
        if (printer == null || !(printer instanceof IBTScale)) {
            return null;
        }

        return (IBTScale)printer;
    }

    public IOutPrinter getOutPrinter(PrintListener listener) {
        // getPrinter returns a new object on each call, so the listener goes only to this
        // instance.
        IOutPrinter iOutPrinter = getPrinter();
        if (iOutPrinter != null) {
            iOutPrinter.setPrintListener(listener);
        }
        return iOutPrinter;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public interface  BtLifeCycle{
        void onReConnecting();
        void onReConnectSuccess();
        void onReConnectFail();
        void onDisConnect();
    }

    public void setLifeCycle(BtLifeCycle lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public BtLifeCycle getLifeCycle() {
        return lifeCycle;
    }
}
