/*
 * Default LogProvider that writes each severity to the Android log at the matching level.
 */
package com.jaldedor.android.bluetoothprinter.log;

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
    public void logWithJson(String tag, String msg, JSONObject json) {
        // do nothing.
    }
}
