/*
 * Static logging facade that sends every call through one replaceable LogProvider, which starts as
 * Logcat. Severity methods always log under a fixed tag, and their flag variants fold the flag
 * into the message. The sls methods build or forward JSON payloads to logWithJson.
 */
package com.jaldedor.android.bluetoothprinter.log;

import org.json.JSONObject;

public class PrinterLogger {

    /**
     * Every severity call uses this tag, and any caller flag goes into the message instead.
     */
    public static final String TAG = "SmartLogger";

    /**
     * Shared by all static methods and set up at class load, so logging works before init is
     * called.
     */
    private static LogProvider provider = new Logcat();


    /**
     * A null argument is ignored, so the current provider stays in place.
     */
    public static void init(LogProvider provider) {
        if (provider != null) {
            PrinterLogger.provider = provider;
        }
    }

    public static void v(String msg) {
        provider.verbose(TAG, msg);
    }


    /**
     * For example, v("BT", "open") logs "[BT]: open" under SmartLogger.
     */
    public static void v(String flag, String msg) {
        provider.verbose(TAG, "[" + flag + "]: " + msg);
    }

    public static void d(String msg) {
        provider.debug(TAG, msg);
    }

    public static void d(String flag, String msg) {
        provider.debug(TAG, "[" + flag + "]: " + msg);
    }

    public static void i(String msg) {
        provider.info(TAG, msg);
    }


    public static void i(String flag, String msg) {
        provider.info(TAG, "[" + flag + "]: " + msg);
    }

    public static void w(String msg) {
        provider.warn(TAG, msg);
    }

    public static void w(String flag, String msg) {
        provider.warn(TAG, "[" + flag + "]: " + msg);
    }

    public static void e(String msg) {
        provider.error(TAG, msg);
    }

    public static void e(String flag, String msg) {
        provider.error(TAG, "[" + flag + "]: " + msg);
    }

    /**
     * Wraps the message as a JSON object with a single msg key and uses the fixed event name as
     * both tag and message.
     */
    public static void slsWriteIOException(String msg) {
        JSONObject jsonObject = new JSONObject();
        // A failed put is swallowed, so the event is still sent, possibly without the msg field.
        try {
            jsonObject.put("msg", msg);
        } catch (Exception e) {

        }
        provider.logWithJson("PrinterWriteIOException","PrinterWriteIOException", jsonObject);
    }

    public static void slsReadIOException(String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("msg", msg);
        } catch (Exception e) {

        }
        provider.logWithJson("PrinterReadIOException","PrinterReadIOException", jsonObject);
    }

    /**
     * Passes flag straight through as the tag, unlike the severity methods.
     */
    public static void sls(String flag,String msg, JSONObject json) {
        provider.logWithJson(flag, msg, json);
    }
}
