/*
 * Default LogProvider, which SmartLog uses until init replaces it; it maps each severity level
 * straight to the matching android.util.Log call, passing the tag and message through unchanged.
 */
package com.jaldedor.android.smart.base.log;

import android.util.Log;

import org.json.JSONObject;

public class Logcat implements LogProvider {

    @Override
    public void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void logSls(String tag, String msg, JSONObject object) {
        // logcat does not forward structured logs
    }
}
