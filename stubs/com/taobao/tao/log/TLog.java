// Stand-in for TLog (the Taobao file logger): writes through android.util.Log as "module.tag",
// at or above the level set on TLogInitializer's controller.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    private static String name(String module, String tag) {
        return module == null || module.isEmpty() ? String.valueOf(tag) : module + "." + tag;
    }

    public static void logd(String module, String tag, String msg) {
        if (TLogInitializer.getTLogControler().isLoggable(LogLevel.D)) {
            Log.d(name(module, tag), String.valueOf(msg));
        }
    }

    public static void logi(String module, String tag, String msg) {
        if (TLogInitializer.getTLogControler().isLoggable(LogLevel.I)) {
            Log.i(name(module, tag), String.valueOf(msg));
        }
    }

    public static void logw(String module, String tag, String msg) {
        if (TLogInitializer.getTLogControler().isLoggable(LogLevel.W)) {
            Log.w(name(module, tag), String.valueOf(msg));
        }
    }

    public static void loge(String module, String tag, String msg) {
        if (TLogInitializer.getTLogControler().isLoggable(LogLevel.E)) {
            Log.e(name(module, tag), String.valueOf(msg));
        }
    }
    public static void logi(String tag, String msg) {
        logi(null, tag, msg);
    }

    public static void logw(String tag, String msg) {
        logw(null, tag, msg);
    }

    public static void loge(String tag, String msg) {
        loge(null, tag, msg);
    }
}
