/*
 * Process-wide static store for SDK settings: debug and realtime flags, log level, appkey,
 * environment, ttid and app version. It is filled in mainly by MBClient.init and read back through
 * static accessors.
 */
package com.milavan.android.mblib.biz;

import com.milavan.android.mblib.biz.log.MBLogLevel;
import com.milavan.android.mblib.model.MBEnvEnum;

public class MBSetting {

    /**
     * Defaults are debug and realtime off and log level V; the string and environment fields stay
     * null until they are set.
     */
    static boolean debug = false;
    static boolean realtimeValid = false;
    static MBLogLevel curLogLevel = MBLogLevel.V;


    /**
     * These fields are package-private, so classes in this package can write them without going
     * through the setters.
     */
    static String appkey;
    static MBEnvEnum env;
    static String ttid;
    static String appVersion;

    public static boolean isRealtimeValid() {
        return realtimeValid;
    }

    public static void setRealtimeValid(boolean realtimeValid) {
        MBSetting.realtimeValid = realtimeValid;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        MBSetting.debug = debug;
    }

    public static String getAppkey() {
        return appkey;
    }

    public static void setAppkey(String appkey) {
        MBSetting.appkey = appkey;
    }

    public static MBEnvEnum getEnv() {
        return env;
    }

    public static void setEnv(MBEnvEnum env) {
        MBSetting.env = env;
    }

    public static String getTtid() {
        return ttid;
    }

    public static void setTtid(String ttid) {
        MBSetting.ttid = ttid;
    }

    public static MBLogLevel getCurLogLevel() {
        return curLogLevel;
    }

    public static void setCurLogLevel(MBLogLevel logLevel) {
        curLogLevel = logLevel;
    }


    public static String getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(String appVersion) {
        MBSetting.appVersion = appVersion;
    }
}
