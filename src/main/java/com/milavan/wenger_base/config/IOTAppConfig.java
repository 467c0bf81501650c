/*
 * Static app configuration: init reads the version name, channel, group and environment index from
 * package info and resources, then the debuggable flag, fixed to true, lets a persisted
 * environment choice replace the resource value. The index (0 online, 1 prepare, 2 daily) drives
 * isOnlineEnv and the description text, and changeEnvAndSave writes new values to the same store.
 * ttid is separate and is set only through setTtid.
 */
package com.milavan.wenger_base.config;

import android.content.Context;
import android.content.res.Resources;

import com.milavan.wenger_base.R;
import com.milavan.wenger_base.log.WLog;
import com.litesuits.common.data.DataKeeper;
import com.litesuits.common.utils.PackageUtil;

/**
 * Description : IOT配置文件 - 配置内容
 */

public class IOTAppConfig {

    public static final String KEY_ENV = "app-env";
    public static final int ONLINE_INDEX = 0;
    public static final int PREPARE_INDEX = 1;
    public static final int DAILY_INDEX = 2;

    private static final String TAG = "IOTAppConfig";
    private static String ttid = "";

    private static String channel;
    /**
     * Created only in init's debuggable branch; until then changeEnvAndSave changes memory only.
     */
    private static DataKeeper dataKeeper;
    private static int currentEnvIndex;
    private static boolean debuggable;
    private static String mtlGroup;
    private static String versionName;

    public static String getTtid() {
        return ttid;
    }

    public static void setTtid(String newTtid) {
        ttid = newTtid;
        WLog.i(TAG, "setTtid: " + ttid);
    }

    public static String getChannel() {
        return channel;
    }

    public static int getCurrentEnvIndex() {
        return currentEnvIndex;
    }

    public static String getCurrentEnvDes() {
        // Any index outside the three constants gives the unknown label.
        switch (currentEnvIndex) {
            case DAILY_INDEX:
                return "日常";
            case ONLINE_INDEX:
                return "线上";
            case PREPARE_INDEX:
                return "预发";
            default:
                return "未知";
        }
    }

    public static boolean isOnlineEnv() {
        return currentEnvIndex == ONLINE_INDEX;
    }

    public static boolean isDebuggable() {
        return debuggable;
    }

    public static String getMtlGroup() {
        return mtlGroup;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static void init(Context context) {
        Resources resource = context.getResources();
        versionName = PackageUtil.getAppVersionName(context);

        channel = resource.getString(R.string.ttid);
        debuggable = true; //写死为true
        mtlGroup = resource.getString(R.string.mtl_group);
        // Both branches below overwrite this, so the resource value never survives init.
        currentEnvIndex = resource.getInteger(R.integer.currentEnvIndex);

        if (isDebuggable()) {
            dataKeeper = new DataKeeper(context, "app_config_common_liter");
            // Falls back to online when nothing has been saved under KEY_ENV.
            currentEnvIndex = dataKeeper.getInt(KEY_ENV, ONLINE_INDEX);
        } else {
            currentEnvIndex = ONLINE_INDEX;
        }

        if (debuggable) {
            WLog.i(TAG, "ttid='" + ttid + "', channel='" + channel + "', currentEnvIndex=" + currentEnvIndex + ", mtlGroup='" + mtlGroup + "', versionName='" + versionName + "', debuggable=" + debuggable);
        }
    }

    public static void changeEnvAndSave(int newCurrentEnvIndex) {
        // No range check: any int is stored, and an unknown value reads as not online.
        currentEnvIndex = newCurrentEnvIndex;
        if (dataKeeper != null) {
            dataKeeper.put(KEY_ENV, newCurrentEnvIndex);
        }
    }

    public static boolean isThisPDA() {
        return false;
    }

}
