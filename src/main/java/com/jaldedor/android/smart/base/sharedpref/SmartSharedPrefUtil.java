/*
 * Gives the app one process-wide preference store, backed by a SmartSharePref over the file named
 * in prefName and created on the first getInstance call. Each method repeats the null checks of
 * SmartSharePref and forwards to it, so reads fall back to the caller's default and writes are
 * dropped on a null key, while getString and remove pass the key through unchecked. Locking
 * happens in SmartSharePref, whose methods are synchronized, so concurrent callers of this
 * singleton are serialized there.
 */
package com.jaldedor.android.smart.base.sharedpref;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * SharedPref工具类
 */

public class SmartSharedPrefUtil {

    /**
     * When set, it makes every method, including getInstance, hand its call to ipc$dispatch and
     * return that result.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * File name passed to SmartSharePref; changing it points the app at a different, empty
     * preferences file and leaves the old values unread.
     */
    private static final String prefName = "xn_smart_base_sharepref";

    private final SmartSharePref prefs;

    private static volatile SmartSharedPrefUtil instance;

    /**
     * Synchronizing the static method makes the null check and construction atomic, so two threads
     * cannot each create an instance.
     */
    public static synchronized SmartSharedPrefUtil getInstance() {
        if ($ipChange instanceof IpChange) {
            return (SmartSharedPrefUtil) $ipChange.ipc$dispatch("a23c3456", new Object[]{});
        }
        if (instance == null) {
            instance = new SmartSharedPrefUtil();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the store.
     */
    private SmartSharedPrefUtil() {
        prefs = new SmartSharePref(prefName);
    }

    public int getInt(String key, int defaultValue) {
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("8123ad04", new Object[]{this, key, new Integer(defaultValue)})).intValue();
        }

        if (null == prefs || key == null) {
            return defaultValue;
        }

        // Reads go through SmartSharePref.getInt, which takes the lock on that single shared
        // instance.
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d253bf0", new Object[]{this, key, new Integer(value)});
            return;
        }

        if (null == prefs || key == null) {
            return;
        }
        prefs.putInt(key, value);
    }

    public String getString(String key, String defaultValues) {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("b5178ea4", new Object[]{this, key, defaultValues});
        }
        if (null == prefs) {
            return defaultValues;
        }
        return prefs.getString(key, defaultValues);
    }

    public void putString(String key, String value) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("65d7b87d", new Object[]{this, key, value});
            return;
        }

        if (null == prefs || null == key) {
            return;
        }
        // Null values turn into a removal here, so the stored key disappears rather than holding
        // null.
        if (null == value) {
            remove(key);
            return;
        }
        prefs.putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        if ($ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("8123ece6", new Object[]{this, key, new Boolean(defValue)});
        }

        if (null == prefs || key == null) {
            return defValue;
        }

        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d257bc1", new Object[]{this, key, new Boolean(value)});
            return;
        }

        if (null == prefs || null == key) {
            return;
        }

        prefs.putBoolean(key, value);
    }

    public long getLong(String key, long defValue) {
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("8123b0c6", new Object[]{this, key, new Long(defValue)})).longValue();
        }
        if (null == prefs || key == null) {
            return defValue;
        }
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d253fb1", new Object[]{this, key, new Long(value)});
            return;
        }

        if (null == prefs || null == key) {
            return;
        }
        prefs.putLong(key, value);
    }

    public void remove(String key) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, key});
            return;
        }

        if (null == prefs) {
            return;
        }
        prefs.remove(key);
    }
}
