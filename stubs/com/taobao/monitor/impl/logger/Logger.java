// Stand-in for the APM page monitor's logger.
package com.taobao.monitor.impl.logger;

import android.util.Log;

public class Logger {
    private static volatile boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void i(String tag, Object... parts) {
        if (sDebug) {
            StringBuilder sb = new StringBuilder();
            for (Object p : parts) {
                sb.append(p).append(' ');
            }
            Log.i(tag, sb.toString());
        }
    }
}
