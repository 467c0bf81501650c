/*
 * Keeps one process-wide instance wrapping a single XNSharePref store named
 * "xn_bluetooth_sharepref", and offers typed get, put and remove calls over it. Every public
 * method first checks the static $ipChange hook: when it holds an IpChange, the call and its
 * arguments go to ipc$dispatch and that result is returned instead of running the body. Otherwise,
 * reads fall back to the caller's default and writes do nothing when the store or key is null.
 * putString with a null value deletes the key rather than storing anything.
 */
package com.jaldedor.android.bluetooth.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.util.XNSharePref;

public class PrinterSharePerf {
    public static transient volatile IpChange $ipChange;
    private static final String SHARE_PREF_NAME = "xn_bluetooth_sharepref";
    /**
     * Set only in the private constructor; each accessor still checks it for null before use.
     */
    private XNSharePref sharePref;
    /**
     * Volatile so a thread reading it sees the fully built instance that another thread assigned
     * inside getInstance.
     */
    private static volatile PrinterSharePerf instance;

    /**
     * Lazy singleton: the first call builds the instance under the class lock and later calls
     * return that same object. Because the method is synchronized, two threads racing on the first
     * call cannot create two stores.
     */
    public static synchronized PrinterSharePerf getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PrinterSharePerf) ipChange.ipc$dispatch("b085b700", new Object[0]);
        }
        if (instance == null) {
            instance = new PrinterSharePerf();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the wrapper and only one store object
     * exists per class loader.
     */
    private PrinterSharePerf() {
        this.sharePref = new XNSharePref(SHARE_PREF_NAME);
    }

    public int getInt(String key, int defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("8123ad04", new Object[]{this, key, new Integer(defaultValue)})).intValue();
        } else if (this.sharePref == null || key == null) {
            return defaultValue;
        } else {
            return this.sharePref.getInt(key, defaultValue);
        }
    }

    public void putInt(String key, int value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d253bf0", new Object[]{this, key, new Integer(value)});
        } else if (this.sharePref != null && key != null) {
            this.sharePref.putInt(key, value);
        }
    }

    public String getString(String key, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b5178ea4", new Object[]{this, key, defaultValue});
        } else if (this.sharePref == null) {
            return defaultValue;
        } else {
            return this.sharePref.getString(key, defaultValue);
        }
    }

    public void putString(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65d7b87d", new Object[]{this, key, value});
        } else if (this.sharePref != null && key != null) {
            // A null value removes the entry, so a later getString(key, "x") returns "x" rather
            // than a stored null.
            if (value == null) {
                remove(key);
            } else {
                this.sharePref.putString(key, value);
            }
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("8123ece6", new Object[]{this, key, new Boolean(defaultValue)})).booleanValue();
        } else if (this.sharePref == null || key == null) {
            return defaultValue;
        } else {
            return this.sharePref.getBoolean(key, defaultValue);
        }
    }

    public void putBoolean(String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d257bc1", new Object[]{this, key, new Boolean(value)});
        } else if (this.sharePref != null && key != null) {
            this.sharePref.putBoolean(key, value);
        }
    }

    public long getLong(String key, long defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("8123b0c6", new Object[]{this, key, new Long(defaultValue)})).longValue();
        } else if (this.sharePref == null || key == null) {
            return defaultValue;
        } else {
            return this.sharePref.getLong(key, defaultValue);
        }
    }

    public void putLong(String key, long value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7d253fb1", new Object[]{this, key, new Long(value)});
        } else if (this.sharePref != null && key != null) {
            this.sharePref.putLong(key, value);
        }
    }

    public void remove(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, key});
        } else if (this.sharePref != null) {
            this.sharePref.remove(key);
        }
    }
}
