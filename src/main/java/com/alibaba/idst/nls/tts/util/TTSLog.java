/*
 * Wraps android.util.Log behind one static debug switch, on by default, that setFlag turns off for
 * every level at once. Messages use the tag "Alitts", and the overloads taking a tag append it, so
 * tag "Engine" logs as "AlittsEngine".
 */
package com.alibaba.idst.nls.tts.util;

import android.util.Log;

public class TTSLog {
    private static boolean debug = true;
    private static final String TAG = "Alitts";

    public static void setFlag(boolean flag) {
        debug = flag;
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(TAG+tag, msg);
        }
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(TAG+tag, msg);
        }
    }

    public static void d(String msg, Throwable tr) {
        if (debug) {
            Log.d(TAG, msg, tr);
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(TAG+tag, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (debug) {
            Log.e(TAG, msg, tr);
        }
    }

}
