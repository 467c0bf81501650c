/*
 * Wraps the SharedPreferences file "zpb" behind a lazily created singleton. Callers get it through
 * instance(), call init once with a non-null Context, and then use the typed put and get pairs.
 * Each put commits synchronously through one shared editor. Every accessor uses mSharedPreferences
 * or mEditor directly, so calling one before a successful init throws NullPointerException.
 */
package com.jaldedor.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.StringUtils;

@Deprecated
public class SPUtils {
    public static transient volatile IpChange $ipChange;
    private static final String FILE_NAME = "zpb";
    /**
     * Created on the first call to instance() and kept for the life of the process.
     */
    private static SPUtils instance;
    /**
     * One editor reused by every write; each put commits right after staging its single value.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;

    private SPUtils() {
    }

    /**
     * synchronized makes the null check and the creation one step, so concurrent first callers get
     * the same object.
     */
    public static synchronized SPUtils instance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SPUtils) ipChange.ipc$dispatch("29232845", new Object[0]);
        } else {
            if (instance == null) {
                instance = new SPUtils();
            }

            return instance;
        }
    }

    /**
     * A null context is ignored and leaves any earlier store in place. A later call with a context
     * replaces both the store and the editor.
     */
    public void init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("609fd211", new Object[]{this, context});
        } else {
            if (context != null) {
                mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
                mEditor = mSharedPreferences.edit();
            }

        }
    }

    /**
     * Reports whether the key is present, whatever the type of its value.
     */
    public boolean containsKey(String key) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Boolean) ipChange.ipc$dispatch("f324f255", new Object[]{this, key}) : mSharedPreferences.contains(key);
    }

    public void putString(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cb567a1b", new Object[]{this, key, value});
        } else {
            mEditor.putString(key, value);
            mEditor.commit();
        }
    }

    /**
     * value is the default returned when key is absent; the other getters follow the same rule.
     */
    public String getString(String key, String value) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("7e264abe", new Object[]{this, key, value}) : mSharedPreferences.getString(key, value);
    }

    public void putInt(String key, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4330032", new Object[]{this, key, new Integer(value)});
        } else {
            mEditor.putInt(key, value);
            mEditor.commit();
        }
    }

    public int getInt(String key, int value) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("235381ac", new Object[]{this, key, new Integer(value)})).intValue() : mSharedPreferences.getInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("932aec2a", new Object[]{this, key, value});
        } else {
            mEditor.putBoolean(key, value);
            mEditor.commit();
        }
    }

    public boolean getBoolean(String key, boolean value) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Boolean) ipChange.ipc$dispatch("a3915235", new Object[]{this, key, value}) : mSharedPreferences.getBoolean(key, value);
    }

    public void putLong(String key, long value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("52ffffc8", new Object[]{this, key, value});
        } else {
            mEditor.putLong(key, value);
            mEditor.commit();
        }
    }

    public long getLong(String key, long value) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("b7efaf15", new Object[]{this, key, value})).longValue() : mSharedPreferences.getLong(key, value);
    }

    /**
     * Keys that StringUtils.isBlank accepts are skipped, with no commit.
     */
    public void clearKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4c81a1e3", new Object[]{this, key});
        } else {
            if (!StringUtils.isBlank(key)) {
                mEditor.remove(key);
                mEditor.commit();
            }

        }
    }
}
