// Stands in for the Norbeto PDA SDK's log: android.util.Log under tag "PDA", switched by enable().
package norbeto.android.sdk;

import android.util.Log;

public final class PDALog {
    private static final String TAG = "PDA";
    private static volatile boolean enabled = true;

    private PDALog() {
    }

    public static void enable(boolean enable) {
        enabled = enable;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }
}
