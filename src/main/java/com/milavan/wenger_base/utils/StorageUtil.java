package com.milavan.wenger_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage of the Wenger base, in the app's preferences.
 */
public class StorageUtil {
    private static final StorageUtil INSTANCE = new StorageUtil();
    private SharedPreferences prefs;

    public static StorageUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("wenger_storage", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public String getString(String key, String def) {
        return prefs == null ? def : prefs.getString(key, def);
    }
}
