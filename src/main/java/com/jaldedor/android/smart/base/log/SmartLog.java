/*
 * Static logging facade that forwards every call to one shared LogProvider, which is Logcat unless
 * init supplies another. The level methods always log under the fixed TAG, and the two-argument
 * forms fold the caller's tag into the message, while sls passes the caller's tag through
 * unchanged.
 */
package com.jaldedor.android.smart.base.log;

import org.json.JSONObject;

/**
 * 日志门面，转发到当前的 LogProvider
 */
public class SmartLog {

    public static final String TAG = "SmartLogger";

    private static LogProvider provider = new Logcat();

    /**
     * A null argument is ignored and the current provider is kept; calls made before init go to
     * the default Logcat.
     */
    public static void init(LogProvider logProvider){
        if(logProvider != null){
            provider = logProvider;
        }
    }

    public static void v(String msg) {
        provider.verbose(TAG, msg);
    }
    /**
     * Example: v("Net", "ok") sends tag SmartLogger with the message "[Net]: ok".
     */
    public static void v(String tag, String msg) {
        provider.verbose(TAG, "[" + tag + "]: " + msg);
    }

    public static void d(String msg) {
        provider.debug(TAG, msg);
    }

    public static void d(String tag, String msg) {
        provider.debug(TAG, "[" + tag + "]: " + msg);
    }

    public static void i(String msg) {
        provider.info(TAG, msg);
    }

    public static void i(String tag, String msg) {
        provider.info(TAG, "[" + tag + "]: " + msg);
    }

    public static void w(String msg) {
        provider.warn(TAG, msg);
    }

    public static void w(String tag, String msg) {
        provider.warn(TAG, "[" + tag + "]: " + msg);
    }

    public static void e(String msg) {
        provider.error(TAG, msg);
    }

    public static void e(String tag, String msg) {
        provider.error(TAG, "[" + tag + "]: " + msg);
    }


    public static void sls(String tag, String msg, JSONObject object){
        provider.logSls(tag, msg, object);
    }
}
