/*
 * Wraps one named SharedPreferences file, opened in private mode, with typed get and put calls for
 * String, int, long and boolean, plus clear, contains and remove. Every call reopens the file by
 * name from the stored application context instead of holding a preferences object, so an instance
 * keeps only the context and name. Each method first checks for a missing context or a blank name,
 * and the typed ones also check for a null or blank key; getters then return the caller's default
 * and writers return false. Writes go through commit, so they are synchronous and the boolean
 * result reports whether the write reached storage.
 */
package com.milavan.android.cnwhapp.base.utils.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Description: ShareStore
 * @see android.content.SharedPreferences
 */

public class ShareStore {

    /*** Context **/
    private Context mContext;
    /*** key store name **/
    private String mName;

    /**
     * Package-private, so instances come from ShareStoreFactory. Keeping the application context
     * rather than the one passed in means no activity is held by the store. A null context leaves
     * mContext null, which sends every later call down the default or false path.
     */
    ShareStore(Context context, String name) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        this.mName = name;
    }

    /**
     * get context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * get store name
     */
    public String getName() {
        return mName;
    }

    /**
     * getStoreString
     */
    public String getString(String key, String defaultVaule) {
        // A key such as "  " trims to empty and is rejected here, so the default comes back
        // without opening the file.
        if (getContext() == null || getName() == null || "".equals(getName().trim()) || key == null || "".equals(key.trim())) {
            return defaultVaule;
        }
        return getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).getString(key, defaultVaule);
    }

    /**
     * putStoreString
     */
    public boolean putString(String key, String value) {
        if (getContext() == null || getName() == null || "".equals(getName().trim()) || key == null || "".equals(key.trim())) {
            return false;
        }
        SharedPreferences.Editor editor = getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit blocks until the change is written and returns false if the write fails; that
        // value becomes this method's result.
        return editor.commit();
    }

    /**
     * getStoreInt
     */
    public int getInt(String key, int defaultValue) {
        if (getContext() == null || getName() == null || "".equals(getName().trim()) || key == null || "".equals(key.trim())) {
            return defaultValue;
        }
        return getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * StoreInt
     */
    public boolean putInt(String key, int value) {
        if (getContext() == null || getName() == null || "".equals(getName().trim()) || key == null || "".equals(key.trim())) {
            return false;
        }
        SharedPreferences.Editor editor = getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * getStoreLong
     */
    public long getLong(String key, long defaultValue) {
        if (getContext() == null || getName() == null || "".equals(getName().trim()) || key == null || "".equals(key.trim())) {
            return defaultValue;
        }
        return getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    /**
     * StoreLong
     */
    public boolean putLong(String key, long value) {
        if (getContext() == null || getName() == null || "".equals(getName().trim()) || key == null || "".equals(key.trim())) {
            return false;
        }
        SharedPreferences.Editor editor = getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * getStoreBoolean
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (getContext() == null || getName() == null || "".equals(getName().trim()) || key == null || "".equals(key.trim())) {
            return defaultValue;
        }
        return getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * StoreBoolean
     */
    public boolean putBoolean(String key, boolean value) {
        if (getContext() == null || getName() == null || "".equals(getName().trim()) || key == null || "".equals(key.trim())) {
            return false;
        }
        SharedPreferences.Editor editor = getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * deleteFile
     */
    public boolean deleteFile() {

        // Clears every key in the file, but the file itself stays; no key check applies because
        // none is used.
        if (getContext() == null || getName() == null || "".equals(getName().trim())) {
            return false;
        }
        SharedPreferences.Editor editor = getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).edit();
        editor.clear();
        return editor.commit();
    }

    /**
     * contains
     */
    public boolean contains(String key) {
        if (getContext() == null || getName() == null || "".equals(getName().trim())) {
            return false;
        }
        // TextUtils.isEmpty treats null and "" as empty but not whitespace, so a key like " " is
        // still looked up here, unlike in the typed getters.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).contains(key);
    }

    /**
     * removeKey
     */
    public boolean removeKey(String key) {
        if (getContext() == null || getName() == null || "".equals(getName().trim())) {
            return false;
        }
        SharedPreferences.Editor editor = getContext().getSharedPreferences(getName(), Context.MODE_PRIVATE).edit();
        // The key goes to remove as given; only the context and the name are checked above.
        editor.remove(key);
        return editor.commit();
    }
}
