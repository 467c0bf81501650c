/*
 * Wraps one XNSharePref store named "xn_sms_sharepref" in a lazily created singleton with typed
 * get and put methods. Most of these ignore a null key: getters return the default and setters do
 * nothing. getString and remove are the exceptions and pass a null key through. Static on/off
 * switches for merged sending, links and retry are stored as booleans under fixed keys, and they
 * default to false when never set.
 */
package com.jaldedor.android.sms.utils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.util.XNSharePref;

public class SmsSharePref {

    public static transient volatile IpChange $ipChange;

    private static final String PREF_NAME = "xn_sms_sharepref";

    //单例对象
    private static volatile SmsSharePref instance;

    /**
     * Only getInstance calls the private constructor, so there is one store per process-wide
     * instance.
     */
    private XNSharePref sharePref = new XNSharePref(PREF_NAME);

    /**
     * The method is synchronized on the class, so concurrent first calls create only one instance,
     * but every later call still takes the lock.
     */
    public static synchronized SmsSharePref getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SmsSharePref) ipChange.ipc$dispatch("6f8ac09f", new Object[0]);
        }
        if (instance == null) {
            instance = new SmsSharePref();
        }
        return instance;
    }

    private SmsSharePref() {
    }

    public int getInt(String key, int defValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("8123ad04", new Object[]{this, key, new Integer(defValue)})).intValue();
        }
        XNSharePref xNSharePref = this.sharePref;
        // A null key returns defValue without touching the store. The same guard appears in the
        // other int, boolean and long accessors.
        if (xNSharePref == null || key == null) {
            return defValue;
        }
        return xNSharePref.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d253bf0", new Object[]{this, key, new Integer(value)});
            return;
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref != null && key != null) {
            xNSharePref.putInt(key, value);
        }
    }

    public String getString(String key, String defValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b5178ea4", new Object[]{this, key, defValue});
        }
        XNSharePref xNSharePref = this.sharePref;
        // Unlike the other getters, only a null store is checked here, and a null key is handed to
        // XNSharePref.getString as it is.
        if (xNSharePref == null) {
            return defValue;
        }
        return xNSharePref.getString(key, defValue);
    }

    public void putString(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65d7b87d", new Object[]{this, key, value});
            return;
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref != null && key != null) {
            // A null value deletes the key through remove instead of storing null, so a later
            // getString returns its default.
            if (value == null) {
                remove(key);
            } else {
                xNSharePref.putString(key, value);
            }
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8123ece6", new Object[]{this, key, new Boolean(defValue)})).booleanValue();
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref == null || key == null) {
            return defValue;
        }
        return xNSharePref.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d257bc1", new Object[]{this, key, new Boolean(value)});
            return;
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref != null && key != null) {
            xNSharePref.putBoolean(key, value);
        }
    }

    public long getLong(String key, long defValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("8123b0c6", new Object[]{this, key, new Long(defValue)})).longValue();
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref == null || key == null) {
            return defValue;
        }
        return xNSharePref.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d253fb1", new Object[]{this, key, new Long(value)});
            return;
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref != null && key != null) {
            xNSharePref.putLong(key, value);
        }
    }

    public void remove(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, key});
            return;
        }
        XNSharePref xNSharePref = this.sharePref;
        // The key is not null-checked here, unlike in the put methods.
        if (xNSharePref != null) {
            xNSharePref.remove(key);
        }
    }

    /**
     * These keys back the static switches below. Renaming one would make previously saved values
     * unreadable, and they would read as false.
     */
    private static final String KEY_MORE_BILL_NEED_MERGE = "sms_more_bill_need_merge";
    private static final String KEY_SMS_LINK_OPEN = "sms_link_open";
    private static final String KEY_SMS_RETRY_OPEN = "sms_retry_open";

    /** 多单合并发送开关（发送类型页选择后保存）。 */
    public static boolean isMoreBillNeedMerge() {
        // This reads false until setMoreBillNeedMerge has stored a value. For example,
        // setMoreBillNeedMerge(true) followed by this call returns true.
        return getInstance().getBoolean(KEY_MORE_BILL_NEED_MERGE, false);
    }

    public static void setMoreBillNeedMerge(boolean needMerge) {
        getInstance().putBoolean(KEY_MORE_BILL_NEED_MERGE, needMerge);
    }

    /** 短信带链接开关。 */
    public static boolean isSmsLinkOpen() {
        return getInstance().getBoolean(KEY_SMS_LINK_OPEN, false);
    }

    public static void setSmsLinkOpen(boolean open) {
        getInstance().putBoolean(KEY_SMS_LINK_OPEN, open);
    }

    /** 发送失败重发开关。 */
    public static boolean isSmsRetryOpen() {
        return getInstance().getBoolean(KEY_SMS_RETRY_OPEN, false);
    }

    public static void setSmsRetryOpen(boolean open) {
        getInstance().putBoolean(KEY_SMS_RETRY_OPEN, open);
    }
}
