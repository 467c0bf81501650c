/*
 * Keeps app-wide build and environment values in static fields. init fills them once from the
 * Context, its resources and the caller's arguments, and static getters read them afterwards. The
 * environment index selects between online, prepare and daily setups. In debuggable builds the
 * index can be switched and persisted through a DataKeeper, while other builds are pinned to
 * online. Getters return null, zero or false until init has run.
 */
package com.milavan.cabinet.iot.config;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.milavan.cabinet.iot.R;
import com.milavan.cabinet.iot.common.storage.DataKeeper;
import com.milavan.cabinet.iot.common.utils.AppUtils;
import com.ta.utdid2.device.UTDevice;

public class IOTAppConfig {

    private static final String TAG = "IOTAppConfig";
    /**
     * Key under which the chosen environment index is stored in the DataKeeper.
     */
    public static final String KEY_ENV = "app-env";

    public static final int ONLINE_INDEX = 0;
    public static final int PREPARE_INDEX = 1;
    public static final int DAILY_INDEX = 2;

    private static String ttid; // TTID 由渠道号跟版本号生成，例如：debug@station_release_1.2.0
    private static String channel; // 渠道号，例如：debug
    private static int currentEnvIndex; // 默认值为线上时的值
    private static String mtlGroup; // MTL 系统分发渠道
    private static String versionName; // 应用版本名, 例如：1.2.0
    private static boolean debuggable; // 是否为调试版本，true 表示非正式版

    // 设备相关数据，与调试无关

    private static String deviceID; // 设备唯一标识

    /**
     * Created only in init's debuggable branch and null otherwise, so changeEnvAndSave needs a
     * prior init with debuggable set to true.
     */
    private static DataKeeper dataKeeper;

    public static void init(Context context, String channel, boolean debuggable) {
        Resources resources = context.getResources();
        IOTAppConfig.versionName = AppUtils.getVersion(context);
        IOTAppConfig.channel = channel;
        IOTAppConfig.ttid = IOTAppConfig.channel + "@station_release_" + IOTAppConfig.versionName;
        IOTAppConfig.debuggable = debuggable;

        IOTAppConfig.mtlGroup = resources.getString(R.string.mtl_group);
        IOTAppConfig.deviceID = UTDevice.getUtdid(context);

        // The resource value is the starting point. A debuggable build replaces it with any index
        // saved earlier under KEY_ENV, falling back to the resource value when none is saved. Any
        // other build forces ONLINE_INDEX, which is 0.
        currentEnvIndex = resources.getInteger(R.integer.currentEnvIndex);
        if (isDebuggable()) {
            dataKeeper = new DataKeeper(context, "app_config_common_liter");
            currentEnvIndex = dataKeeper.getInt(KEY_ENV, currentEnvIndex);
        } else {
            currentEnvIndex = ONLINE_INDEX;
        }

        if (IOTAppConfig.debuggable) {
            Log.d(TAG, "ttid='" + ttid + "', channel='" + IOTAppConfig.channel
                    + "', currentEnvIndex=" + currentEnvIndex + ", mtlGroup='" + mtlGroup
                    + "', versionName='" + versionName + "', deviceID='" + deviceID
                    + "'");
        }
    }

    public static String getTtid() {
        return ttid;
    }

    public static String getChannel() {
        return channel;
    }

    public static int getCurrentEnvIndex() {
        return currentEnvIndex;
    }

    public static String getCurrentEnvDes() {
        // Any index outside 0 to 2 keeps this default label.
        String envDes = "未知";
        switch (currentEnvIndex) {
            case IOTAppConfig.ONLINE_INDEX:
                envDes = "线上";
                break;
            case IOTAppConfig.PREPARE_INDEX:
                envDes = "预发";
                break;
            case IOTAppConfig.DAILY_INDEX:
                envDes = "日常";
                break;
        }
        return envDes;
    }

    public static boolean isOnlineEnv() {
        return currentEnvIndex == ONLINE_INDEX;
    }

    /**
     * 当前版本是否是调试版本
     *
     * @return true 表示调试版本
     */
    public static boolean isDebuggable() {
        return debuggable;
    }

    public static boolean isThisPDA() {
        // Always returns false; nothing shown here changes it.
        return false;
    }

    public static String getMtlGroup() {
        return mtlGroup;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getDeviceID() {
        return deviceID;
    }

    public static void changeEnvAndSave(int envIndex) {
        // Updates the in-memory index first and then persists it; the saved choice takes effect
        // after a restart only through init's debuggable branch, which reads KEY_ENV back.
        currentEnvIndex = envIndex;
        dataKeeper.putInt(KEY_ENV, currentEnvIndex);
    }

}
