/*
 * Wraps the Fsc BLE central API in a process-wide singleton that finds supported devices, connects
 * to one and builds a printer over the link. init must run first: until it sets bleApi, connect
 * and startScan throw inside their try blocks, only log, and connect returns false, while
 * isConnected returns false. connect and startScan each install a new callback object on the same
 * API, so starting a scan replaces the connection callbacks, and connecting replaces the scan
 * callback. The device field follows the connection callbacks and disConnect, and SocketService
 * reads it through getCurrentDevice.
 */
package com.milavan.btlibrary;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.btlibrary.printer.BLeLocalPrinter;
import com.milavan.btlibrary.printer.KMCloudPrinter;
import com.milavan.btlibrary.printer.interfaces.IOutPrinter;
import com.feasycom.bean.BluetoothDeviceWrapper;
import com.feasycom.controler.FscBleCentralApi;
import com.feasycom.controler.FscBleCentralApiImp;
import com.feasycom.controler.FscBleCentralCallbacksImp;
import com.feasycom.controler.FscSppApiImp;

import java.util.HashSet;

public class BleDeviceManager {
    public static final String TAG = "BleDeviceManager";
    /**
     * Created eagerly, and the private constructor keeps this the only instance.
     */
    private static BleDeviceManager _instance = new BleDeviceManager();

    public static BleDeviceManager getInstance() {
        return _instance;
    }

    /**
     * Null until init gets the API, and then used by every other method.
     */
    FscBleCentralApi bleApi=null;
    /**
     * Name fragments, not full names: a device counts as supported when its name contains any
     * entry.
     */
    private String[] supportDevices = new String[]{"CNCP"};

    /**
     * Set by the connected callback and cleared by the disconnected callback or by disConnect.
     */
    BluetoothDevice device=null;

    /**
     * The context-taking getInstance calls create the BLE and SPP API singletons first, so the
     * no-argument call can then return the BLE one. Any exception is only logged, so callers
     * cannot tell whether init succeeded.
     */
    public void init(Context context) {
        try {
            FscBleCentralApiImp.getInstance(context);
            FscSppApiImp.getInstance(context);
            bleApi = FscBleCentralApiImp.getInstance();
            bleApi.initialize();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    private BleDeviceManager() {
    }

    public boolean isSupport(BluetoothDevice btDevice) {
        return isSupport(btDevice.getName());
    }

    /**
     * Case-sensitive substring match, so a name like "XX-CNCP-01" matches. Null or empty names are
     * never supported.
     */
    private boolean isSupport(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) {
            return false;
        }

        for (int i = 0; i < supportDevices.length; i++) {

            if (deviceName.contains(supportDevices[i])) {
                return true;
            }

        }
        return false;
    }

    /**
     * The return value only says whether the connect call was accepted. The real outcome arrives
     * later through connectAction. It returns false for an empty address or when the API throws.
     */
    public boolean connect(final BluetoothDevice device, final IConnectAction connectAction){
        if(TextUtils.isEmpty(device.getAddress())){
            return false;
        }

        try {
            bleApi.setCallbacks(new FscBleCentralCallbacksImp() {
                @Override
                public void blePeripheralConnected(BluetoothGatt gatt, BluetoothDevice device) {
                    super.blePeripheralConnected(gatt, device);
                    // The device is recorded before connectAction runs, so getCurrentDevice
                    // already returns it inside the listener.
                    BleDeviceManager.this.device=device;
                    if(connectAction!=null){
                        connectAction.connected(gatt,device);
                    }
                }

                @Override
                public void blePeripheralDisonnected(BluetoothGatt gatt, BluetoothDevice device) {
                    super.blePeripheralDisonnected(gatt, device);
                    // Cleared before notifying, so the listener sees no current device.
                    BleDeviceManager.this.device=null;
                    if(connectAction!=null){
                        connectAction.disconnected(gatt,device);
                    }
                }

                @Override
                public void packetReceived(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattService service, BluetoothGattCharacteristic characteristic, String errCode, String MSGTAG, byte[] data, String cmd) {
                    super.packetReceived(gatt, device, service, characteristic, errCode, MSGTAG, data, cmd);
                }

                @Override
                public void sendPacketProgress(BluetoothGatt gatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, int val, byte[] also) {
                    super.sendPacketProgress(gatt, device, characteristic, val, also);
                }

                @Override
                public void otaProgressUpdate(int p0, int p1) {
                    super.otaProgressUpdate(p0, p1);
                }
            });
            // Called after setCallbacks, so the callbacks above are in place before any connection
            // event can arrive.
            return bleApi.connect(device.getAddress());
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return false;
    }


    public interface IConnectAction {
        void connected(BluetoothGatt gatt, BluetoothDevice device);

        void disconnected(BluetoothGatt gatt, BluetoothDevice device);
    }


    /**
     * The cache is created for each call, so a device already reported by an earlier scan is
     * reported again. Within one scan, each address reaches the listener once, and only supported
     * names are passed on.
     */
    public void startScan(final IDeviceScan scanListener){
        try {
            final HashSet<String> cache=new HashSet<>();
            bleApi.setCallbacks(new FscBleCentralCallbacksImp() {
                @Override
                public void blePeripheralFound(BluetoothDeviceWrapper bluetoothDevice, int rssi, byte[]  scanRecord) {
                    super.blePeripheralFound(bluetoothDevice, rssi, scanRecord);
                    if (bluetoothDevice == null) {
                        return;
                    }
                    if (isSupport(bluetoothDevice.getName())) {
                        if(cache.contains(bluetoothDevice.getAddress())){
                            return ;
                        }
                        cache.add(bluetoothDevice.getAddress());
                        scanListener.blePeripheralFound(bluetoothDevice);
                    }
                }
            });

            bleApi.startScan(0);

            // Runs after starting the scan. A device that is already connected is also reported,
            // wrapped with rssi 0 and no scan record. Its address goes into the cache, so scan
            // results for it are then dropped.
            if (isConnected() && scanListener != null) {
                cache.add(device.getAddress());
                scanListener.blePeripheralFound(new BluetoothDeviceWrapper(device, 0, null));
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    public interface IDeviceScan {
        void blePeripheralFound(BluetoothDeviceWrapper bluetoothDevice);
    }

    /**
     * Clears device at once instead of waiting for the disconnected callback. Does nothing before
     * init.
     */
    public void disConnect(){
        if(bleApi!=null) {
            try {
                bleApi.disconnect();
                device=null;
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Builds a new printer wrapper around the API on every call, and returns null only if
     * construction throws.
     */
    public IOutPrinter getPrinter(){
        try {
            return new KMCloudPrinter(new BLeLocalPrinter(bleApi));
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    public BluetoothDevice getCurrentDevice(){
        return device;
    }


    /**
     * False before init, and otherwise whatever the API reports.
     */
    public boolean isConnected(){
        if(bleApi==null){
            return false;
        }

        return bleApi.isConnected();
    }
}
