/*
 * Lazily created single wrapper around one XNSharePref store named by PREF_NAME. Each getter
 * returns the caller's default when the store is missing, and most also do so for a null key. Each
 * setter does nothing in those cases.
 */
package com.jaldedor.android.app.util;

import com.jaldedor.android.common.util.XNSharePref;

public class AppSharePerf {

    private static final String PREF_NAME = "biz_app_sharepref";

    private XNSharePref sharePref;

    private static volatile AppSharePerf instance;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AppSharePerf getInstance() {
        if (instance == null) {
            instance = new AppSharePerf();
        }
        return instance;
    }

    private AppSharePerf() {
        sharePref = new XNSharePref(PREF_NAME);
    }

    /**
     * A null key returns defaultValue without reading the store.
     */
    public int getInt(String key, int defaultValue) {

        if (sharePref != null && key != null) {
            return sharePref.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public void putInt(String key, int value) {
        if (sharePref != null && key != null) {
            sharePref.putInt(key, value);
        }
    }

    /**
     * Unlike the other getters, the key is passed to the store without a null check.
     */
    public String getString(String key, String defaultValue) {
        if (sharePref == null) {
            return defaultValue;
        }
        return sharePref.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        if (sharePref != null && key != null) {
            // Storing null deletes the entry, so a later getString returns the caller's default.
            if (value == null) {
                remove(key);
            } else {
                sharePref.putString(key, value);
            }
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {

        if (sharePref != null && key != null) {
            return sharePref.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        if (sharePref != null && key != null) {
            sharePref.putBoolean(key, value);
        }
    }

    public long getLong(String key, long defaultValue) {

        if (sharePref != null && key != null) {
            return sharePref.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public void putLong(String key, long value) {
        if (sharePref != null && key != null) {
            sharePref.putLong(key, value);
        }
    }

    /**
     * Does nothing when the store is missing.
     */
    public void remove(String key) {
        if (sharePref == null) {
            return;
        }
        sharePref.remove(key);
    }
}
