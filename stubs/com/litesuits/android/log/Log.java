// Stand-in for LiteSuits' log: android.util.Log.
package com.litesuits.android.log;

public class Log {
    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
