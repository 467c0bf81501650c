/*
 * Sets up a remote-control link to a vehicle, with MQTT first and Wi-Fi second.
 * notifyChannelConnect checks permissions, location services and the Wi-Fi request, then stores
 * the session parameters in this singleton and posts an MTOP auth request for MQTT credentials. If
 * the MQTT connection succeeds, it records "mqtt" as the working channel and launches the joystick
 * with the returned encryption key. It then reuses the same request map to ask for Wi-Fi
 * credentials and hands an SSID to the shared WifiConnectWorker. Each channel's connect time is
 * logged once per attempt, using a start timestamp that is cleared after reporting.
 */
package com.milavan.joystick.channel;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.milavan.joystick.GtJoystick;
import com.milavan.joystick.channel.mqtt.Mqtt;
import com.milavan.joystick.channel.wifi.WifiConnectObserver;
import com.milavan.joystick.channel.wifi.WifiConnectWorker;
import com.milavan.joystick.channel.wifi.WifiConnector;
import com.milavan.joystick.enums.LogCategoryEnum;
import com.milavan.joystick.enums.RemoteControlIntentEnum;
import com.milavan.joystick.log.JoystickLogger;
import com.milavan.joystick.utils.ContextUtil;
import com.milavan.joystick.utils.JoystickSettings;
import com.milavan.joystick.utils.LocationHelper;
import com.milavan.joystick.utils.PermissionsUtil;
import com.milavan.joystick.widgets.PermissionDialog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;

/**
 * 通道管理逻辑入口，MQTT优先
 */
public class JoystickChannelManager {
    private static final String TAG = "JoystickChannelManager";
    // 通道鉴权api
    private static final String API_CHANNEL = "mtop.milavan.express.outlets.app.unmanned.vehicle.rc.auth";

    /**
     * Wi-Fi state and location permissions that checkPermissions requires before any connection
     * attempt starts.
     */
    private static final String[] permissions = new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    // 使用菜鸟mtop实例时api增加的cn后缀
    public static final String CN_MTOP_DOMAIN_SUFFIX = ".cn";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile JoystickChannelManager mInstance;

    /**
     * Defaults that stay in use only until notifyChannelConnect overwrites them with the caller's
     * values. Later the getters and launchJoystick read them from here.
     */
    private String host = "192.168.1.100";
    private int port = 9500;
    private float speedLimitD1 = 1.0f;
    private float speedLimitD2 = 2.0f;
    private float speedLimitR = 1.0f;

    // wifi链路工作器
    private final WifiConnectWorker mWifiConnectWorker = new WifiConnectWorker();

    // 当前工作通道 "mqtt" 或 "wifi"
    private String workingChannel;

    // 获取MQTT连接资料成功后的有效MQTT链接
    private Mqtt mMqtt = null;

    // 是否已进行时间同步
    private boolean timeSync = false;

    // 保存当前车当前员工ID
    private String vehicleId;
    /**
     * Filled from GtJoystick.getCnEmployeeId, not from a caller argument, and sent as "employeeId"
     * in the auth request.
     */
    private String employeeId;

    // wifi通道连接开始时间
    private long wifiChannelConnectStart = 0;
    // 通道连接开始时间，用于上报mqtt连接耗时
    private long channelConnectStart;

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static JoystickChannelManager getInstance() {
        if (mInstance == null) {
            synchronized (JoystickChannelManager.class) {
                if (mInstance == null) {
                    mInstance = new JoystickChannelManager();
                }
            }
        }
        return mInstance;
    }

    public void registerWifiObserver(WifiConnectObserver wifiObserver) {
        mWifiConnectWorker.registerObserver(wifiObserver);
    }

    public void unregisterWifiObserver(WifiConnectObserver wifiObserver) {
        mWifiConnectWorker.unregisterObserver(wifiObserver);
    }

    /**
     * Set to "mqtt" after a successful MQTT connect and to "" by release. notifyChannelConnect
     * treats an empty value as not working even while MQTT is still connected.
     */
    public void setWorkingChannel(String channel) {
        this.workingChannel = channel;
    }

    public String getWorkingChannel() {
        return this.workingChannel;
    }

    /**
     * 触发通道连接，先通过mtop请求mqtt通道数据
     */
    public void notifyChannelConnect(Context context, String vehicleId, String host, int port, float speedLimitD1, float speedLimitD2, float speedLimitR, boolean guardianFeatureEnable, boolean controlForAutoDriving) {
        JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "notify_channel_connect", "触发通道连接");
        // Both conditions must hold to skip reconnecting. After release clears workingChannel, a
        // still-connected mMqtt no longer blocks a new attempt.
        boolean isMqttWorking = isMqttConnected() && !TextUtils.isEmpty(workingChannel);
        if (isMqttWorking) {
            // 链接已建立，无需重复连接
            return;
        }

        // 定位权限
        final FragmentActivity activity = ((FragmentActivity) context);
        // The cast above throws ClassCastException unless context is a FragmentActivity. When
        // permissions are missing, the dialog is shown and this call ends; granting them does not
        // resume the connection, so the caller must trigger it again.
        if (!checkPermissions(activity)) {
            JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "notify_channel_connect", "权限缺失");
            return;
        }

        if (!LocationHelper.isLocationEnable(context) || !LocationHelper.isGPSServiceEnable(context)) {
            Toast.makeText(context, "请开启手机定位服务", Toast.LENGTH_SHORT).show();
            return;
        }

        // If the Wi-Fi request is not started, the whole attempt ends quietly, before any state is
        // stored or the network is called.
        boolean isWifiConnecting = WifiConnector.getInstance().requestWifi();
        if (!isWifiConnecting) {
            return;
        }
        Toast.makeText(context, "遥控连接中，请等待", Toast.LENGTH_SHORT).show();


        JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "notify_channel_connect", "执行通道连接");

        // The flag lives on the singleton and is never reset, so time sync runs at most once per
        // process.
        if (!timeSync) {
            timeSync = true;
            GtJoystick.syncTime();
        }

        JoystickSettings.setGuardianFeatureEnable(guardianFeatureEnable);
        // Start time read by reportMqttConnectResult to compute the MQTT connect cost.
        this.channelConnectStart = System.currentTimeMillis();
        this.mWifiConnectWorker.setContext(context);
        this.vehicleId = vehicleId;
        this.employeeId = GtJoystick.getCnEmployeeId();
        this.host = host;
        this.port = port;
        this.speedLimitD1 = speedLimitD1;
        this.speedLimitD2 = speedLimitD2;
        this.speedLimitR = speedLimitR;

        final Map<String, String> reqParams = new HashMap<>();

        reqParams.put("vehicleId", vehicleId);
        reqParams.put("employeeId", employeeId);
        if (!TextUtils.isEmpty(GtJoystick.getCnStationId())) {
            reqParams.put("staId", GtJoystick.getCnStationId());
        }
        if (!TextUtils.isEmpty(GtJoystick.getCnOrgCode())) {
            reqParams.put("orgCode", GtJoystick.getCnOrgCode());
        }
        // Every character outside [a-zA-Z0-9] becomes '0'; for example "ab+c/d" becomes "ab0c0d".
        reqParams.put("deviceId", UTDevice.getUtdid(context).replaceAll("[^a-zA-Z0-9]", "0"));
        // 首先请求mqtt通道
        List<String> authTypes = new ArrayList<>();
        // This first request asks only for MQTT credentials. The same map is later changed to ask
        // for "wifi", so all other parameters are sent again unchanged.
        authTypes.add("mqtt");
        reqParams.put("authTypes", JSONObject.toJSONString(authTypes));
        requestMqttChannel(context, vehicleId, reqParams, controlForAutoDriving);
    }

    // region MQTT logic

    private void requestMqttChannel(final Context context, final String vehicleId, final Map<String, String> reqParams, final boolean controlForAutoDriving) {
        // Both failure callbacks only toast and log the return code. Nothing retries, so the user
        // has to trigger the connection again.
        GtJoystick.mtopRequest(getChannelApi(), MethodEnum.POST, reqParams, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                JoystickLogger.d(TAG, "request MqttChannel onSystemError: " + mtopResponse.getRetCode());
                Toast.makeText(context, "获取配置信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "mqtt_request_system_error", mtopResponse.getRetCode());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                JoystickLogger.d(TAG, "request MqttChannel onSuccess: " + mtopResponse.getRetCode());
                // The data object may be null; onMqttChannelInfoReady checks for that before
                // parsing.
                onMqttChannelInfoReady(context, vehicleId, reqParams, mtopResponse.getDataJsonObject(), controlForAutoDriving);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                JoystickLogger.d(TAG, "request MqttChannel onError: " + mtopResponse.getRetCode());
                Toast.makeText(context, "获取配置信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "mqtt_request_error", mtopResponse.getRetCode());
            }
        });
    }

    private void onMqttChannelInfoReady(final Context context, final String vehicleId, final Map<String, String> reqParams, org.json.JSONObject helloResponse, final boolean controlForAutoDriving) {
        // Logged before the null check; describeChannelInfo returns "NULL" for a missing object
        // and masks the secret fields.
        JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "mqtt_info_detail", describeChannelInfo(helloResponse));
        if (helloResponse == null) {
            Toast.makeText(context, "获取配置信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
            JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "mqtt_info_error", "mqtt信息缺失");
            return;
        }
        // mqtt stays null when any required mqttAuth field or deviceId is missing, because
        // getString throws JSONException, which is caught below. That leads to the else branch,
        // which reports a failed connect. authEncryption is optional, so encryptionKey stays ""
        // when it is absent.
        Mqtt mqtt = null;
        String deviceId;
        String encryptionKey = "";
        String publishTopic;
        String subscribeTopic;
        String userName;
        String password;
        String serverUri;
        String clientId;
        String groupId;
        try {
            deviceId = helloResponse.getString("deviceId");
            if (helloResponse.has("authEncryption")) {
                encryptionKey = helloResponse.getJSONObject("authEncryption").getString("encryptionKey");
            }
            org.json.JSONObject mqttAuth = helloResponse.getJSONObject("mqttAuth");
            publishTopic = mqttAuth.getString("publishTopic");
            subscribeTopic = mqttAuth.getString("subscribeTopic");
            userName = mqttAuth.getString("userName");
            password = mqttAuth.getString("license");
            serverUri = mqttAuth.getString("serverUri");
            clientId = mqttAuth.getString("clientId");
            groupId = mqttAuth.getString("groupId");
            mqtt = Mqtt.from(context).
                    withBroker(serverUri).
                    withGroup(groupId).
                    withClientId(clientId).
                    withDeviceId(deviceId).
                    withUserName(userName).
                    withPassword(password).
                    withPublishTopic(publishTopic).
                    withSubscribeTopic(subscribeTopic).build();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied into a final local so the anonymous listener can capture it.
        final String finalEncryptionKey = encryptionKey;
        if (mqtt != null) {
            final Mqtt mqttInstance = mqtt;
            mqtt.connect(new Mqtt.ConnectListener() {
                @Override
                public void onComplete(boolean success) {
                    JoystickLogger.e(TAG, "MQTT connect success: " + success);
                    // The listener is removed on the first completion, so this callback runs its
                    // connect handling once.
                    mqttInstance.removeConnectListener();
                    // Runs before the branches, so the cost is logged for both outcomes. The
                    // timestamp is cleared there, so a later call is ignored.
                    reportMqttConnectResult(success);
                    if (success) {
                        setWorkingChannel("mqtt");
                        mMqtt = mqttInstance;
                        // The joystick launches on MQTT alone. The Wi-Fi request that follows does
                        // not hold it up.
                        launchJoystick(context, vehicleId, controlForAutoDriving, finalEncryptionKey);
                        // mqtt连通后，连接wifi
                        List<String> authTypes = new ArrayList<>();
                        authTypes.add("wifi");
                        // Replaces authTypes in the shared map with ["wifi"], keeping vehicleId,
                        // employeeId, deviceId and the optional station and org fields.
                        reqParams.put("authTypes", JSONObject.toJSONString(authTypes));
                        // Starts the timer that reportWifiConnectResult measures against.
                        wifiChannelConnectStart = System.currentTimeMillis();
                        // Shadows the captured vehicleId with the value read back from the map,
                        // which is the same value put there in notifyChannelConnect.
                        String vehicleId = reqParams.get("vehicleId");
                        requestWifiChannel(context, vehicleId, reqParams);
                    } else {
                        // mqtt连接失败不启动后续的WiFi连接动作，直接释放资源
                        release(false);
                        Toast.makeText(context, "遥控器连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            reportMqttConnectResult(false);
        }
    }

    /**
     * Rebuilds the object from its string form so the masking changes only the copy, never the
     * response used for the connection. For example, {"mqttAuth":{"license":"x"}} is logged as
     * {"mqttAuth":{"license":"***"}}.
     */
    private static String describeChannelInfo(org.json.JSONObject info) {
        if (info == null) {
            return "NULL";
        }
        try {
            org.json.JSONObject copy = new org.json.JSONObject(info.toString());
            maskField(copy.optJSONObject("mqttAuth"), "license");
            maskField(copy.optJSONObject("authEncryption"), "encryptionKey");
            maskField(copy.optJSONObject("wifiAuth"), "password");
            return copy.toString();
        } catch (JSONException e) {
            return "UNPARSABLE";
        }
    }

    /**
     * Replaces a value only when both the parent object and the key exist, so a missing section or
     * key is simply skipped.
     */
    private static void maskField(org.json.JSONObject object, String name) throws JSONException {
        if (object != null && object.has(name)) {
            object.put(name, "***");
        }
    }

    /**
     * 上报尝试连接MQTT的耗时与结果，失败时提示用户
     */
    private void reportMqttConnectResult(boolean success) {
        // A start time of zero or less means there is no pending attempt, or that it was already
        // reported. This stops a second report for the same attempt.
        if (channelConnectStart <= 0) {
            return;
        }
        // Elapsed milliseconds since notifyChannelConnect; for example, a start of 1000 and a
        // current time of 3500 give a cost of 2500.
        long cost = System.currentTimeMillis() - channelConnectStart;
        Map<String, Object> costMap = new HashMap<>();
        costMap.put("cost", cost);
        costMap.put("success", success);
        costMap.put("type", "mqtt");
        JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "channel_connect_result", costMap);
        channelConnectStart = 0;
        if (!success) {
            Toast.makeText(ContextUtil.getContext(), "遥控器连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
    // endregion

    // region WiFi logic

    private void requestWifiChannel(final Context context, final String vehicleId, final Map<String, String> reqParams) {
        // Every failure path, including a success with no data, goes to onWifiInfoError, which
        // still starts a fallback connection.
        GtJoystick.mtopRequest(getChannelApi(), MethodEnum.POST, reqParams, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                JoystickLogger.d(TAG, "request WifiChannel onSystemError: " + mtopResponse.getRetCode());
                onWifiInfoError(context, vehicleId, mtopResponse.getRetCode());
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                JoystickLogger.d(TAG, "request WifiChannel onSuccess: " + mtopResponse.getRetCode());
                if (mtopResponse.getDataJsonObject() != null) {
                    onWifiChannelInfoReady(context, vehicleId, mtopResponse.getDataJsonObject());
                } else {
                    onWifiInfoError(context, vehicleId, "empty_data");
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                JoystickLogger.d(TAG, "request WifiChannel onError: " + mtopResponse.getRetCode());
                onWifiInfoError(context, vehicleId, mtopResponse.getRetCode());
            }
        });
    }

    /**
     * The fallback SSID is the part of vehicleId before the first "^^^". For "ABC^^^123" that
     * gives "ABC". A vehicleId without the separator leaves defaultSsid empty, and startConnect is
     * still called with that empty SSID and an empty password.
     */
    private void onWifiInfoError(Context context, String vehicleId, String error) {
        // 获取不到完整wifi信息时，默认连接以vehicleId的前缀命名的wifi热点
        String defaultSsid = "";
        if (!TextUtils.isEmpty(vehicleId)) {
            String[] splits = vehicleId.split("\\^\\^\\^");
            if (splits.length > 1) {
                defaultSsid = splits[0];
            }
        }
        JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "wifi_info_error", error);
        mWifiConnectWorker.startConnect(vehicleId, defaultSsid, "");
    }

    /**
     * Unlike the error path, this method starts no connection when the final SSID is empty, for
     * example when wifiAuth is absent and no mock SSID is set.
     */
    private void onWifiChannelInfoReady(Context context, String vehicleId, org.json.JSONObject helloResponse) {
        if (helloResponse == null) {
            return;
        }
        try {
            String ssid = "";
            String password = "";
            if (helloResponse.has("wifiAuth")) {
                org.json.JSONObject wifiAuth = helloResponse.getJSONObject("wifiAuth");
                ssid = wifiAuth.getString("ssid");
                // If wifiAuth exists but lacks ssid or password, getString throws. The catch below
                // then swallows it and no connection starts.
                password = wifiAuth.getString("password");
            }
            // mock数据优先覆盖ssid和密码
            if (!TextUtils.isEmpty(GtJoystick.getMockData("ssid"))) {
                ssid = GtJoystick.getMockData("ssid");
            }
            if (!TextUtils.isEmpty(GtJoystick.getMockData("password"))) {
                password = GtJoystick.getMockData("password");
            }
            if (!TextUtils.isEmpty(ssid)) {
                mWifiConnectWorker.startConnect(vehicleId, ssid, password);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the Wi-Fi cost once per timer started when MQTT succeeds. A zero start means there is
     * nothing pending, and the start is reset after logging.
     */
    public void reportWifiConnectResult(boolean success) {
        if (wifiChannelConnectStart == 0) {
            return;
        }
        long cost = System.currentTimeMillis() - wifiChannelConnectStart;
        Map<String, Object> costMap = new HashMap<>();
        costMap.put("cost", cost);
        costMap.put("success", success);
        costMap.put("type", "wifi");
        JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "channel_connect_result", costMap);
        wifiChannelConnectStart = 0;
    }
    // endregion

    private boolean checkPermissions(final FragmentActivity activity) {
        // The returned list holds the permissions still missing. When it is null or empty, the
        // check passes with no UI shown.
        List<String> needPermissions = PermissionsUtil.hasPermissionForResult(activity, permissions);
        if (needPermissions != null && !needPermissions.isEmpty()) {
            PermissionDialog permissionDialog = new PermissionDialog(activity);
            permissionDialog.setContent("为了您正常使用驿网通-遥控器，请允许获取位置信息");
            permissionDialog.setOnClickListener(new PermissionDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    // Requests the permissions from the system. Both outcomes only show a toast
                    // and do not restart the connection.
                    PermissionsUtil.checkAppPermissions(activity, permissions, false, new PermissionsUtil.OnPermissionGrantedListener() {
                        @Override
                        public void permissionGranted(String[] grantedPermissions) {
                            Toast.makeText(activity, "已允许遥控器必要权限", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void permissionDenied(String[] deniedPermissions) {
                            Toast.makeText(activity, "您拒绝了驿网通-遥控器所必要的权限，遥控器相关功能将无法使用", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onCancel() {
                    Toast.makeText(activity, "您拒绝了驿网通-遥控器所必要的权限，遥控器相关功能将无法使用", Toast.LENGTH_SHORT).show();
                }
            });
            permissionDialog.show();
            return false;
        }
        return true;
    }

    /**
     * For example, the API name plus ".cn" when the Milavan MTOP instance is used.
     */
    private String getChannelApi() {
        // Appends ".cn" to the API name when GtJoystick.useMilavanMtopInstance() is true;
        // otherwise the plain API name is used.
        if (GtJoystick.useMilavanMtopInstance()) {
            // 使用菜鸟的MTOP实例时加CN后缀
            return API_CHANNEL + CN_MTOP_DOMAIN_SUFFIX;
        }

        return API_CHANNEL;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public float getSpeedLimitD1() {
        return speedLimitD1;
    }

    public float getSpeedLimitD2() {
        return speedLimitD2;
    }

    public float getSpeedLimitR() {
        return speedLimitR;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void launchJoystick(Context context, String vehicleId, boolean controlForAutoDriving, String encryptionKey) {
        String key;
        // A non-empty mock "encryptionKey" takes the place of the server key. Otherwise the key
        // from authEncryption is used, or "" when that section was absent.
        if (!TextUtils.isEmpty(GtJoystick.getMockData("encryptionKey"))) {
            key = GtJoystick.getMockData("encryptionKey");
        } else {
            key = encryptionKey;
        }

        // The stored host is passed as the Wi-Fi SSID here and again as the host argument to
        // GtJoystick.launch.
        GtJoystick.Params.Builder builder = GtJoystick.Params.newBuilder().setWifiSsid(host).setVehicleId(vehicleId).setAesKey(key);
        // Each limit is set only when positive. A zero or negative value leaves the builder's own
        // value for that limit.
        if (speedLimitD1 > 0) {
            builder.setSpeedLimitD1(speedLimitD1);
        }
        if (speedLimitD2 > 0) {
            builder.setSpeedLimitD2(speedLimitD2);
        }
        if (speedLimitR > 0) {
            builder.setSpeedLimitR(speedLimitR);
        }
        builder.setRemoteControlIntent(
                controlForAutoDriving ?
                        RemoteControlIntentEnum.TO_AUTO_DRIVE :
                        RemoteControlIntentEnum.NORMAL);
        // String.valueOf turns a null employeeId into the text "null" rather than passing null.
        GtJoystick.launch(context, String.valueOf(employeeId), host, port, builder.build());
    }

    public Mqtt getMqttInstance() {
        return mMqtt;
    }

    /**
     * Read by notifyChannelConnect to decide whether a new attempt is needed.
     */
    public boolean isMqttConnected() {
        // 状态2表示已连接
        return mMqtt != null && mMqtt.getCurrentStatus() == 2;
    }

    /**
     * Returns false when no MQTT connection has been stored yet.
     */
    public boolean isMqttBindToCellularNetwork() {
        return mMqtt != null && mMqtt.isMqttBindToCellularNetwork();
    }

    /**
     * Releases only the Wi-Fi worker and clears the working channel; mMqtt is left as it is. The
     * disconnectWifi flag is passed straight to the worker, and the MQTT failure path passes
     * false.
     */
    public void release(boolean disconnectWifi) {
        this.mWifiConnectWorker.release(disconnectWifi);
        setWorkingChannel("");
    }
}
