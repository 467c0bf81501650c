/*
 * Wraps one XNSharePref, opened with the name held in PREF_NAME, behind a lazily created singleton
 * and exposes typed get, put and remove calls on it. When the key is null, getters return the
 * caller's default and putters write nothing. As a result, a null key reaches XNSharePref only
 * through getString and remove. putString turns a null value into remove(key) instead of writing
 * it. Each method first defers to $ipChange when that field is set.
 */
package com.jaldedor.android.business.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.util.XNSharePref;

public class BusinessSharePref {
    public static transient volatile IpChange $ipChange;
    private static final String PREF_NAME = "xn_business_sharepref";
    /**
     * Assigned only inside the synchronized getInstance, so at most one instance is created;
     * volatile makes the published reference visible to readers.
     */
    private static volatile BusinessSharePref instance;
    /**
     * Created along with the single instance, so the underlying preference object exists as soon
     * as getInstance returns.
     */
    private XNSharePref sharedPref = new XNSharePref("xn_business_sharepref");

    /**
     * Synchronizing on the class makes the null check and the creation one atomic step, so two
     * threads calling at the same time get the same object.
     */
    public static synchronized BusinessSharePref getInstance() {
        IpChange $change = BusinessSharePref.$ipChange;
        if ($change instanceof IpChange) {
            return (BusinessSharePref)$change.ipc$dispatch("ab110196", new Object[0]);
        } else {
            if (instance == null) {
                instance = new BusinessSharePref();
            }

            return instance;
        }
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private BusinessSharePref() {
    }

    public int getInt(String key, int defaultValue) {
        IpChange $change = BusinessSharePref.$ipChange;
        if ($change instanceof IpChange) {
            return ((Number)$change.ipc$dispatch("8123ad04", new Object[]{this, key, defaultValue})).intValue();
        } else {
            // Example: getInt(null, 5) returns 5 without touching the preference store.
            return this.sharedPref != null && key != null ? this.sharedPref.getInt(key, defaultValue) : defaultValue;
        }
    }

    public void putInt(String key, int value) {
        IpChange $change = BusinessSharePref.$ipChange;
        if ($change instanceof IpChange) {
            $change.ipc$dispatch("7d253bf0", new Object[]{this, key, value});
        } else {
            if (this.sharedPref != null && key != null) {
                this.sharedPref.putInt(key, value);
            }

        }
    }

    public String getString(String key, String defaultValue) {
        IpChange $change = BusinessSharePref.$ipChange;
        return $change instanceof IpChange ? (String)$change.ipc$dispatch("b5178ea4", new Object[]{this, key, defaultValue}) : (this.sharedPref == null ? defaultValue : this.sharedPref.getString(key, defaultValue));
    }

    public void putString(String key, String value) {
        IpChange $change = BusinessSharePref.$ipChange;
        if ($change instanceof IpChange) {
            $change.ipc$dispatch("65d7b87d", new Object[]{this, key, value});
        } else {
            if (this.sharedPref != null && key != null) {
                // A null value turns into remove(key), and the method returns without writing
                // anything.
                if (value == null) {
                    this.remove(key);
                    return;
                }

                this.sharedPref.putString(key, value);
            }

        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        IpChange $change = BusinessSharePref.$ipChange;
        if ($change instanceof IpChange) {
            return (Boolean)$change.ipc$dispatch("8123ece6", new Object[]{this, key, defaultValue});
        } else {
            return this.sharedPref != null && key != null ? this.sharedPref.getBoolean(key, defaultValue) : defaultValue;
        }
    }

    public void putBoolean(String key, boolean value) {
        IpChange $change = BusinessSharePref.$ipChange;
        if ($change instanceof IpChange) {
            $change.ipc$dispatch("7d257bc1", new Object[]{this, key, value});
        } else {
            if (this.sharedPref != null && key != null) {
                this.sharedPref.putBoolean(key, value);
            }

        }
    }

    public long getLong(String key, long defaultValue) {
        IpChange $change = BusinessSharePref.$ipChange;
        if ($change instanceof IpChange) {
            return ((Number)$change.ipc$dispatch("8123b0c6", new Object[]{this, key, defaultValue})).longValue();
        } else {
            return this.sharedPref != null && key != null ? this.sharedPref.getLong(key, defaultValue) : defaultValue;
        }
    }

    public void putLong(String key, long value) {
        IpChange $change = BusinessSharePref.$ipChange;
        if ($change instanceof IpChange) {
            $change.ipc$dispatch("7d253fb1", new Object[]{this, key, value});
        } else {
            if (this.sharedPref != null && key != null) {
                this.sharedPref.putLong(key, value);
            }

        }
    }

    public void remove(String key) {
        IpChange $change = BusinessSharePref.$ipChange;
        if ($change instanceof IpChange) {
            $change.ipc$dispatch("f3a64c32", new Object[]{this, key});
        } else {
            // Only the wrapped preference object is checked here; the key is passed on as given,
            // even when null.
            if (this.sharedPref == null) {
                return;
            }

            this.sharedPref.remove(key);
        }

    }
}
