package com.jaldedor.android.player.util;

import android.util.Log;

/**
 * Every message goes to the single tag XVideoPlayer, so filtering logcat by that tag shows all
 * player entries.
 */
public class PlayerLog {

    private static final String TAG = "XVideoPlayer";

    /**
     * Minor log, add log whenever possible for trace
     */
    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Major log for trace/debug
     */
    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Error when exception
     */
    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

}
