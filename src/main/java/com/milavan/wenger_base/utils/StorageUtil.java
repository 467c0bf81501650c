package com.milavan.wenger_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.litesuits.common.data.DataKeeper;

/**
 * Key-value storage of the Wenger base, in the app's preferences.
 */
public class StorageUtil {
    private static final StorageUtil INSTANCE = new StorageUtil();
    private static final String NAME = "wenger_storage";
    private SharedPreferences prefs;
    private DataKeeper dataKeeper;

    public static StorageUtil getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        dataKeeper = new DataKeeper(context.getApplicationContext(), NAME);
    }

    /** The same store as a DataKeeper; null until init has run. */
    public DataKeeper getDataKeeper() {
        return dataKeeper;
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
