// Stand-in for the Wenger base SDK's log: android.util.Log, or the LogProvider set with init.
package com.milavan.wenger_base.log;

import android.util.Log;

public class WLog {
    private static LogProvider provider;

    public static void init(LogProvider logProvider) {
        provider = logProvider;
    }

    public static void v(String tag, String msg) {
        if (provider != null) provider.v(tag, msg); else Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (provider != null) provider.d(tag, msg); else Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (provider != null) provider.i(tag, msg); else Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (provider != null) provider.w(tag, msg); else Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (provider != null) provider.e(tag, msg); else Log.e(tag, String.valueOf(msg));
    }
}
