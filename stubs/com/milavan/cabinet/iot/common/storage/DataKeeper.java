// Stand-in for the cabinet IoT SDK's key-value store: one SharedPreferences file per name.
package com.milavan.cabinet.iot.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class DataKeeper {
    private final SharedPreferences prefs;

    public DataKeeper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean get(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
