/*
 * Keeps one process-wide Context and the private SharedPreferences file OcrPref opened from it,
 * and offers boolean reads and writes on that file. setContext stores the Context and opens the
 * preferences. getBoolean and putBoolean open them lazily from the stored Context if needed. If no
 * non-null Context was ever set, sharedPrefs stays null and both calls throw NullPointerException.
 */
package com.jaldedor.station.ocr.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;

public class OcrContextUtil {

    /**
     * When non-null, each method returns the ipc$dispatch result instead of running its own body.
     */
    public static volatile transient IpChange $ipChange;

    /**
     * getContext returns null until setContext has been called.
     */
    private static Context appContext;
    private static SharedPreferences sharedPrefs;
    private static final String prefsFileName = "OcrPref";

    public static Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (Context) ipChange.ipc$dispatch("e1727078", new Object[]{});
        }

        return appContext;
    }

    public static void setContext(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            ipChange.ipc$dispatch("1a164154", new Object[]{context});
            return;
        }
        // The Context is stored even when null, but initPref then leaves sharedPrefs as it was.
        appContext = context;
        initPref(context);
    }

    public static void initPref(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            ipChange.ipc$dispatch("be866eae", new Object[]{context});
            return;
        }
        if (context == null) {
            return;
        }

        sharedPrefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String k, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            return (boolean) ipChange.ipc$dispatch("a3915235", new Object[]{k, new Boolean(defaultValue)});
        }

        if(sharedPrefs == null) {
            initPref(appContext);
        }
        return sharedPrefs.getBoolean(k, defaultValue);
    }

    public static void putBoolean(String k, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange) ) {
            ipChange.ipc$dispatch("932aec2a", new Object[]{k, new Boolean(value)});
            return;
        }
        if(sharedPrefs == null) {
            initPref(appContext);
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following getBoolean already sees the new value.
        sharedPrefs.edit().putBoolean(k, value).apply();
    }

}
