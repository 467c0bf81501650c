/*
 * Drives a Bluetooth LE binding flow through the shared BleGatt client: it scans for nearby
 * devices, connects, sends JSON commands and turns the device's JSON replies into calls on one
 * registered JunoBleCallback. Each outgoing request is a JSON object with an "action" key, sent as
 * UTF-8 bytes. Replies are parsed only by the connection listener that connectDevice installs, so
 * connectDevice, run directly or through bleAutoBind, must come before replies can reach the
 * callback. A station-bind reply starts a server registration, and its outcome becomes
 * onBindResult. Each method first checks the static $ipChange and, when it is set, forwards the
 * call there instead of running its body.
 */
package com.jaldedor.android.iot.helper;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.ble.BleAction;
import com.jaldedor.android.ble.BleDevice;
import com.jaldedor.android.ble.BleGatt;
import com.jaldedor.android.ble.client.BleConnectionListener;
import com.jaldedor.android.ble.client.BleScanListener;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.iot.core.adapter.CoreDetectModel;
import com.jaldedor.android.iot.data.IoTData;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.login.internal.Action;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoreNativeWorker {
    /**
     * Shared by all methods of this class; while it is null, every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Static bridge that lets the anonymous listeners below read the private callback field
     * through getCallback; the result can be null.
     */
    public static JunoBleCallback callbackOf(CoreNativeWorker worker) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? worker.getCallback() : (JunoBleCallback) ipChange.ipc$dispatch("e80ff9de", new Object[]{worker});
    }

    /**
     * Static bridge that lets the connect action in bleAutoBind call the private
     * sendJunoStationBind.
     */
    public static void bindStation(CoreNativeWorker worker, String macAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            worker.sendJunoStationBind(macAddress);
        } else {
            ipChange.ipc$dispatch("6f20b074", new Object[]{worker, macAddress});
        }
    }

    /**
     * Static bridge that lets the connection listener hand reply text to the private
     * parseBleMessage.
     */
    public static void dispatchBleMessage(CoreNativeWorker worker, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            worker.parseBleMessage(message);
        } else {
            ipChange.ipc$dispatch("524c63b5", new Object[]{worker, message});
        }
    }

    /**
     * Receives the parsed device replies. onCoreVersion has an empty default, so implementers need
     * only supply the device-number and bind-result methods.
     */
    public interface JunoBleCallback {
        /**
         * @note 获取Core Version
         */
        default void onCoreVersion(int coreVersion) {

        }

        /**
         * @note 设备型号和串码
         */
        void onDeviceNumber(String deviceNumber, String serialNumber);

        /**
         * @note 绑定结果
         */
        void onBindResult(boolean isSuccess);

    }

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static CoreNativeWorker instance;
    /**
     * The one callback slot; each setCallback call replaces it, and it stays null until set, which
     * is why every caller checks it before use.
     */
    private JunoBleCallback callback;

    /**
     * Private, so instances come only from getInstance.
     */
    private CoreNativeWorker() {
    }

    /**
     * Creates the instance lazily. The method is synchronized on the class and the inner block
     * re-checks null under the same lock, so at most one instance is ever created.
     */
    public static synchronized CoreNativeWorker getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (CoreNativeWorker) ipChange.ipc$dispatch("8ac6306", new Object[0]);
        } else if (instance == null) {
            synchronized (CoreNativeWorker.class) {
                if (instance == null) {
                    instance = new CoreNativeWorker();
                }
            }
        }
        return instance;
    }

    /**
     * Should run before requests or binding, since replies and bind outcomes arriving while the
     * slot is null are dropped.
     */
    public void setCallback(JunoBleCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.callback = callback;
        } else {
            ipChange.ipc$dispatch("2247911a", new Object[]{this, callback});
        }
    }

    /**
     * @note 是否连接成功
     */
    public boolean isDeviceConnected(String macAddress) {
        IpChange ipChange = $ipChange;
        // Asks the shared client about this address only; it keeps no connection state of its own.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? BleGatt.getInstance().getClient().isConnected(macAddress) : ((Boolean) ipChange.ipc$dispatch("f3a64c36", new Object[]{this, macAddress})).booleanValue();
    }

    /**
     * @note 扫描蓝牙设备
     */
    public void scanBle(Context context, long timeout, Action<List<CoreDetectModel>> action) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogUtils.i("BleGattConnection", ">>>>>executeBleScan");
            // The client is initialised with the context before its listener is set or the scan
            // starts.
            BleGatt.getInstance().init(context);
            // The listener is installed before startScan, so the scan's results are delivered to
            // this listener.
            BleGatt.getInstance().getClient().setScanListener(new BleScanListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDeviceFound(BleDevice device) {
                    // Outside the forwarded case, single sightings are ignored; only the batch in
                    // onScanResults is used.
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("32f95461", new Object[]{this, device});
                    }
                }

                @Override
                public void onScanResults(List<BleDevice> results) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("c7052959", new Object[]{this, results});
                        return;
                    }
                    LogUtils.i("BleGattConnection", "ScanBle onFinish");
                    // The list is created even for null or empty results, so the action still
                    // receives a list, empty in that case.
                    List<CoreDetectModel> coreDetectModels = new ArrayList<>();
                    if (results != null && !results.isEmpty()) {
                        // Keyed by MAC address to drop repeats: results [A, B, A] produce two
                        // models, A then B, and the first sighting of a device is the one kept.
                        Map<String, BleDevice> bleDeviceMaps = new HashMap<>();
                        for (BleDevice bleDevice : results) {
                            BluetoothDevice device = bleDevice.getDevice();
                            String macAddress = device.getAddress();
                            String bleName = device.getName();
                            LogUtils.i("BleGattConnection", "Scan BluetoothDevice：" + bleName + "|" + macAddress);
                            if (bleDeviceMaps.containsKey(macAddress)) {
                                continue;
                            }
                            bleDeviceMaps.put(macAddress, bleDevice);
                            //是否连接
                            boolean isConnected = isDeviceConnected(macAddress);
                            // The connection flag is read from the client at the moment the
                            // results arrive, not at the moment each device was seen.
                            coreDetectModels.add(new CoreDetectModel(bleName, macAddress, isConnected));
                        }
                    }
                    // A null action makes the scan run only for its logging.
                    if (action != null) {
                        action.accept(coreDetectModels);
                    }
                }
            });
            // The timeout is passed to the client unchanged; its unit and the moment results are
            // delivered depend on the client.
            BleGatt.getInstance().getClient().startScan(timeout);
        } else {
            ipChange.ipc$dispatch("3d6cefb8", new Object[]{this, context, Long.valueOf(timeout), action});
        }
    }

    /**
     * @note 请求设备型号和串码
     */
    public void requestDeviceSerialNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogUtils.i("BleGattConnection", ">>>requestBleDeviceSerialNumber");
            try {
                // Builds {"action": <device-number action>}; the reply comes back through
                // connectDevice's listener and ends in onDeviceNumber.
                JSONObject object = new JSONObject();
                object.put("action", BleAction.REQUEST_DEVICE_NUMBER.getAction());
                // getBytes("utf-8") declares UnsupportedEncodingException, but every Java platform
                // supports UTF-8, so the catch below only prints the stack trace.
                byte[] bytes = object.toString().getBytes("utf-8");
                BleGatt.getInstance().getClient().sendData(bytes);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
        }
    }

    /**
     * @note 请求Core的APP版本
     */
    public void requestCoreAppVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogUtils.i("BleGattConnection", ">>>requestBleDeviceCoreApp");
            try {
                JSONObject object = new JSONObject();
                // Same shape as the device-number request; the reply ends in onCoreVersion with
                // the version parsed as an int.
                object.put("action", BleAction.REQUEST_CORE_APP_VERSION.getAction());
                byte[] bytes = object.toString().getBytes("utf-8");
                BleGatt.getInstance().getClient().sendData(bytes);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
        }
    }

    /**
     * @note 请求蓝牙自动绑定
     */
    public void bleAutoBind(final String macAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LogUtils.i("BleGattConnection", ">>>BleAutoBind:macAddress=" + macAddress);
            //如果连接成功
            if (isDeviceConnected(macAddress)) {
                // Already connected: the bind is sent at once, and its reply depends on the
                // listener left by an earlier connectDevice call.
                sendJunoStationBind(macAddress);
            } else {
                // Not connected: a bind is sent only after the connection reports success, so bind
                // and connect stay ordered.
                connectDevice(macAddress, new Action<Boolean>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void accept(Boolean aBoolean) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            // Boolean.TRUE.equals treats a null argument as failure, so both null
                            // and false report onBindResult(false).
                            if (Boolean.TRUE.equals(aBoolean)) {
                                CoreNativeWorker.bindStation(CoreNativeWorker.this, macAddress);
                            } else if (CoreNativeWorker.callbackOf(CoreNativeWorker.this) != null) {
                                CoreNativeWorker.callbackOf(CoreNativeWorker.this).onBindResult(false);
                            }
                        } else {
                            ipChange.ipc$dispatch("ba62f9e5", new Object[]{this, aBoolean});
                        }
                    }

                    @Override
                    public void acceptPair(String t, String u) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            if (CoreNativeWorker.callbackOf(CoreNativeWorker.this) != null) {
                                CoreNativeWorker.callbackOf(CoreNativeWorker.this).onBindResult(false);
                            }
                        } else {
                            ipChange.ipc$dispatch("d9378d7c", new Object[]{this, t, u});
                        }
                    }
                });
            }
        } else {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, macAddress});
        }
    }

    /**
     * @note 发送Juno绑定
     */
    private void sendJunoStationBind(String macAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                JSONObject object = new JSONObject();
                // Produces {"action": <bind action>, "macAddress": <address>}; the device's reply
                // with brand, model and snCode leads to registerDevice.
                object.put("action", BleAction.JUNO_STATION_BIND.getAction());
                object.put("macAddress", macAddress);
                byte[] bytes = object.toString().getBytes("utf-8");
                BleGatt.getInstance().getClient().sendData(bytes);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, macAddress});
        }
    }

    /**
     * @note 连接蓝牙设备
     */
    public void connectDevice(String macAddress, Action<Boolean> action) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The connect call starts before the listener is set on the same client; outcomes are
            // reported only through this listener.
            BleGatt.getInstance().getClient().connect(macAddress);
            // onConnected maps to action.accept(true) and onDisconnected maps to
            // action.accept(false); onConnectFailed carries the device's reassembled reply text
            // (see BleConnectionHelper), which is parsed; the other events only log.
            BleGatt.getInstance().getClient().setConnectionListener(new BleConnectionListener() {
                // Each anonymous class keeps its own $ipChange, separate from the outer class's
                // field.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConnected() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        LogUtils.i("BleGattConnection", "连接成功");
                        // A null action still lets the listener run, so replies are parsed even
                        // without a connect outcome handler.
                        if (action != null) {
                            action.accept(true);
                        }
                    } else {
                        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    }
                }

                @Override
                public void onDisconnected() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        LogUtils.i("BleGattConnection", "连接失败");
                        if (action != null) {
                            action.accept(false);
                        }
                    } else {
                        ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                    }
                }

                @Override
                public void onServicesDiscovered() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        LogUtils.i("BleGattConnection", "断开连接");
                    } else {
                        ipChange.ipc$dispatch("5889b6a", new Object[]{this});
                    }
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                @Override
                public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        LogUtils.i("BleGattConnection", "发现服务");
                    } else {
                        ipChange.ipc$dispatch("aa029297", new Object[]{this, characteristic});
                    }
                }

                @Override
                public void onError(String error) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        LogUtils.i("BleGattConnection", "读取特征值:" + error);
                    } else {
                        ipChange.ipc$dispatch("f3a64c32", new Object[]{this, error});
                    }
                }

                @Override
                public void onWriteFailed(String message) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        LogUtils.i("BleGattConnection", "写入特征值:" + message);
                    } else {
                        ipChange.ipc$dispatch("3dd7e573", new Object[]{this, message});
                    }
                }

                @Override
                public void onReadFailed(String message) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        LogUtils.i("BleGattConnection", "读取描述:" + message);
                    } else {
                        ipChange.ipc$dispatch("88097eb4", new Object[]{this, message});
                    }
                }

                @Override
                public void onNotifyFailed(String message) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        LogUtils.i("BleGattConnection", "写入描述:" + message);
                    } else {
                        ipChange.ipc$dispatch("d23b17f5", new Object[]{this, message});
                    }
                }

                @Override
                public void onConnectFailed(String message) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        LogUtils.i("BleGattConnection", "特征值改变:" + message);
                        // TextUtils.isEmpty rejects both null and "", so only non-empty text is
                        // parsed.
                        if (!TextUtils.isEmpty(message)) {
                            CoreNativeWorker.dispatchBleMessage(CoreNativeWorker.this, message);
                        }
                    } else {
                        ipChange.ipc$dispatch("1c6cb136", new Object[]{this, message});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("c2827c06", new Object[]{this, macAddress, action});
        }
    }

    /**
     * @note 解析蓝牙返回的消息
     */
    private void parseBleMessage(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Uses org.json here while requests are built with fastjson; a malformed reply
                // throws and is caught below.
                org.json.JSONObject jsonObject = new org.json.JSONObject(message);
                String action = jsonObject.optString("action");
                // Actions are compared ignoring case; a reply whose action matches none of the
                // three branches is silently ignored.
                if (BleAction.JUNO_STATION_BIND.getAction().equalsIgnoreCase(action)) {
                    // optString returns "" for a missing key, so registration can proceed with
                    // empty brand, model or snCode.
                    String brand = jsonObject.optString("brand");
                    String model = jsonObject.optString("model");
                    String snCode = jsonObject.optString("snCode");
                    LogUtils.e("BLE JUNO_STATION_BIND: brand=" + brand + ",model=" + model + ",snCode =" + snCode);
                    // A bind reply leads to a server call rather than a direct callback;
                    // onBindResult comes later from that call.
                    registerDevice(snCode, brand, model);
                } else if (BleAction.REQUEST_DEVICE_NUMBER.getAction().equalsIgnoreCase(action)) {
                    String deviceType = jsonObject.optString("deviceType");
                    String serialNumber = jsonObject.optString("serialNumber");
                    LogUtils.e("BLE REQUEST_DEVICE_NUMBER: " + deviceType + " and serialNumber: " + serialNumber);
                    if (getCallback() != null) {
                        getCallback().onDeviceNumber(deviceType, serialNumber);
                    }
                } else if (BleAction.REQUEST_CORE_APP_VERSION.getAction().equalsIgnoreCase(action)) {
                    // optInt gives 0 when coreVersion is missing, so 0 can mean either version 0
                    // or an absent value.
                    final int coreVersion = jsonObject.optInt("coreVersion");
                    LogUtils.e("BLE REQUEST_CORE_APP_VERSION: " + coreVersion);
                    if (getCallback() != null) {
                        getCallback().onCoreVersion(coreVersion);
                    }
                }
            } catch (Exception e) {
                // Every parse or callback exception is printed and swallowed, so a bad reply never
                // leaves this method and produces no callback.
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, message});
        }
    }

    /**
     * @note 注册设备
     */
    private void registerDevice(String snCode, String brand, String model) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The owner identity comes from the logged-in user: union code, node name, JV code and
            // the employee id from XNLogin.
            String nickName = XNUser.getInstance().getUnionCode();
            String nodeCode = XNUser.getInstance().getNodeName();
            String stationCode = XNUser.getInstance().getJvCode();
            Long cnEmployeeId = XNLogin.getCnEmployeeId();
            // The final three arguments are fixed values passed on every registration.
            IoTData.registerDevice(cnEmployeeId, nickName, nodeCode, stationCode, brand, model, snCode, "", "1", "C_NEST")
                    .subscribe(new NetworkObserver<BaseResponse<IoTDeviceModel>>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void handleNext(BaseResponse<IoTDeviceModel> response) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Success means only errorCode "40": for example "40" gives
                                // onBindResult(true), while "0", a null code or a null response
                                // give false. TextUtils.equals accepts null.
                                if (response != null && TextUtils.equals(response.getErrorCode(), "40")) {
                                    if (callbackOf(CoreNativeWorker.this) != null) {
                                        callbackOf(CoreNativeWorker.this).onBindResult(true);
                                    }
                                    return;
                                }
                                if (callbackOf(CoreNativeWorker.this) != null) {
                                    callbackOf(CoreNativeWorker.this).onBindResult(false);
                                }
                            } else {
                                ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Network or processing errors count as bind failure, so every
                                // registration ends in exactly one onBindResult when a callback is
                                // set.
                                if (callbackOf(CoreNativeWorker.this) != null) {
                                    callbackOf(CoreNativeWorker.this).onBindResult(false);
                                }
                            } else {
                                ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, e});
                            }
                        }
                    });
        } else {
            ipChange.ipc$dispatch("929ad046", new Object[]{this, snCode, brand, model});
        }
    }

    /**
     * @note 关闭蓝牙
     */
    public void disconnectBle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Disconnects the shared client but leaves the callback and listeners in place.
            BleGatt.getInstance().getClient().disconnect();
        } else {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
        }
    }

    /**
     * @note 获取回调
     */
    private JunoBleCallback getCallback() {
        IpChange ipChange = $ipChange;
        // May return null; every caller in this class checks it before calling the callback.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? callback : (JunoBleCallback) ipChange.ipc$dispatch("566f4ffd", new Object[]{this});
    }
}
