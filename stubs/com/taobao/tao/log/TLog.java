// Stand-in for TLog (the Taobao file logger): writes through android.util.Log as "module.tag".
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    private static String name(String module, String tag) {
        return module == null || module.isEmpty() ? String.valueOf(tag) : module + "." + tag;
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(name(module, tag), String.valueOf(msg));
    }

    public static void logi(String module, String tag, String msg) {
        Log.i(name(module, tag), String.valueOf(msg));
    }

    public static void logw(String module, String tag, String msg) {
        Log.w(name(module, tag), String.valueOf(msg));
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(name(module, tag), String.valueOf(msg));
    }
}
