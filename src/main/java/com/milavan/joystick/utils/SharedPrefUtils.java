package com.milavan.joystick.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The joystick SDK's own preferences file.
 */
public class SharedPrefUtils {
    private static final String NAME = "gt_joystick";
    private static SharedPrefUtils instance;

    public static synchronized SharedPrefUtils instance() {
        if (instance == null) {
            instance = new SharedPrefUtils();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return ContextUtil.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }
}
