// Stand-in for the EasyBT library's log helper: writes to android.util.Log while enabled.
package com.milavan.easybt.utils;

import android.util.Log;

public class BleLog {
    public static String defaultTag = "EasyBT";
    public static boolean isPrint = true;

    public static void d(String tag, String msg) {
        if (isPrint && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isPrint && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        e(defaultTag, msg);
    }
}
