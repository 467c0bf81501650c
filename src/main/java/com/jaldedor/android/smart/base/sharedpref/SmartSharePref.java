/*
 * Wraps one private Android SharedPreferences file, opened through ContextUtil's context in the
 * constructor, with synchronized typed getters and putters for int, String, boolean and long, plus
 * remove. Each read returns the caller's default when the file could not be opened or, for all but
 * getString, when the key is null. Each write is silently skipped under those same conditions.
 * Writes are committed before the method returns, and because every method locks the instance,
 * reads and writes through one SmartSharePref never interleave.
 */
package com.jaldedor.android.smart.base.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;

public class SmartSharePref {

    /**
     * When this hook holds an IpChange, each method passes a fixed string and its arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private SharedPreferences sharedPreferences;

    /**
     * Created once in the constructor and reused by putBoolean, putLong and remove, while putInt
     * and putString each open a fresh editor.
     */
    private SharedPreferences.Editor editor;

    /**
     * The key names the preferences file, opened in MODE_PRIVATE so only this app can read it.
     */
    public SmartSharePref(String key) {
        if (sharedPreferences == null) {
            sharedPreferences = ContextUtil.getContext().getSharedPreferences(key, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
            }
        }
    }

    public synchronized int getInt(String key, int defaultValue) {
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("8123ad04", new Object[]{this, key, new Integer(defaultValue)})).intValue();
        }
        // SharedPreferences throws ClassCastException if the key holds a value that is not an int.
        return sharedPreferences == null || key == null ? defaultValue : sharedPreferences.getInt(key, defaultValue);
    }

    public synchronized void putInt(String key, int value) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d253bf0", new Object[]{this, key, new Integer(value)});
            return;
        }
        if (sharedPreferences == null || key == null) {
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(key, value);
        // commit writes to disk on the calling thread and its boolean result is dropped, so a
        // failed write is not reported to the caller.
        edit.commit();
    }

    public synchronized String getString(String key, String defaultValues) {
        if ($ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("b5178ea4", new Object[]{this, key, defaultValues});
        }
        return sharedPreferences == null ? defaultValues : sharedPreferences.getString(key, defaultValues);
    }

    public synchronized void putString(String key, String value) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("65d7b87d", new Object[]{this, key, value});
            return;
        }
        if (sharedPreferences == null || key == null) {
            return;
        }
        // A null value deletes the key, so a later getString returns the caller's default instead
        // of null.
        if (value == null) {
            remove(key);
            return;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        if ($ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("8123ece6", new Object[]{this, key, new Boolean(defValue)});
        }

        if (null == sharedPreferences || key == null) {
            return defValue;
        }

        return sharedPreferences.getBoolean(key, defValue);
    }

    public synchronized void putBoolean(String key, boolean value) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d257bc1", new Object[]{this, key, new Boolean(value)});
            return;
        }
        if (null == sharedPreferences || null == key) {
            return;
        }
        editor.putBoolean(key, value);
        editor.commit();
    }

    public synchronized long getLong(String key, long defValue) {
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("8123b0c6", new Object[]{this, key, new Long(defValue)})).longValue();
        }
        return sharedPreferences == null || key == null ? defValue : sharedPreferences.getLong(key, defValue);
    }

    public synchronized void putLong(String key, long value) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7d253fb1", new Object[]{this, key, new Long(value)});
            return;
        }
        if (null == sharedPreferences || null == key) {
            return;
        }
        editor.putLong(key, value);
        editor.commit();
    }

    public synchronized void remove(String key) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f3a64c32", new Object[]{this, key});
            return;
        }
        if (this.sharedPreferences == null || this.editor == null) {
            return;
        }
        editor.remove(key);
        editor.commit();
    }
}
