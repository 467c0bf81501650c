/*
 * Wraps one XNSharePref store named "xn_user_sharepref" behind a single lazily created instance.
 * Its typed get and put methods return the caller's default, or skip the write, when the key is
 * null (getString and remove pass the key through unchecked). Writing a null string deletes the
 * key rather than storing it.
 */
package com.jaldedor.android.user.util;

import com.jaldedor.android.common.util.XNSharePref;

public class UserSharePerf {
    private static final String DEFAULT_PREF_NAME = "xn_user_sharepref";

    private static volatile UserSharePerf sInstance;

    /**
     * Because getInstance is synchronized, concurrent first calls still construct the store only
     * once, and every caller shares that instance.
     */
    public static synchronized UserSharePerf getInstance() {
        if (sInstance == null) {
            sInstance = new UserSharePerf();
        }
        return sInstance;
    }

    private XNSharePref mSharePref;

    private UserSharePerf() {
        mSharePref = new XNSharePref(DEFAULT_PREF_NAME);
    }

    public int getInt(String key, int defaultvalue) {
        if(mSharePref == null || key == null) {
            return defaultvalue;
        }

        return mSharePref.getInt(key, defaultvalue);
    }

    public void putInt(String key, int value){
        if(mSharePref == null || key == null) {
            return;
        }

        mSharePref.putInt(key, value);
    }

    public String getString(String key, String default_value) {
        if(mSharePref == null) {
            return default_value;
        }

        return mSharePref.getString(key, default_value);
    }

    public void putString(String key, String value){
        if(mSharePref == null || key == null) {
            return;
        }

        // A null value is turned into a removal, so the key disappears instead of holding null.
        if (value == null) {
            remove(key);
        } else {
            mSharePref.putString(key, value);
        }
    }

    public boolean getBoolean(String key, boolean defaultvalue) {
        if(mSharePref == null || key == null) {
            return defaultvalue;
        }

        return mSharePref.getBoolean(key, defaultvalue);
    }

    public void putBoolean(String key, boolean value){
        if(mSharePref == null || key == null) {
            return;
        }

        mSharePref.putBoolean(key, value);
    }

    public long getLong(String key, long default_value) {
        if(mSharePref == null || key == null) {
            return default_value;
        }

        return mSharePref.getLong(key, default_value);
    }

    public void putLong(String key, long value) {
        if(mSharePref == null || key == null) {
            return;
        }

        mSharePref.putLong(key, value);
    }

    public void remove(String key){
        if(mSharePref == null){
            return;
        }
        // The key is passed to XNSharePref without a null check.
        mSharePref.remove(key);
    }
}
