package com.jaldedor.android.base.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具：统一 tag 前缀，输出到 logcat。
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "XN";

    private static boolean sLogEnable = true;

    public static void setLogEnable(boolean enable) {
        sLogEnable = enable;
    }

    public static boolean isLogEnable() {
        return sLogEnable;
    }

    private static String tag(String tag) {
        return TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag;
    }

    private static String msg(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void v(String tag, String msg) {
        if (sLogEnable) {
            Log.v(tag(tag), msg(msg));
        }
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sLogEnable) {
            Log.d(tag(tag), msg(msg));
        }
    }

    public static void d(String tag, Throwable tr) {
        if (sLogEnable) {
            Log.d(tag(tag), tr == null ? "null" : tr.toString(), tr);
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sLogEnable) {
            Log.i(tag(tag), msg(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (sLogEnable) {
            Log.w(tag(tag), msg(msg));
        }
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), msg(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag(tag), msg(msg), tr);
    }
}
