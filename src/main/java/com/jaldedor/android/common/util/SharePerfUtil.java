/*
 * Keeps int, String, boolean and long values in one private SharedPreferences file shared by the
 * whole process, reached through the single instance from getInstance. The constructor calls init
 * with the context from ContextUtil, which opens the file once and caches both the
 * SharedPreferences and one Editor. Setters do nothing while the file is not open, and getters
 * then return the caller's default. Every public method is synchronized, and every method first
 * hands its call to the $ipChange hook when that hook is set.
 */
package com.jaldedor.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;

/***
 * <p>主要用处：为各个业务模块提供一范围的SharedPreferences数据存储操作。</p>
 * ***/
@Deprecated
public class SharePerfUtil {

    /**
     * When set, each method passes its name, signature and arguments to ipc$dispatch and returns
     * that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    
    /**
     * Every key lives in this one file, so renaming it makes all stored values read as defaults.
     */
    private static final String SP_BIZ_FILE_NAME = "xn_common_sharepref";

    /**
     * Created lazily and only inside getInstance, whose class-level lock keeps it to one instance.
     */
    private static volatile SharePerfUtil INSTANCE = null;

    private SharedPreferences mPreferences = null;

    private SharedPreferences.Editor mEditor = null;

    /**
     * Set only once the Editor exists; together with the mPreferences test it stops the file from
     * being opened twice.
     */
    private boolean mbInit = false;

    private SharePerfUtil() {
        super();
        // Opening the file here means getInstance never hands out an instance that has not yet
        // tried to load its preferences.
        init(ContextUtil.getContext());
    }

    public static synchronized SharePerfUtil getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (SharePerfUtil) ipChange.ipc$dispatch("getInstance.()Lcom/jaldedor/android/common/util/SharePerfUtil;", new Object[0]);
        }
        if (null == INSTANCE) {
            INSTANCE = new SharePerfUtil();
        }

        return INSTANCE;
    }

    /**
     * Returns true even when no file was opened, so the result tells callers nothing about
     * success.
     */
    public synchronized boolean init(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("init.(Landroid/content/Context;)Z", new Object[]{this, context})).booleanValue();
        }
        initPref(context);

        return true;
    }

    private void initPref(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initPref.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Any later init call, even with another context, is ignored once the file is open.
        if (null == mPreferences && false == mbInit) {
            mPreferences = context.getApplicationContext().getSharedPreferences(SP_BIZ_FILE_NAME, Context.MODE_PRIVATE);
            if (mPreferences != null) {
                // This cached Editor is used by setBoolean, setLong and removeKey, while setInt
                // and setString build a fresh one per call.
                mEditor = mPreferences.edit();
                mbInit = true;
            }
        }
    }

    /**
     * @param key          获取sp中key对应的value值
     * @param defaultValue
     * @return
     */
    public synchronized int getInt(final String key, final int defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getInt.(Ljava/lang/String;I)I", new Object[]{this, key, new Integer(defaultValue)})).intValue();
        }
        if (mPreferences == null || key == null) {
            return defaultValue;
        }
        return mPreferences.getInt(key, defaultValue);
    }

    /**
     * @param key   设置sp中key对应的value值
     * @param value
     */
    public synchronized void setInt(final String key, final int value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setInt.(Ljava/lang/String;I)V", new Object[]{this, key, new Integer(value)});
            return;
        }
        if (mPreferences == null || key == null) {
            return;
        }
        // commit writes synchronously, so the caller blocks until the value is saved.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * @param key          获取sp中key对应的value值
     * @param defaultValue
     * @return
     */
    public synchronized String getString(final String key, final String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getString.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, defaultValue});
        }
        // Unlike the other getters this tests only mPreferences, so a null key is passed on to
        // SharedPreferences.
        if (null == mPreferences) {
            return defaultValue;
        }

        return mPreferences.getString(key, defaultValue);

    }

    /**
     * @param key   设置sp中key对应的value值
     * @param value
     */
    public synchronized void setString(final String key, final String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setString.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
            return;
        }
        if (mPreferences == null || key == null) {
            return;
        }
        // A null value deletes the key, so setString("k", null) followed by getString("k", "d")
        // gives "d".
        if (null == value) {
            removeKey(key);
            return;
        }

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * @param key          获取sp中key对应的value值
     * @param defaultValue
     * @return
     */
    public synchronized boolean getBoolean(final String key, final boolean defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("getBoolean.(Ljava/lang/String;Z)Z", new Object[]{this, key, new Boolean(defaultValue)})).booleanValue();
        }

        if (mPreferences == null || key == null) {
            return defaultValue;
        }

        return mPreferences.getBoolean(key, defaultValue);
    }

    /**
     * @param key   设置sp中key对应的value值
     * @param value
     */
    public synchronized void setBoolean(final String key, final boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBoolean.(Ljava/lang/String;Z)V", new Object[]{this, key, new Boolean(value)});
            return;
        }
        if (mPreferences == null || key == null) {
            return;
        }
        // mEditor is non-null here because initPref sets it in the same step that makes
        // mPreferences non-null.
        mEditor.putBoolean(key, value);
        mEditor.commit();
    }

    public synchronized long getLong(final String key, final long defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getLong.(Ljava/lang/String;J)J", new Object[]{this, key, new Long(defaultValue)})).longValue();
        }
        if (mPreferences == null || key == null) {
            return defaultValue;
        }

        return mPreferences.getLong(key, defaultValue);
    }

    public synchronized void setLong(final String key, final long value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLong.(Ljava/lang/String;J)V", new Object[]{this, key, new Long(value)});
            return;
        }
        if (mPreferences == null || key == null) {
            return;
        }

        // Shares the cached Editor with setBoolean and removeKey; all three run under the same
        // instance lock.
        mEditor.putLong(key, value);
        mEditor.commit();
    }

    /**
     * 删除改key对应的value值
     *
     * @param key
     */
    public synchronized void removeKey(final String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeKey.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }
        // Tests the Editor but not the key, so a null key is passed straight to remove.
        if (mPreferences == null || mEditor == null) {
            return;
        }

        mEditor.remove(key);
        mEditor.commit();
    }

    /**
     * 判断sp中是否存在key
     *
     * @param key
     * @return
     */
    public synchronized boolean hasKey(final String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("hasKey.(Ljava/lang/String;)Z", new Object[]{this, key})).booleanValue();
        }
        if (mPreferences == null || key == null) {
            return false;
        }
        // True for a key stored under any type, not only the types this class writes.
        return mPreferences.contains(key);
    }
}
