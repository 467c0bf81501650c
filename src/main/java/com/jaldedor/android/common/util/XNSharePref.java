/*
 * Wraps one named, private SharedPreferences file, opened in the constructor, with synchronized
 * typed getters and setters, so calls on one instance do not interleave. Every write commits
 * synchronously before returning. A null key makes getters return the default and setters do
 * nothing, except getString, which passes the key straight through. putString with a null value
 * removes the key.
 */
package com.jaldedor.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldedor.android.base.util.ContextUtil;

public class XNSharePref {
    private SharedPreferences preferences;
    /**
     * Shared editor used by putBoolean, putLong and remove; putInt and putString open a fresh
     * editor on each call.
     */
    private SharedPreferences.Editor editor;

    public XNSharePref(String key) {
        if (preferences == null) {
            // The field is always null in a new instance, so this always runs.
            preferences = ContextUtil.getContext().getSharedPreferences(key, Context.MODE_PRIVATE);
            // The editor field is set only when preferences was obtained, and remove checks for
            // that before using it.
            if (preferences != null) {
                editor = preferences.edit();
            }
        }
    }

    public synchronized int getInt(String key, int defValue) {
        if (preferences == null || key == null) {
            return defValue;
        }
        return preferences.getInt(key, defValue);
    }


    public synchronized void putInt(String key, int value) {
        if (preferences != null && key != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public synchronized String getString(String key, String defValue) {
        if (preferences != null) {
            return preferences.getString(key, defValue);
        }
        return defValue;
    }


    public synchronized void putString(String key, String value) {
        if (preferences != null && key != null) {
            // A null value deletes the key, so a later getString returns its default.
            if (value == null) {
                remove(key);
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(key, value);
                editor.commit();
            }
        }
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        if (preferences != null && key != null) {
            return preferences.getBoolean(key, defValue);
        }
        return defValue;
    }


    public synchronized void putBoolean(String key, boolean value) {
        if (preferences != null && key != null) {

            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public synchronized long getLong(String key, long defValue) {
        if (preferences != null && key != null) {
            return preferences.getLong(key, defValue);
        }
        return defValue;
    }


    public synchronized void putLong(String key, long value) {
        if (preferences != null && key != null) {
            editor.putLong(key, value);
            editor.commit();
        }
    }


    public synchronized void remove(String key) {
        if (preferences != null && editor != null) {
            editor.remove(key);
            editor.commit();
        }
    }
}
