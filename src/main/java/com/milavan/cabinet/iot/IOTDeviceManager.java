/*
 * Coordinates one-time setup of an IoT device and its registration with a backend, then passes the
 * resulting secret to MqttHelper to open the messaging channel. A single process-wide instance is
 * set up once by init, which builds the local storage and register service that most other methods
 * rely on. registerDevice checks its input on the caller's thread and posts registerDeviceTask to
 * the executor. That task chains asynchronous HTTP calls: product key, find device, update, or
 * register and activate. Each chain ends in one success or error report, delivered through
 * executorService.postUITask to the stored RegisterCallback.
 */
package com.milavan.cabinet.iot;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.cabinet.iot.common.executor.ExecutorServiceImpl;
import com.milavan.cabinet.iot.common.http.HttpHelper;
import com.milavan.cabinet.iot.common.http.HttpHelperTio;
import com.milavan.cabinet.iot.common.http.HttpResponse;
import com.milavan.cabinet.iot.common.log.IOTLogUtils;
import com.milavan.cabinet.iot.common.utils.DeviceUtils;
import com.milavan.cabinet.iot.config.DaemonConfig;
import com.milavan.cabinet.iot.device.DeviceDTO;
import com.milavan.cabinet.iot.device.DeviceInfoComparator;
import com.milavan.cabinet.iot.device.DeviceInfoStorageManager;
import com.milavan.cabinet.iot.device.DeviceRegisterService;
import com.milavan.cabinet.iot.device.http.ActivateDeviceResult;
import com.milavan.cabinet.iot.device.http.FindDeviceResult;
import com.milavan.cabinet.iot.device.http.UpdateDeviceInfoRequest;
import com.milavan.cabinet.iot.device.http.UpdateDeviceInfoResult;
import com.milavan.cabinet.iot.device.token.CommonDeviceIDFactory;
import com.milavan.cabinet.iot.device.token.DeviceIDFactory;
import com.milavan.cabinet.iot.model.BusinessDeviceInfo;
import com.milavan.cabinet.iot.model.DeviceInfo;
import com.milavan.cabinet.iot.model.DeviceRegisterError;
import com.milavan.cabinet.iot.model.IOTDeviceInfo;
import com.milavan.cabinet.iot.mqtt.MqttHelper;

import java.util.Map;

/**
 * 设备信息管理类
 *
 */
public class IOTDeviceManager {

    private static final String TAG = "IOTDeviceManager";

    public Application mApp;

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile IOTDeviceManager INSTANCE;

    private String channel;

    private String deviceSecret;

    private String deviceID;

    private IOTDeviceInfo iotDeviceInfo;

    /**
     * Set to true just before the registration task is posted, and set back to false by
     * handleSuccessCallback and handleErrorCallback.
     */
    private volatile boolean isDeviceRegistering = false;

    /**
     * Holds the last non-null callback given to registerDevice. Asynchronous results are sent
     * here, so a later registerDevice call with a new callback redirects the reports of a
     * registration still in flight.
     */
    private RegisterCallback registerCallback;

    private DeviceIDFactory deviceIDFactory;

    private ExecutorServiceImpl executorService;

    private DeviceRegisterService deviceRegisterService;

    private DeviceInfoStorageManager deviceInfoStorageManager;

    private volatile boolean hasInit = false;

    private boolean needConnectMQTT = true;

    /**
     * Only the ID factory and the executor exist before init. Storage and the register service
     * stay null until init runs, so getDeviceInfo, getDeviceID, getDeviceSecret, setDeviceDTO and
     * registerDevice throw NullPointerException if called first.
     */
    private IOTDeviceManager() {
        deviceIDFactory = new CommonDeviceIDFactory();
        executorService = new ExecutorServiceImpl();
    }

    public static IOTDeviceManager getInstance() {
        if (INSTANCE == null) {
            // The lock is taken only while no instance exists. The second check stops two threads
            // that both saw null from each creating an instance.
            synchronized (IOTDeviceManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new IOTDeviceManager();
                }
            }
        }
        return INSTANCE;
    }

    public ExecutorServiceImpl getExecutor() {
        return executorService;
    }

    public void init(Application app, String secret) {
        // Same as the full init, but with no DaemonConfig.
        init(app, null, secret);
    }

    public void init(Application app, DaemonConfig config, String secret) {
        // Only the first call takes effect. Later calls return here even with a different app or
        // config; setConfig is the way to change the config afterwards.
        if (hasInit) {
            return;
        }
        hasInit = true;
        this.mApp = app;
        // Storage is built first because the register service receives it in its constructor.
        deviceInfoStorageManager = new DeviceInfoStorageManager(mApp);
        this.deviceRegisterService = new DeviceRegisterService(deviceInfoStorageManager);
        DeviceUtils.setContext(mApp);
        DaemonManager.getInstance().init(app, config, secret);
        MqttHelper.getInstance().init(mApp);
    }

    public void setConfig(DaemonConfig config, String secret) {
        // Re-runs the DaemonManager setup with the Application saved by init; mApp is null until
        // init has run.
        DaemonManager.getInstance().init(mApp, config, secret);
    }

    /**
     * 可选配置，不设置为默认实现，使用 CommonDeviceIDFactory 普通方式
     *
     * @param deviceIDFactory 设备ID生成工厂
     */

    public void setDeviceIDFactory(DeviceIDFactory deviceIDFactory) {
        // A null argument is ignored, so deviceIDFactory is never null and keeps
        // CommonDeviceIDFactory unless a real replacement is given.
        if (deviceIDFactory != null) {
            this.deviceIDFactory = deviceIDFactory;
        }
    }

    /**
     * 可选配置，设置设备 DTO
     */
    public void setDeviceDTO(DeviceDTO dto) {
        // Delegates to storage, so init must have run.
        deviceInfoStorageManager.setDeviceDTO(dto);
    }

    /*
     * 必须调用！设备信息，参见 {@linkplain IOTDeviceInfo}
     */
    public void setDeviceInfo(String productCode, long appType) {
        // Replaces any IOTDeviceInfo set earlier, including one passed to the other setDeviceInfo
        // overload.
        this.iotDeviceInfo = new IOTDeviceInfo(productCode, appType);
    }

    /**
     * 业务是否需要 通道  MQTT 设置，默认true 连接
     */
    public boolean isNeedConnectMQTT() {
        return needConnectMQTT;
    }

    /**
     * 业务是否需要 通道 MQTT 设置，默认 true 连接
     *
     * @param needConnectMQTT
     */
    public void setNeedConnectMQTT(boolean needConnectMQTT) {
        this.needConnectMQTT = needConnectMQTT;
    }

    public void setMQTTChannel(String channel) {
        this.channel = channel;
    }

    public String getMQTTChannel() {
        return channel;
    }

    public void setDeviceInfo(IOTDeviceInfo iotDeviceInfo) {
        this.iotDeviceInfo = iotDeviceInfo;
    }

    public IOTDeviceInfo getIOTDeviceInfo() {
        return this.iotDeviceInfo;
    }

    /*
     * 检查配置项。
     * @return
     */

    public boolean checkDeviceInfo() {
        // Returns true only when device info has been set and its produceCode is non-empty; a null
        // or "" code gives false.
        if (iotDeviceInfo != null && !TextUtils.isEmpty(iotDeviceInfo.produceCode)) {
            return true;
        }
        return false;
    }

    /*
     * 获取设备信息 {@linkplain DeviceInfo}
     * @return 返回 deviceInfo 若未初始化，可能为空
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfoStorageManager.getDeviceInfo();
    }

    /*
     * 获取deviceToken
     * @return 返回 deviceToken 若未初始化，可能为空
     */
    public String getDeviceID() {
        // Re-reads the token from storage on every call and caches it in deviceID. This overwrites
        // any ID generated during a registration.
        deviceID = deviceInfoStorageManager.getDeviceToken();
        return deviceID;
    }

    /*
     * 获取deviceSecret
     * @return 返回 deviceSecret 若未初始化，可能为空
     */
    public String getDeviceSecret() {
        // Like getDeviceID, this reads storage on each call, and the cached field always reflects
        // the last read.
        deviceSecret = deviceInfoStorageManager.getDeviceSecret();
        return deviceSecret;
    }


    /***
     * 注册设备.
     * <p>
     * 注意：
     * 1. 设备注册过程必须在 {@linkplain #init(Application, String)} 之后，否则会抛出异常!
     * <p>
     * 2. 该方法设计为异步回调，{@link RegisterCallback#onSuccess} 表示注册成功，并且返回字段
     * {@linkplain DeviceInfo }。否则，均为注册失败状态，注册失败需要业务方自行处理，比如后续重试机制
     *
     * @param context            Android Context
     * @param productCode
     * @param businessDeviceInfo 业务参数对象  包含 category、entityId、deviceType、entityType
     * @param callBack           必须（非空）
     */
    public void registerDevice(final Context context, final String productCode, final BusinessDeviceInfo businessDeviceInfo,
                               final RegisterCallback callBack) {

        // A null context leaves the context that storage already holds.
        if (context != null) {
            deviceInfoStorageManager.setContext(context);
        }
        // A null callBack keeps the previously stored callback for asynchronous reports. The
        // validation errors below still use the callBack passed in.
        if (callBack != null) {
            this.registerCallback = callBack;
        }
        IOTLogUtils.i(TAG, "1.开始检查外部入参数");
        // Validation errors are reported at once on the caller's thread through the passed
        // callBack, not posted. If callBack is null, the error is only logged.
        if (TextUtils.isEmpty(productCode)) {
            IOTLogUtils.i(TAG, "1-1.productCode 不能为空，必须设置");
            handleRegisterErrorCallback(callBack, DeviceRegisterError.REGISTER_BUSINESS_PARAM_PRODUCTCODE_ERROR.errorMsg,
                    DeviceRegisterError.REGISTER_BUSINESS_PARAM_PRODUCTCODE_ERROR.errorCode);
            return;
        }
        // A secret saved by an earlier activation reconnects MQTT straight away, before the
        // business parameters are checked. The channel can therefore come up even when this call
        // then fails validation.
        String deviceSecret = deviceInfoStorageManager.getDeviceSecret();
        if (!TextUtils.isEmpty(deviceSecret)) {
            MqttHelper.getInstance().connectMqtt(deviceSecret);
        }

        // 参数检查

        if (businessDeviceInfo == null || TextUtils.isEmpty(businessDeviceInfo.getCategory()) ||
                TextUtils.isEmpty(businessDeviceInfo.getEntityId()) || businessDeviceInfo.getDeviceType() == null
                || businessDeviceInfo.getEntityType() == null) {

            // Requires category and entityId to be non-empty, and deviceType and entityType to be
            // non-null. If any check fails, the call ends here and no task is posted.
            handleRegisterErrorCallback(callBack, DeviceRegisterError.REGISTER_BUSINESS_PARAM_ERROR.errorMsg
                    + ":businessDeviceInfo=" + businessDeviceInfo, DeviceRegisterError.REGISTER_BUSINESS_PARAM_ERROR.errorCode);
            IOTLogUtils.e(TAG, "1-3.businessDeviceInfo 参数不能为空, 传入的businessDeviceInfo=" + businessDeviceInfo);
            return;
        }
        IOTLogUtils.d(TAG, "业务参数 businessDeviceInfo=" + businessDeviceInfo);
        isDeviceRegistering = true;

        // The remaining steps make network calls and run on the executor, so registerDevice
        // returns before registration finishes.
        executorService.postTask(new Runnable() {
            @Override
            public void run() {
                registerDeviceTask(productCode, businessDeviceInfo, callBack);
            }
        });
    }

    /**
     * 注册设备异步执行任务
     */
    private void registerDeviceTask(final String productCode, final BusinessDeviceInfo businessDeviceInfo, RegisterCallback callBack) {
        IOTLogUtils.i(TAG, "2.开始执行注册设备一系列任务");
        // The product key is fetched first because the device ID is derived from it. A failure
        // goes through RegisterHttpCallback.onError to handleErrorCallback and stops the chain.
        deviceRegisterService.getProductKey(productCode, new RegisterHttpCallback<String>() {

            @Override
            public void onSuccess(String productKey) {

                IOTLogUtils.i(TAG, "2-1.获取productKey成功! productKey=" + productKey);
                IOTLogUtils.i(TAG, "2-2.开始生成deviceID");
                // Overwrites the deviceID field with the newly generated ID, which is then built
                // into a fresh DeviceInfo together with the business fields.
                deviceID = deviceIDFactory.generateDeviceID(mApp, productKey);
                final DeviceInfo deviceInfo = deviceInfoStorageManager.generateDeviceInfo(deviceID, businessDeviceInfo);
                IOTLogUtils.i(TAG, "2-3.生成deviceInfo=" + JSON.toJSONString(deviceInfo));

                // For "STATION_PHONE" the findDevice call is skipped, and the generated deviceInfo
                // is passed to updateDeviceInfo as both the server copy and the local copy.
                if ("STATION_PHONE".equals(productCode)) {
                    updateDeviceInfo(deviceInfo, deviceInfo, businessDeviceInfo, new IUpdateCallbackStatusCallback() {
                        @Override
                        public void updateResult(boolean isSuccess, String code) {
                            // Only the code "CAN_NOT_FOUND_DEVICE" from the update leads to
                            // registering a new device. Any other outcome, including other error
                            // codes, is handled as an existing device.
                            if ("CAN_NOT_FOUND_DEVICE".equals(code)) {
                                handleRegisterNewDevice(productCode, deviceInfo);
                            } else {
                                // Builds a FindDeviceResult locally from the generated info and
                                // the fixed secret "NO_MQTT_CHANNEL_DEFAULT_SECRET". This lets the
                                // restore, secret-save and MQTT steps run the same way as on the
                                // findDevice path.
                                FindDeviceResult findDeviceResult = new FindDeviceResult();
                                findDeviceResult.setExtBizInfo(deviceInfo);
                                ActivateDeviceResult iotActivationInfo = new ActivateDeviceResult();
                                iotActivationInfo.setDeviceSecret("NO_MQTT_CHANNEL_DEFAULT_SECRET");
                                findDeviceResult.setIotActivationInfo(iotActivationInfo);
                                deviceInfoStorageManager.restoreDeviceInfo(findDeviceResult, isSuccess);
                                DeviceInfo _deviceInfo = deviceInfoStorageManager.getDeviceInfo();
                                if (findDeviceResult.getIotActivationInfo() != null) {
                                    final String infoDeviceSecret = findDeviceResult.getIotActivationInfo().getDeviceSecret();
                                    if (!TextUtils.isEmpty(infoDeviceSecret)) {
                                        // The secret is saved before MQTT connects, so the next
                                        // registerDevice call can reconnect using the stored
                                        // secret.
                                        deviceInfoStorageManager.saveDeviceSecret(infoDeviceSecret);
                                        MqttHelper.getInstance().connectMqtt(infoDeviceSecret);
                                    }
                                    handleSuccessCallback(_deviceInfo);
                                } else {
                                    handleErrorCallback(new HttpResponse.Error(DeviceRegisterError.REGISTER_DEVICE_FIND_DEVICE_SERVICE_RETURN_DATA_IOTACTIVATIONINFO_ERROR.errorCode,
                                            DeviceRegisterError.REGISTER_DEVICE_FIND_DEVICE_SERVICE_RETURN_DATA_IOTACTIVATIONINFO_ERROR.errorMsg));
                                }
                            }
                        }
                    });
                } else {
                    // For all other product codes, the server is first asked whether this device
                    // already exists.
                    deviceRegisterService.findDevice(productCode, deviceInfo, new HttpHelper.CallBack<FindDeviceResult>() {
                        @Override
                        public void onSuccess(final FindDeviceResult result) {
                            IOTLogUtils.i(TAG, "3-1.查找设备成功 开始恢复deviceInfo数据 " + JSON.toJSONString(result));
                            // 服务端有此设备
                            if (result.getExtBizInfo() != null) {
                                // The server's copy supplies the token and activity code that
                                // updateDeviceInfo copies into the generated deviceInfo. The
                                // generated info supplies the local values to compare.
                                DeviceInfo info = result.getExtBizInfo();
                                updateDeviceInfo(info, deviceInfo, businessDeviceInfo, new IUpdateCallbackStatusCallback() {
                                    @Override
                                    public void updateResult(boolean isSuccess, String code) {
                                        if ("CAN_NOT_FOUND_DEVICE".equals(code)) {
                                            // 服务端查找设备为空，则返回设备不存在
                                            handleRegisterNewDevice(productCode, deviceInfo);
                                        } else {
                                            // Restores local storage from the server result first,
                                            // then reads the stored info back for the success
                                            // report.
                                            deviceInfoStorageManager.restoreDeviceInfo(result, isSuccess);
                                            DeviceInfo _deviceInfo = deviceInfoStorageManager.getDeviceInfo();
                                            // Missing activation info is reported as an error even
                                            // when the update itself went through.
                                            if (result.getIotActivationInfo() != null) {
                                                final String deviceSecret = result.getIotActivationInfo().getDeviceSecret();
                                                if (!TextUtils.isEmpty(deviceSecret)) {
                                                    deviceInfoStorageManager.saveDeviceSecret(deviceSecret);
                                                    MqttHelper.getInstance().connectMqtt(deviceSecret);
                                                }
                                                handleSuccessCallback(_deviceInfo);
                                            } else {
                                                handleErrorCallback(new HttpResponse.Error(DeviceRegisterError.REGISTER_DEVICE_FIND_DEVICE_SERVICE_RETURN_DATA_IOTACTIVATIONINFO_ERROR.errorCode,
                                                        DeviceRegisterError.REGISTER_DEVICE_FIND_DEVICE_SERVICE_RETURN_DATA_IOTACTIVATIONINFO_ERROR.errorMsg));
                                            }
                                        }
                                    }
                                });
                            } else { // 服务端未返回设备信息
                                // A find reply that has no extBizInfo ends registration with the
                                // activation-info error code.
                                handleErrorCallback(new HttpResponse.Error(DeviceRegisterError.REGISTER_DEVICE_FIND_DEVICE_SERVICE_RETURN_DATA_IOTACTIVATIONINFO_ERROR.errorCode,
                                        DeviceRegisterError.REGISTER_DEVICE_FIND_DEVICE_SERVICE_RETURN_DATA_IOTACTIVATIONINFO_ERROR.errorMsg));
                            }
                        }

                        /**
                         * 设备查找失败时，若设备已注册则更新设备信息
                         */
                        @Override
                        public void onError(final HttpResponse.Error error) {
                            // Errors whose code passes isDeviceRegistered get an update attempt
                            // that uses the local info on both sides. If the update reports
                            // CAN_NOT_FOUND_DEVICE, a new device is registered; otherwise the
                            // original find error is reported, not the update's error.
                            if (DeviceRegisterError.isDeviceRegistered(error.code)) {
                                updateDeviceInfo(deviceInfo, deviceInfo, businessDeviceInfo, new IUpdateCallbackStatusCallback() {
                                    @Override
                                    public void updateResult(boolean isSuccess, String code) {
                                        if ("CAN_NOT_FOUND_DEVICE".equals(code)) {
                                            // 服务端查找设备为空，则返回设备不存在
                                            handleRegisterNewDevice(productCode, deviceInfo);
                                        } else {
                                            handleErrorCallback(error);
                                        }
                                    }
                                });
                            } else {
                                // Any other find error ends registration.
                                handleErrorCallback(error);
                            }
                        }

                    });
                }
            }
        });
    }

    /**
     * 对比本地跟服务端的设备数据，将差异字段与业务参数提交到服务端更新
     */
    private void updateDeviceInfo(DeviceInfo findDeviceInfo, final DeviceInfo deviceInfo, final BusinessDeviceInfo businessInfo, IUpdateCallbackStatusCallback updateCallbackStatusCallback) {
        // Stays null if the comparison throws; the catch block then returns before the value is
        // used.
        Map<String, Object> diffFields = null;
        DeviceInfo updateDiffDeviceInfo = new DeviceInfo();
        try {
            diffFields = DeviceInfoComparator.compare(deviceInfo, findDeviceInfo, true);
            DeviceInfoComparator.fillDeviceInfo(updateDiffDeviceInfo, diffFields);
        } catch (Exception e) {
            e.printStackTrace();
            IOTLogUtils.i(TAG, "设备信息更新异常：" + e.getMessage());
            updateCallbackStatusCallback.updateResult(true, "exception");
            return;
        }
        IOTLogUtils.i(TAG, "需要更新的字段：" + JSON.toJSONString(diffFields));
        // 必要的业务参数
        updateDiffDeviceInfo.setEntityType(businessInfo.getEntityType());
        // The business fields and the server token are set after the diff fill, so they are always
        // sent and replace any values the diff put there.
        updateDiffDeviceInfo.setDeviceType(businessInfo.getDeviceType());
        updateDiffDeviceInfo.setEntityId(businessInfo.getEntityId());
        updateDiffDeviceInfo.setDeviceToken(findDeviceInfo.getDeviceToken());

        UpdateDeviceInfoRequest request = new UpdateDeviceInfoRequest();
        // The request is keyed by the server's token, not the one generated locally.
        request.setDeviceId(findDeviceInfo.getDeviceToken());
        request.setName(deviceInfo.getName());
        request.setSupplier(deviceInfo.getBrand());
        request.setOsVersion(deviceInfo.getSystemVersion());
        request.setNetworkSupplier(deviceInfo.getNetworkOperator());
        request.setLongitude(String.valueOf(deviceInfo.getLongitude()));
        request.setLatitude(String.valueOf(deviceInfo.getLatitude()));
        request.setExtBizInfo(deviceInfoStorageManager.getExtBizInfo(updateDiffDeviceInfo, false));

        // Copies the server's activity code and token into the caller's deviceInfo before the
        // request. The object callers later pass on therefore carries them, even if the update
        // fails.
        deviceInfo.setActivityCode(findDeviceInfo.getActivityCode());
        deviceInfo.setDeviceToken(findDeviceInfo.getDeviceToken());

        // Every outcome reports true as the first argument, so callers tell results apart only by
        // the second: "" on success, the error code on failure, and "exception" when the
        // comparison fails.
        HttpHelperTio.asyncRequest(request, UpdateDeviceInfoResult.class, new HttpHelper.CallBack<UpdateDeviceInfoResult>() {
            @Override
            public void onSuccess(UpdateDeviceInfoResult data) {
                IOTLogUtils.i(TAG, "设备更新成功");
                // Local storage is updated only when result parses as true, ignoring case. A null
                // reply or any other text skips the save but still reports "".
                if (data != null && Boolean.parseBoolean(data.result)) {
                    deviceInfoStorageManager.saveDeviceInfo(deviceInfo);
                }
                updateCallbackStatusCallback.updateResult(true, "");
            }

            @Override
            public void onError(HttpResponse.Error error) {
                IOTLogUtils.i(TAG, "设备更新失败 error:" + error);
                // When the code here is "CAN_NOT_FOUND_DEVICE", callers go on to
                // handleRegisterNewDevice.
                updateCallbackStatusCallback.updateResult(true, error.code);
            }
        });
    }

    /**
     * 处理注册新设备（服务端没有此设备，注册设备、激活设备）
     */
    private void handleRegisterNewDevice(final String productCode, final DeviceInfo deviceInfo) {
        IOTLogUtils.d(TAG, "4-1.服务端没有该设备，开始注册新设备 ");
        // Registration returns an activity code. It is stored on deviceInfo before activation
        // because activateDevice receives the same object.
        deviceRegisterService.registerDeviceInternal(productCode, deviceInfo, new RegisterHttpCallback<String>() {
            @Override
            public void onSuccess(String activityCode) {
                deviceInfo.setActivityCode(activityCode);
                IOTLogUtils.d(TAG, "4-2.新设备注册成功，开始激活设备 ");
                deviceRegisterService.activateDevice(productCode, deviceInfo, new RegisterHttpCallback<String>() {
                    @Override
                    public void onSuccess(String deviceSecret) {
                        // Info and secret are saved before the success callback is posted and MQTT
                        // connects. A failure in either HTTP step reaches handleErrorCallback
                        // through RegisterHttpCallback.
                        deviceInfoStorageManager.saveDeviceInfo(deviceInfo);
                        deviceInfoStorageManager.saveDeviceSecret(deviceSecret);
                        handleSuccessCallback(deviceInfo);
                        IOTLogUtils.d(TAG, "4-3.设备激活成功，开始连接MQTT ");
                        MqttHelper.getInstance().connectMqtt(deviceSecret);
                    }
                });
            }
        });
    }

    /**
     * A non-static inner class, so its default onError can call this manager's
     * handleErrorCallback; subclasses only supply onSuccess.
     */
    public abstract class RegisterHttpCallback<T> extends HttpHelper.CallBack<T> {
        @Override
        public void onError(HttpResponse.Error error) {
            handleErrorCallback(error);
        }
    }

    private void handleSuccessCallback(final DeviceInfo deviceInfo) {
        // The flag is cleared before the null check, so it resets even when no callback is stored.
        isDeviceRegistering = false;
        if (registerCallback == null) {
            IOTLogUtils.e(TAG, "handleErrorCallback:registerCallback can not be null!");
            return;
        }
        // Delivered through postUITask. registerCallback is read when the runnable runs, not when
        // it is posted.
        executorService.postUITask(new Runnable() {
            @Override
            public void run() {
                registerCallback.onSuccess(deviceInfo);
            }
        });
    }

    private void handleErrorCallback(final HttpResponse.Error error) {
        // Mirrors handleSuccessCallback: the flag resets first, and the stored callback receives
        // the error's msg and code.
        isDeviceRegistering = false;
        if (registerCallback == null) {
            IOTLogUtils.e(TAG, "handleErrorCallback:registerCallback can not be null!");
            return;
        }
        executorService.postUITask(new Runnable() {
            @Override
            public void run() {
                registerCallback.onError(error.msg, error.code);
            }
        });
    }

    /**
     * Used only for validation failures before any task is posted. It calls the given callback
     * directly on the current thread.
     */
    private void handleRegisterErrorCallback(RegisterCallback callback, String errorMsg, String errorCode) {
        if (callback == null) {
            IOTLogUtils.e(TAG, "handleRegisterErrorCallback:callback can not be null!");
            return;
        }
        callback.onError(errorMsg, errorCode);
    }

    /*
     * 设备注册回调
     */
    public interface RegisterCallback {
        /**
         * 注册成功
         *
         * @param deviceInfo 设备基础信息 {@linkplain DeviceInfo}
         */
        void onSuccess(DeviceInfo deviceInfo);


        /**
         * 注册失败
         * 1、需要业务处理后续操作，比如是否支持重试
         * 2、网络失败，是否重试由业务方定夺
         *
         * @param msg  错误原因
         * @param code 错误编码
         */
        void onError(String msg, String code);
    }

    /**
     * Connects updateDeviceInfo to its callers. The first argument is true on every path, and only
     * failCode steers the next step.
     */
    interface IUpdateCallbackStatusCallback {
        void updateResult(boolean isUpdateSuccess, String failCode);
    }
}
