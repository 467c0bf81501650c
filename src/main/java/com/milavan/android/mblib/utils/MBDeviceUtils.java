/*
 * Builds and caches a map of device details keyed by MBLogReportFieldEnum: the fixed OS name, the
 * OS release and codename, the brand and the model, plus IMSI and IMEI from MBAndroidUtils. The
 * first getsDeviceInfo call builds the map from its Context. Later calls return that same map and
 * ignore their own context.
 */
package com.milavan.android.mblib.utils;

import android.content.Context;
import android.os.Build;

import com.milavan.android.mblib.model.MBLogReportFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class MBDeviceUtils {

    private static Map<MBLogReportFieldEnum, String> sDeviceInfo;

    public static Map<MBLogReportFieldEnum, String> getsDeviceInfo(Context context) throws Throwable {
        // If building throws, the cache stays null, so the next call tries again.
        if (sDeviceInfo == null){
            sDeviceInfo = buildDeviceInfo(context);
        }
        return sDeviceInfo;
    }

    private static Map<MBLogReportFieldEnum, String> buildDeviceInfo(Context context) throws Throwable {
        Map<MBLogReportFieldEnum, String> map = new HashMap<>();
        map.put(MBLogReportFieldEnum.OS, getOs());
        map.put(MBLogReportFieldEnum.OS_VERSION, Build.VERSION.RELEASE);
        map.put(MBLogReportFieldEnum.CODENAME, Build.VERSION.CODENAME);
        map.put(MBLogReportFieldEnum.BRAND, Build.BRAND);
        map.put(MBLogReportFieldEnum.DEVICE_MODEL, Build.MODEL);
        map.put(MBLogReportFieldEnum.IMSI, MBAndroidUtils.getImsi(context));
        map.put(MBLogReportFieldEnum.IMEI, MBAndroidUtils.getImei(context));
        return map;
    }


    public static String getOs(){
        return "Android";
    }
}
