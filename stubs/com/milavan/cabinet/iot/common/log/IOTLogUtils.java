// Stand-in for the cabinet IoT SDK's log: android.util.Log, or the IOTLogger set with setLogger
// (DaemonManager sets one that writes CNLog's files). A call without a tag logs under "IOT".
package com.milavan.cabinet.iot.common.log;

import android.util.Log;

public class IOTLogUtils {
    private static final String TAG = "IOT";
    private static IOTLogger logger;

    public static void setLogger(IOTLogger l) {
        logger = l;
    }

    public static void v(String tag, String msg) {
        if (logger != null) logger.v(tag, msg); else Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (logger != null) logger.d(tag, msg); else Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (logger != null) logger.i(tag, msg); else Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (logger != null) logger.w(tag, msg); else Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (logger != null) logger.e(tag, msg); else Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable throwable) {
        if (logger != null) logger.e(tag, throwable); else Log.e(tag, "", throwable);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void writeFile(String filename, String tag, String content) {
        if (logger != null) logger.writeFile(filename, tag, content); else Log.i(tag, String.valueOf(content));
    }
}
