package com.milavan.bgx.mtop;

import android.util.Log;

/**
 * Log of the mtop layer. sIsCNlogEnable says whether the CN log library is present; the lines go
 * to the Android log either way.
 */
public class CNMtopLog {
    public static boolean sIsCNlogEnable = false;

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
