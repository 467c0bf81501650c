/*
 * Keeps providers keyed by product key and device name, and moves each sub-device through adding,
 * going online, periodic reporting and going offline with WengerXone calls. online adds the
 * device. On success it registers the device's installers, hooks the app-upgrade service, runs the
 * provider's callbacks and marks the device online, and one second later a cycle reports
 * properties and requests app info. While the provider allows it, a failed add is retried on one
 * shared scheduler thread with growing delays. registerProvider must come before online, offline,
 * event or cycle, since each of these skips devices that have no provider.
 */
package com.milavan.wenger_core.xone.edge;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.ScheduleManager;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_core.WengerXone;
import com.milavan.wenger_core.appmanager.thing.AppInfo;
import com.milavan.wenger_core.appmanager.thing.AppListInfos;
import com.milavan.wenger_core.appmanager.thing.AppResult;
import com.milavan.wenger_core.appmanager.thing.TimeStamp;
import com.milavan.wenger_core.xone.XoneSubDeviceListener;
import com.milavan.wenger_core.xone.XoneWrapper;
import com.milavan.wenger_core.xone.model.AuthDeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class XoneEdgeDeviceManager {
    private static final String TAG = "Xone|XoneEdgeDeviceManager";
    private Context mContext;
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to get it.
     */
    private final static XoneEdgeDeviceManager ourInstance = new XoneEdgeDeviceManager();
    /**
     * Keyed by productKey + "-" + deviceName, the same key that registerProvider and
     * searchProvider build.
     */
    private final Map<String, EdgeProvider> edgeProvider = new HashMap<>();
    /**
     * Caps the retry index, so retry counts of 7 and above all use index 6 of retryCycle.
     */
    private static final int RETRY_COUNT = 7;
    /**
     * Delays in milliseconds before each add retry: retry n waits retryCycle[min(n, 7) - 1], which
     * gives 5 s, 10 s, 20 s, 40 s, 80 s and 160 s, then one hour for each later retry.
     */
    private static int[] retryCycle = {
            5000,
            10000,
            20000,
            40000,
            80000,
            160000,
            3600000,
            3600000,
            3600000,};
    /**
     * A static single thread runs the scheduled add retries for all devices, so they start one at
     * a time.
     */
    private static ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(1);

    public static XoneEdgeDeviceManager getInstance() {
        return ourInstance;
    }

    private XoneEdgeDeviceManager() {

    }

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Logs and returns on the first missing group (the ids, then the class and listener),
     * otherwise registers the listener with WengerXone for requests parsed into clazz.
     */
    public <T> void registerServiceListener(String productKey, String deviceName, String serviceIdentifer, Class clazz, EdgeListener<T> edgeListener) {
        if (StringUtil.isNull(productKey) || StringUtil.isNull(deviceName) || StringUtil.isNull(serviceIdentifer)) {
            WLog.e(TAG, "productKey or deviceName or serviceIdentifer have null");
            return;
        }
        if (clazz == null || edgeListener == null) {
            WLog.e(TAG, "clazz or listener have null");
            return;
        }
        WengerXone.subDeviceAddServiceListener(productKey, deviceName, serviceIdentifer, clazz, edgeListener);
    }


    /**
     * 注册设备
     *
     * @param productKey
     * @param deviceName
     * @param edgeProvider
     */
    public void registerProvider(String productKey, String deviceName, EdgeProvider edgeProvider) {
        if (StringUtil.isNull(productKey) || StringUtil.isNull(deviceName)) {
            WLog.e(TAG, "registerProvider error");
            return;
        }
        // A null provider is still stored, but searchProvider then returns null, so the device
        // reads as not registered.
        String key = productKey + "-" + deviceName;
        this.edgeProvider.put(key, edgeProvider);
    }

    /**
     * 是否注册设备
     *
     * @param productKey
     * @param deviceName
     * @return
     */
    public boolean isRegistered(String productKey, String deviceName) {
        // Delegates to searchProvider, which also logs when no provider is found.
        EdgeProvider edgeProvider = searchProvider(productKey, deviceName);
        if (edgeProvider != null) {
            return true;
        }
        return false;
    }

    /**
     * 获取所有设备
     *
     * @return
     */
    public List<AuthDeviceInfo> getAllSubDevice() {
        return WengerXone.getAllSubDevice();
    }

    /**
     * 获取指定产品的端设备
     *
     * @param productKey
     * @return
     */
    public List<AuthDeviceInfo> getSubDevice(String productKey) {
        return WengerXone.getSubDevice(productKey);
    }

    /**
     * 设备上线
     *
     * @param productKey
     * @param deviceName
     */
    public void online(String productKey, String deviceName) {
        WLog.i(TAG, "start online, productKey: " + productKey + " deviceName: " + deviceName);
        EdgeProvider edgeProvider = searchProvider(productKey, deviceName);
        if (edgeProvider == null) {
            WLog.e(TAG, "online, provider is null");
            return;
        }
        // Online state comes from a scan of WengerXone's sub-device list, not from local state, so
        // a device that is already online is not added again.
        if (isOnline(productKey, deviceName)) {
            WLog.i(TAG, "is already online");
            return;
        }
        // The add starts with retry count 0, so the first failure schedules retry 1.
        onAdd(productKey, deviceName, 0, edgeProvider);
    }

    /**
     * 设备离线
     *
     * @param productKey
     * @param deviceName
     */
    public void offline(String productKey, String deviceName) {
        WLog.i(TAG, "start offline, productKey: " + productKey + " deviceName: " + deviceName);
        EdgeProvider edgeProvider = searchProvider(productKey, deviceName);
        if (edgeProvider == null) {
            WLog.e(TAG, "offline, provider is null");
            return;
        }
        // Only a device that the sub-device list reports as online is taken offline; a device
        // missing from that list counts as offline.
        if (!isOnline(productKey, deviceName)) {
            WLog.i(TAG, "is already offline");
            return;
        }
        onOffline(productKey, deviceName, edgeProvider);
    }

    public void event(String productKey, String deviceName, String identifer, Object data) {
        EdgeProvider edgeProvider = searchProvider(productKey, deviceName);
        if (edgeProvider == null) {
            WLog.e(TAG, "event, provider is null");
            return;
        }
        // onEvent logs and swallows any exception from the report, so callers never see one.
        onEvent(productKey, deviceName, identifer, data, edgeProvider);
    }

    /**
     * Returns the provider for the exact composed key, or logs the miss and returns null.
     */
    public EdgeProvider searchProvider(String productKey, String deviceName) {
        String key = productKey + "-" + deviceName;
        EdgeProvider edgeProvider = this.edgeProvider.get(key);
        if (edgeProvider != null) {
            return edgeProvider;
        }
        WLog.i(TAG, "productKey: " + productKey + " deviceName: " + deviceName + " not register provider");
        return null;
    }

    /**
     * Periodic pass that reports properties and requests app info for each listed sub-device that
     * is online and has a provider; a null or empty list does nothing.
     */
    public void cycle() {
        List<AuthDeviceInfo> allSubDevice = WengerXone.getAllSubDevice();
        if (allSubDevice == null || allSubDevice.size() == 0) {
            return;
        }
        for (AuthDeviceInfo authDeviceInfo : allSubDevice) {
            EdgeProvider edgeProvider = searchProvider(authDeviceInfo.productKey, authDeviceInfo.deviceName);
            if (!authDeviceInfo.online || edgeProvider == null) {
                continue;
            }
            onCycle(authDeviceInfo.productKey, authDeviceInfo.deviceName, edgeProvider);
        }
    }

    /**
     * 设备添加过程
     *
     * @param productKey
     * @param deviceName
     * @param retryCount
     * @param edgeProvider
     */
    private void onAdd(String productKey, String deviceName, int retryCount, EdgeProvider edgeProvider) {
        WLog.i(TAG, "productKey: " + productKey + " deviceName: " + deviceName + " onAdd");
        // The callbacks capture productKey, deviceName, retryCount and the provider, so each
        // result is tied to its device and attempt.
        WengerXone.addSubDevice(productKey, edgeProvider.productSecret(), deviceName, new XoneSubDeviceListener() {
            @Override
            public void onStartSuccess() {
                WLog.i(TAG, productKey + "," + deviceName + " add sub device success");
                onAddSuccess(productKey, deviceName, edgeProvider);
            }

            @Override
            public void onStartFailed(String errorInfo) {
                WLog.i(TAG, productKey + "," + deviceName + " add sub device error: " + errorInfo);
                // A retry happens only while the provider's eventStatus() returns true; otherwise
                // the failure ends the attempts with no further call.
                if (edgeProvider.eventStatus()) {
                    onAddFailed(productKey, deviceName, retryCount + 1, edgeProvider);
                }
            }
        });
    }

    /**
     * 添加设备成功，
     *
     * @param productKey
     * @param deviceName
     * @param edgeProvider
     */
    private void onAddSuccess(String productKey, String deviceName, EdgeProvider edgeProvider) {
        WLog.i(TAG, "productKey: " + productKey + " deviceName: " + deviceName + " onAddSuccess");
        // Each setup step has its own try, so a failure is logged and the next step still runs;
        // onOnline runs whatever happened above.
        try {
            setupInstaller(productKey, deviceName, edgeProvider);
        } catch (Exception e) {
            WLog.e(TAG, "setupInstaller error: " + e.getMessage());
        }

        try {
            setupServiceListener(productKey, deviceName);
        } catch (Exception e) {
            WLog.e(TAG, "setupServiceListener error: " + e.getMessage());
        }

        try {
            edgeProvider.afterOnAddSuccess();
        } catch (Exception e) {
            WLog.e(TAG, "afterOnAddSuccess error: " + e.getMessage());
        }
        onOnline(productKey, deviceName, edgeProvider);
    }

    /**
     * 设备添加失败，
     *
     * @param productKey
     * @param deviceName
     * @param retryCount
     * @param edgeProvider
     */
    private void onAddFailed(String productKey, String deviceName, int retryCount, EdgeProvider edgeProvider) {
        WLog.i(TAG, "productKey: " + productKey + " deviceName: " + deviceName + " onAddFailed, retryCount: " + retryCount);
        // Clamps the retry number to at most 7 before it is used as an index. For example,
        // retryCount 3 gives index 2, a 20000 ms wait, and retryCount 12 gives index 6, one hour.
        int cycleLocation = Math.min(RETRY_COUNT, retryCount);
        try {
            // The provider's failure hook runs before the retry is scheduled, and any exception it
            // throws is logged without stopping the retry.
            edgeProvider.afterOnAddFailed();
        } catch (Exception e) {
            WLog.e(TAG, "afterOnAddFailed error: " + e.getMessage());
        }
        mScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                // Passes the same retryCount; onAdd adds one on the next failure, so the delay
                // grows with each failed attempt.
                onAdd(productKey, deviceName, retryCount, edgeProvider);
            }
        }, retryCycle[--cycleLocation], TimeUnit.MILLISECONDS);
    }

    /**
     * 设备上线
     *
     * @param productKey
     * @param deviceName
     * @param edgeProvider
     */
    private void onOnline(String productKey, String deviceName, EdgeProvider edgeProvider) {
        WLog.i(TAG, "productKey: " + productKey + " deviceName: " + deviceName + " onOnline");
        try {
            // All three steps share one try, so if marking the device online throws, afterOnline
            // and the first cycle are both skipped.
            WengerXone.onlineSubDevice(productKey, deviceName);
            edgeProvider.afterOnline();
            // The first property and app-info report runs about 1000 ms after going online, on
            // ScheduleManager rather than on the retry scheduler.
            ScheduleManager.getInstance().postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    onCycle(productKey, deviceName, edgeProvider);
                }
            }, 1000L);
        } catch (Exception e) {
            WLog.e(TAG, "onOnline error: " + e.getMessage());
        }
    }

    /**
     * 设备离线
     *
     * @param productKey
     * @param deviceName
     * @param edgeProvider
     */
    private void onOffline(String productKey, String deviceName, EdgeProvider edgeProvider) {
        WLog.i(TAG, "productKey: " + productKey + " deviceName: " + deviceName + " onOffline");
        try {
            // If the platform call throws, afterOffline is not called.
            WengerXone.offlineSubDevice(productKey, deviceName);
            edgeProvider.afterOffline();
        } catch (Exception e) {
            WLog.e(TAG, "onOffline error: " + e.getMessage());
        }
    }

    /**
     * 主动上报事件
     *
     * @param productKey
     * @param deviceName
     * @param identifer
     * @param data
     * @param edgeProvider
     */
    private void onEvent(String productKey, String deviceName, String identifer, Object data, EdgeProvider edgeProvider) {
        WLog.i(TAG, "productKey: " + productKey + " deviceName: " + deviceName + " onEvent");
        try {
            WengerXone.subDeviceReportEvent(productKey, deviceName, identifer, data);
        } catch (Exception e) {
            WLog.e(TAG, "onEvent error: " + e.getMessage());
        }
    }

    /**
     * 设备是否在线
     *
     * @param productKey
     * @param deviceName
     * @return
     */
    private boolean isOnline(String productKey, String deviceName) {
        // Scans for the first entry that matches both ids and returns its online flag; a null,
        // empty or non-matching list gives false.
        List<AuthDeviceInfo> allSubDevice = WengerXone.getAllSubDevice();
        if (allSubDevice == null || allSubDevice.size() == 0) {
            return false;
        }
        for (AuthDeviceInfo authDeviceInfo : allSubDevice) {
            if (StringUtil.equals(authDeviceInfo.productKey, productKey) && StringUtil.equals(authDeviceInfo.deviceName, deviceName)) {
                return authDeviceInfo.online;
            }
        }
        return false;
    }

    private void onCycle(String productKey, String deviceName, EdgeProvider edgeProvider) {
        WLog.i(TAG, "productKey: " + productKey + " deviceName: " + deviceName + " onCycle");
        try {
            // Properties are reported only when the provider returns a non-null map; a provider
            // exception is logged, and the app-info request below is still sent.
            Map<String, Object> property = edgeProvider.getProperty();
            if (property != null) {
                WengerXone.subDeviceReportProperty(productKey, deviceName, property);
            }
        } catch (Exception e) {
            WLog.e(TAG, "report property error: " + e.getMessage());
        }
        // This call sits outside the try, so an exception here reaches the caller, either cycle or
        // the delayed task; the event carries the current time.
        XoneWrapper.getInstance().subDeviceReportEvent(productKey, deviceName, "RequireAppInfo", new TimeStamp(DateUtils.getCurrentDateToLong()));
    }

    private void setupInstaller(String productKey, String deviceName, EdgeProvider edgeProvider) {
        final Map<String, EdgeInstaller> installerMap = edgeProvider.getInstaller();
        // An empty or null installer map is logged and skips registration; the add still goes on
        // to online.
        if (installerMap == null || installerMap.size() == 0) {
            WLog.e(TAG, productKey + "," + deviceName + " provider installer is null");
            return;
        }

        for (Map.Entry<String, EdgeInstaller> entry : installerMap.entrySet()) {
            // Each installer is registered under its map key with the fixed type value 2.
            WengerXone.registerSubDeviceInstaller(productKey, deviceName, 2L, entry.getKey(), entry.getValue());
        }
    }

    private void setupServiceListener(final String productKey, final String deviceName) {
        // Answers the platform's app-upgrade info request by reporting the versions of the listed
        // apps.
        WengerXone.subDeviceAddServiceListener(productKey, deviceName, "XONE_DEVICE_APP_UPGRADE_INFO", AppListInfos.class, new EdgeListener<AppListInfos>() {
            @Override
            public Object serviceHandler(AppListInfos s) {
                try {
                    if (s != null) {
                        reportAppVersions(productKey, deviceName, s.appInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always answers success, even when s is null or reporting throws; errors are only
                // printed.
                return new AppResult(true);
            }
        });
    }

    private void reportAppVersions(final String productKey, final String deviceName, String infoList) {
        WLog.i(TAG, "appInfoList: " + infoList);
        // infoList holds a JSON array of AppInfo; null or empty text, or an empty array, sends no
        // report.
        if (StringUtil.isNull(infoList)) {
            return;
        }
        List<AppInfo> appInfoList = JSON.parseArray(infoList, AppInfo.class);
        if (appInfoList == null || appInfoList.size() == 0) {
            return;
        }
        final Map<String, String> kv = new HashMap<>();

        for (AppInfo appInfo : appInfoList) {
            try {
                // Looks up each version by appType through XoneEdgeInstallerManager. An app whose
                // lookup fails is logged and left out, and a repeated appId keeps the last version
                // found.
                String s = XoneEdgeInstallerManager.getInstance().obtainVersion(productKey, deviceName, appInfo.appType, appInfo.appId, appInfo.extInstallParams);
                kv.put(appInfo.appId, s);
            } catch (Exception e) {
                WLog.e(TAG, "setupAppList error: " + e.getMessage());
            }
        }
        // The map is reported even when every lookup failed and it is empty.
        WengerXone.subDeviceReportAppVersions(productKey, deviceName, kv);
    }

}
