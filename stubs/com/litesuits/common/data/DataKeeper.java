// Stand-in for LiteSuits' DataKeeper (not served): one SharedPreferences file per name.
package com.litesuits.common.data;

import android.content.Context;
import android.content.SharedPreferences;

public class DataKeeper {
    private final SharedPreferences prefs;

    public DataKeeper(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
