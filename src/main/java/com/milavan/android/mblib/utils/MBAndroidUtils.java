package com.milavan.android.mblib.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * 读取 SIM/设备标识；没有 READ_PHONE_STATE 权限或系统不再提供时返回空串
 */
public class MBAndroidUtils {

    public static String getImsi(Context context) {
        TelephonyManager tm = telephony(context);
        if (tm == null) {
            return "";
        }
        try {
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        TelephonyManager tm = telephony(context);
        if (tm == null) {
            return "";
        }
        try {
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        if (context == null || context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
