/*
 * Lazily creates one process-wide instance that opens a private SharedPreferences file from the
 * application context and wraps typed get, put, remove and contains calls on it. All instance
 * methods are synchronized on that single object. Getters return the caller's default and setters
 * do nothing when the preferences are missing or the key is null. Every write calls commit, so it
 * blocks until stored; putInt and putString build a fresh editor for each call, while putBoolean,
 * putLong and remove reuse the editor cached at init.
 */
package com.jaldedor.android.thirdparty.collection.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldedor.android.base.util.ContextUtil;

/**
 * 本地loacl配置文件存储对象
 */
public class TxTaskMachineSharePerfUtil {

    public static final String THIRD_COLLECT_TX_TASK_MACHINE = "tx_task_machine";
    /**
     * Used as the SharedPreferences file name rather than as a log tag.
     */
    private static final String TAG = "tx_task_machine_sharepref";

    private static volatile TxTaskMachineSharePerfUtil instance = null;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Set once the preferences open, so a later init call with any context does not replace them.
     */
    private boolean initialized = false;

    private TxTaskMachineSharePerfUtil() {
        init(ContextUtil.getContext());
    }

    /**
     * 获取preferences实例
     *
     * @return preferences实例
     */
    public static synchronized TxTaskMachineSharePerfUtil getInstance() {
        // The check and the creation both run under the class lock, so concurrent first callers
        // share a single instance.
        if (instance == null) {
            instance = new TxTaskMachineSharePerfUtil();
        }
        return instance;
    }

    /**
     * 初始化preferences
     *
     * @param context Context
     * @return 是否初始化成功
     */
    public synchronized boolean init(Context context) {
        // Always returns true, even when the preferences could not be opened; calls after the
        // first successful open change nothing.
        initPreferences(context);
        return true;
    }

    /**
     * 初始化preferences
     *
     * @param context Context
     */
    private void initPreferences(Context context) {
        if (preferences == null && !initialized) {
            // The file is opened through the application context, not the passed context, and in
            // private mode.
            preferences = context.getApplicationContext().getSharedPreferences(TAG, Context.MODE_PRIVATE);
            if (preferences != null) {
                // This cached editor is the one putBoolean, putLong and remove write through.
                editor = preferences.edit();
                initialized = true;
            }
        }
    }

    /**
     * 从Preferences获取int数据
     *
     * @param key       key
     * @param defValue  默认值
     * @return Preferences中存储的数据
     */
    public synchronized int getInt(String key, int defValue) {
        if (preferences == null || key == null) {
            return defValue;
        }

        return preferences.getInt(key, defValue);
    }

    /**
     * 保存int数据到Preferences中
     *
     * @param key   key
     * @param value value
     */
    public synchronized void putInt(String key, int value) {
        if (preferences == null || key == null) {
            return;
        }
        // A new editor for each call; commit's boolean result is ignored, so a failed write goes
        // unreported.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 从Preferences获取String数据
     *
     * @param key       key
     * @param defValue  默认值
     * @return Preferences中存储的数据
     */
    public synchronized String getString(String key, String defValue) {
        // Unlike the other getters, a null key is not screened here and is passed on to
        // SharedPreferences.getString.
        if (preferences == null) {
            return defValue;
        }
        return preferences.getString(key, defValue);
    }

    /**
     * 保存String数据到Preferences中
     *
     * @param key   key
     * @param value value
     */
    public synchronized void putString(String key, String value) {
        if (preferences == null || key == null) {
            return;
        }
        // A null value deletes the key instead of storing it; for example, putString("k", null)
        // then getString("k", "x") returns "x".
        if (value == null) {
            remove(key);
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * 从Preferences获取boolean数据
     *
     * @param key       key
     * @param defValue  默认值
     * @return Preferences中存储的数据
     */
    public synchronized boolean getBoolean(String key, boolean defValue) {
        if (preferences == null || key == null) {
            return defValue;
        }

        return preferences.getBoolean(key, defValue);
    }

    /**
     * 保存boolean数据到Preferences中
     *
     * @param key   key
     * @param value value
     */
    public synchronized void putBoolean(String key, boolean value) {
        if (preferences == null || key == null) {
            return;
        }
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 从Preferences获取long数据
     *
     * @param key       key
     * @param defValue  默认值
     * @return Preferences中存储的数据
     */
    public synchronized long getLong(String key, long defValue) {
        if (preferences == null || key == null) {
            return defValue;
        }

        return preferences.getLong(key, defValue);
    }

    /**
     * 保存long数据到Preferences中
     *
     * @param key   key
     * @param value value
     */
    public synchronized void putLong(String key, long value) {
        if (preferences == null || key == null) {
            return;
        }
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 从Preferences中删除key对应的数据
     *
     * @param key key
     */
    public synchronized void remove(String key) {
        // This checks the cached editor instead of the key, and the removal is committed at once.
        if (preferences == null || editor == null) {
            return;
        }
        editor.remove(key);
        editor.commit();
    }

    /**
     * 判断Preferences中是否存在key对应的数据
     *
     * @param key key
     * @return key是否存在
     */
    public synchronized boolean contains(String key) {
        if (preferences == null || key == null) {
            return false;
        }
        // Reports whether a value exists of any type, so a key written with putInt also returns
        // true here.
        return preferences.contains(key);
    }
}
