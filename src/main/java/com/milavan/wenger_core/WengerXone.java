package com.milavan.wenger_core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_apm.reporter.APMReporter;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.AppUtils;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_core.xone.XoneBootParams;
import com.milavan.wenger_core.xone.XoneCleaner;
import com.milavan.wenger_core.xone.XoneConfigListener;
import com.milavan.wenger_core.xone.XoneInstallerManager;
import com.milavan.wenger_core.xone.XoneServiceListener;
import com.milavan.wenger_core.xone.XoneStartListener;
import com.milavan.wenger_core.xone.XoneSubDeviceListener;
import com.milavan.wenger_core.xone.XoneWrapper;
import com.milavan.wenger_core.xone.edge.EdgeInstaller;
import com.milavan.wenger_core.xone.edge.EdgeListener;
import com.milavan.wenger_core.xone.edge.XoneEdgeDeviceManager;
import com.milavan.wenger_core.xone.edge.XoneEdgeDeviceStateMonitor;
import com.milavan.wenger_core.xone.edge.XoneEdgeInstallerManager;
import com.milavan.wenger_core.xone.installer.Installer;
import com.milavan.wenger_core.xone.installer.sub.SubInstaller;
import com.milavan.wenger_core.xone.installer.sub.SubInstallerManager;
import com.milavan.wenger_core.xone.model.AuthDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Static facade over the XoneWrapper singleton and the installer managers. It is a different class
 * from com.milavan.wenger_client.WengerXone, which WengerInitializer calls.
 */
public class WengerXone {
    public static final String TAG = "WengerXone";

    /**
     * 初始化
     *
     * @param context context
     * @param env 环境 0-线上 1-预发 2-日常
     */
    public static void init(Context context, int env, long extraClearTimeout) {
        // getXoneEnv maps env 1 to "pre", 2 to "daily", and 0 or any other value to "production".
        XoneBootParams bootParams = XoneBootParams.Default();
        bootParams.bootEnv = getXoneEnv(env);
        String level = "info";
        // Debuggable builds get "debug" logging; all others get "info".
        if (AppUtils.debuggable(context)) {
            level = "debug";
        }
        bootParams.logLevel = level;
        // Agent config lives in the app's private files directory, so it is per app and is removed
        // when app data is cleared.
        String filePath = context.getFilesDir().getAbsolutePath();
        bootParams.configPath = filePath;
        // The agent is initialised before the installer managers, the edge device manager, the
        // state monitor and the cleaner are set up.
        XoneWrapper.getInstance().initXoneAgent(context, bootParams);
        XoneInstallerManager.initInstaller(context);
        XoneEdgeInstallerManager.initInstaller(context);
        XoneEdgeDeviceManager.getInstance().init(context);
        XoneEdgeDeviceStateMonitor.init(context);
        // extraClearTimeout is passed unchanged to XoneCleaner.startClear.
        XoneCleaner.getInstance().startClear(extraClearTimeout);
    }

    /**
     * Unknown codes fall back to production instead of failing.
     */
    private static String getXoneEnv(int env) {
        switch (env) {
            case 1: {
                return "pre";
            }
            case 2: {
                return "daily";
            }
            case 0:
            default: {
                return "production";
            }
        }
    }

    /**
     * 启动 Xone 客户端
     *
     * @param productKey 产品 key
     * @param productSecret 产品 secret
     * @param deviceName 设备标识
     */

    public static void startXoneAgent(String productKey, String productSecret, final String deviceName,
                                      final XoneStartListener startListener) {
        // The wrapper logs both outcomes at info level, then forwards them to startListener.
        // startListener may be null, in which case only the log line is written.
        XoneWrapper.getInstance().startXoneAgent(productKey, productSecret, deviceName, new XoneStartListener() {
            @Override
            public void onStartSuccess() {
                WLog.i(TAG, "startXoneAgent success");
                if (startListener != null) {
                    startListener.onStartSuccess();
                }
            }

            @Override
            public void onStartFailed(String reason) {
                WLog.i(TAG, "startXoneAgent failed: " + reason);
                if (startListener != null) {
                    startListener.onStartFailed(reason);
                }
            }
        });
    }

    /**
     * 上报事件
     *
     * @param event      eventName
     * @param properties properties
     */
    public static void reportEvent(String event, Map<String, Object> properties) {
        // A declared Map argument binds to this overload, and anything else binds to the Object
        // one. Both go to the wrapper method of the same name.
        XoneWrapper.getInstance().reportEvent(event, properties);
    }

    /**
     * 上报事件
     *
     * @param identifer maker
     * @param properties properties
     */
    public static void reportEvent(String identifer, Object properties) {
        XoneWrapper.getInstance().reportEvent(identifer, properties);
    }

    /**
     * 使用Http上报事件
     *
     * @param identifer maker
     * @param properties properties
     */
    public static void reportEventOverHTTP(String identifer, Map<String, Object> properties) {
        // Goes through APMReporter with a fixed false flag instead of the Xone agent, so it does
        // not use the agent connection.
        APMReporter.getInstance().reportEvent(identifer,properties,false);
    }

    /**
     * 使用Http上报事件
     *
     * @param identifer maker
     * @param properties properties
     */
    public static void reportEventOverHTTP(String identifer, Object properties) {
        APMReporter.getInstance().reportEvent(identifer,properties,false);
    }

    /**
     * 上报 Label 数据
     *
     * @param labels lables
     */
    public static void reportLabel(Map<String, Object> labels) {
        XoneWrapper.getInstance().reportLabel(labels);
    }

    /**
     * * 上报 property 数据
     *
     * @param properties properties
     */
    public static void reportProperty(Map<String, Object> properties) {
        XoneWrapper.getInstance().reportProperty(properties);
    }

    /**
     * 上报版本号
     *
     * @param appName app name
     * @param version version
     */
    public static void reportAppVersion(String appName, String version) {
        XoneWrapper.getInstance().reportAppVersion(appName, version);
    }

    /**
     * 添加服务监听
     *
     * @param serviceName  service name
     * @param serviceClass service class
     * @param listener     listener
     * @param <T>          service type
     */
    public static <T> void addServiceListener(String serviceName, Class serviceClass, XoneServiceListener<T> listener) {
        XoneWrapper.getInstance().addServiceListener(serviceName, serviceClass, listener);
    }

    /**
     * 添加服务监听（同步方式）
     *
     * @param serviceName  service name
     * @param serviceClass service class
     * @param listener     listener
     * @param <T>          service type
     */
    public static <T> void addSyncServiceListener(String serviceName, Class serviceClass, XoneServiceListener<T> listener) {
        XoneWrapper.getInstance().addSyncServiceListener(serviceName, serviceClass, listener);
    }

    /**
     * 注册安装器
     *
     * @param appId 唯一键
     * @param appName for example "debug-test"
     * @param installer installer
     */
    public static void registerInstaller(long appId, String appName,Installer installer) {
        // Registers with the XoneInstallerManager singleton, which init prepares through
        // initInstaller.
        XoneInstallerManager.getInstance().registerInstaller(appId, appName, installer);
    }

    /**
     * 注册子安装器
     *
     * @param appName for example "debug-test"
     * @param subInstaller subInstaller
     */
    public static void registerSubInstaller(String appName, SubInstaller subInstaller) {
        // Registered by appName only, with no product key or device name.
        SubInstallerManager.getInstance().registerSubInstaller(appName,subInstaller);
    }

    /**
     * 添加配置监听
     *
     * @param key      key
     * @param listener listener
     */
    public static void addConfigListener(String key, XoneConfigListener listener) {
        XoneWrapper.getInstance().addConfigListener(key, listener);
    }

    /**
     * 添加全局配置监听
     *
     * @param listener listener
     */
    public static void setGlobalConfigListener(XoneConfigListener listener) {
        XoneWrapper.getInstance().setGlobalConfigListener(listener);
    }

    /**
     * 根据key读取配置项
     *
     * @param key key
     * @return value
     */
    public static String readConfig(String key) {
        // No fallback is applied; the value comes back exactly as the wrapper returns it.
        return XoneWrapper.getInstance().readConfig(key);
    }

    /**
     * 根据key读取配置项
     *
     * @param key key
     * @return value
     */
    public static String readConfig(String key, String defaultValue) {
        // A null or empty value both yield defaultValue, so an empty config entry cannot be told
        // apart from a missing one.
        String value = XoneWrapper.getInstance().readConfig(key);
        if (!StringUtil.isNull(value)) {
            return value;
        }
        return defaultValue;
    }

    /**
     * 清理下载文件
     */
    public static void clearOTADownloadFiles() {
        XoneWrapper.getInstance().clearOTADownloadFiles();
    }

    /**
     * 添加应用监控
     *
     * @param appName     the app name
     * @param processName the process name,usually same as packageName
     */
    public static void addMonitorApp(String appName, String processName) {
        XoneWrapper.getInstance().addMonitorApp(appName, processName);
    }

    /**
     * 获取 Xone 客户端连接状态
     *
     * @return true for connected; false for disconnected
     */
    public static boolean isConnected() {
        return XoneWrapper.getInstance().isConnected();
    }

    /**
     * 添加子设备
     *
     * @param productKey          子设备产品 key
     * @param deviceName          子设备唯一 mac
     * @param deviceSecret        子设备 secret
     * @param subDeviceListener   subDeviceListener
     */
    public static void addSubDevice(String productKey, String deviceName, String deviceSecret,
                                    final XoneSubDeviceListener subDeviceListener) {
        // Same wrapping as startXoneAgent: both outcomes are logged, and a null subDeviceListener
        // is allowed.
        XoneWrapper.getInstance().addSubDevice(productKey, deviceName, deviceSecret, new XoneSubDeviceListener() {
            @Override
            public void onStartSuccess() {
                WLog.i(TAG, "addSubDevice success");
                if (subDeviceListener != null) {
                    subDeviceListener.onStartSuccess();
                }
            }

            @Override
            public void onStartFailed(String reason) {
                WLog.i(TAG, "addSubDevice failed: " + reason);
                if (subDeviceListener != null) {
                    subDeviceListener.onStartFailed(reason);
                }
            }
        });
    }

    /**
     * 子设备在线
     *
     * @param productKey 子设备产品 key
     * @param deviceName 子设备唯一mac
     */
    public static void onlineSubDevice(String productKey, String deviceName) {
        XoneWrapper.getInstance().onlineSubDevice(productKey, deviceName);
    }

    /**
     * 子设备下线
     *
     * @param productKey 子设备产品 key
     * @param deviceName 子设备唯一 mac
     */
    public static void offlineSubDevice(String productKey, String deviceName) {
        XoneWrapper.getInstance().offlineSubDevice(productKey, deviceName);
    }

    /**
     * 获取所有子设备
     *
     * @return 所有子设备
     */
    public static List<AuthDeviceInfo> getAllSubDevice() {
        // Logs the whole list as JSON on every call.
        List<AuthDeviceInfo> subDevices = XoneWrapper.getInstance().getAllSubDevice();
        WLog.i(TAG, "getAllSubDevice subDevices: " + JSON.toJSONString(subDevices));
        return subDevices;
    }

    /**
     * 获取子设备
     *
     * @param productKey 产品 key
     * @return 子设备
     */
    public static List<AuthDeviceInfo> getSubDevice(String productKey) {
        // Always returns a new list, never null. It is empty when the wrapper returns null, an
        // empty list, or no entry has a matching productKey.
        List<AuthDeviceInfo> selectSubDevice = new ArrayList<>();
        List<AuthDeviceInfo> subDevices = XoneWrapper.getInstance().getAllSubDevice();
        if (subDevices != null && !subDevices.isEmpty()) {
            for (AuthDeviceInfo subDevice : subDevices) {
                // StringUtil.equals is used for the productKey comparison.
                if (StringUtil.equals(subDevice.productKey, productKey)) {
                    selectSubDevice.add(subDevice);
                }
            }
        }
        WLog.i(TAG, "getSubDevice subDevices: " + JSON.toJSONString(selectSubDevice));
        return selectSubDevice;
    }

    /**
     * 上报事件
     *
     * @param productKey 子设备产品 key
     * @param deviceName 子设备唯一 mac
     * @param event      eventName
     * @param properties properties
     */
    public static void subDeviceReportEvent(String productKey, String deviceName, String event, Map<String, Object> properties) {
        // Overload choice follows the declared argument type, as with reportEvent.
        XoneWrapper.getInstance().subDeviceReportEvent(productKey, deviceName, event, properties);
    }

    /**
     * 上报事件
     *
     * @param productKey 子设备产品 key
     * @param deviceName 子设备唯一 mac
     * @param identifer   identify
     * @param properties properties
     */
    public static void subDeviceReportEvent(String productKey, String deviceName, String identifer, Object properties) {
        XoneWrapper.getInstance().subDeviceReportEvent(productKey, deviceName, identifer, properties);
    }

    /**
     * 上报 Label 数据
     *
     * @param productKey 子设备产品 key
     * @param deviceName 子设备唯一 mac
     * @param labels     labels
     */
    public static void subDeviceReportLabel(String productKey, String deviceName, Map<String, Object> labels) {
        XoneWrapper.getInstance().subDeviceReportLabel(productKey, deviceName, labels);
    }

    /**
     * * 上报 property 数据
     *
     * @param productKey 子设备产品 key
     * @param deviceName 子设备唯一 mac
     * @param properties properties
     */
    public static void subDeviceReportProperty(String productKey, String deviceName, Map<String, Object> properties) {
        XoneWrapper.getInstance().subDeviceReportProperty(productKey, deviceName, properties);
    }

    /**
     * 上报版本号
     *
     * @param productKey 子设备产品 key
     * @param deviceName 子设备唯一 mac
     * @param appName    app name
     * @param version    version
     */
    public static void subDeviceReportAppVersion(String productKey, String deviceName, String appName, String version) {
        XoneWrapper.getInstance().subDeviceReportAppVersion(productKey, deviceName, appName, version);
    }

    /**
     * 上报版本号集合
     *
     * @param productKey 子设备产品 key
     * @param deviceName 子设备唯一 mac
     * @param versions   versions
     */
    public static void subDeviceReportAppVersions(String productKey, String deviceName, Map<String, String> versions) {
        XoneWrapper.getInstance().subDeviceReportAppVersions(productKey, deviceName, versions);
    }

    /**
     * 监听调用
     *
     * @param productKey   子设备产品 key
     * @param deviceName   子设备唯一 mac
     * @param serviceName  service name
     * @param serviceClass service class
     * @param listener     listener
     * @param <T>          service type
     */
    public static <T> void subDeviceAddServiceListener(String productKey, String deviceName, String serviceName,
                                                       Class serviceClass, EdgeListener<T> listener) {
        XoneWrapper.getInstance().subDeviceAddServiceListener(productKey, deviceName, serviceName, serviceClass, listener);
    }

    /**
     * 子设备安装
     *
     * @param productKey 子设备产品 key
     * @param deviceName 子设备唯一 mac
     * @param appId      appId
     * @param appName    app name
     * @param installer  installer
     */
    public static void registerSubDeviceInstaller(String productKey, String deviceName, long appId, String appName, EdgeInstaller installer) {
        // Goes to XoneEdgeInstallerManager, not the XoneInstallerManager used by
        // registerInstaller.
        XoneEdgeInstallerManager.getInstance().registerInstaller(productKey,deviceName,appId,appName,installer);
    }

    /**
     * 子设备参数设置
     *
     * @param productKey 子设备产品 key
     * @param deviceName 子设备唯一 mac
     * @param key        param key
     * @param value      param value
     */
    public static void subDeviceSetConfig(String productKey, String deviceName, String key, String value) {
        XoneWrapper.getInstance().subDeviceSetConfig(productKey, deviceName, key, value);
    }

    /**
     * 子设备获取参数
     *
     * @param productKey 子设备产品 key
     * @param deviceName 子设备唯一 mac
     * @param key        param key
     */
    public static String subDeviceGetConfig(String productKey, String deviceName, String key) {
        // Returned exactly as the wrapper gives it. Unlike readConfig, there is no default-value
        // form.
        return XoneWrapper.getInstance().subDeviceGetConfig(productKey,deviceName,key);
    }

    /**
     * 子设备参数监听
     *
     * @param productKey 子设备产品 key
     * @param deviceName 子设备唯一 mac
     * @param key        param key
     * @param listener   listener
     */
    public static void subDeviceAddConfigListener(String productKey, String deviceName, String key, XoneConfigListener listener) {
        XoneWrapper.getInstance().subDeviceAddConfigListener(productKey, deviceName, key, listener);
    }
}
