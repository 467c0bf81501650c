/*
 * Keeps permission-related boolean flags in one preference store named by PREF_NAME, reached
 * through a single lazily created instance. Each method first checks the static $ipChange hook:
 * when it holds an IpChange, the call goes to ipc$dispatch and the local body is skipped.
 */
package com.jaldedor.android.common.permission;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.util.XNSharePref;

public class PermissionSharePerf {
    public static transient volatile IpChange $ipChange;
    private static volatile PermissionSharePerf instance = null;
    private static final String PREF_NAME = "xn_permission_sharepref";
    /**
     * Created along with the single instance, so every caller reads and writes the same store.
     */
    private XNSharePref sharePref = new XNSharePref(PREF_NAME);

    /**
     * Synchronized, so concurrent first calls create only one instance, and later calls return
     * that same object.
     */
    public static synchronized PermissionSharePerf getInstance() {
        IpChange ipChange = $ipChange;
        boolean z = ipChange instanceof IpChange;
        if (z) {
            return (PermissionSharePerf) ipChange.ipc$dispatch("getInstance.()Lcom/jaldedor/android/common/permission/PermissionSharePerf;", new Object[0]);
        }
        if (instance == null) {
            instance = new PermissionSharePerf();
        }
        return instance;
    }

    private PermissionSharePerf() {
    }

    public boolean getBoolean(String key, boolean defValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("go.(Ljava/lang/String;Z)Z", new Object[]{this, key, Boolean.valueOf(defValue)})).booleanValue();
        }
        XNSharePref xNSharePref = this.sharePref;
        // A null key returns defValue without touching the store.
        return (xNSharePref == null || key == null) ? defValue : xNSharePref.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("O1.(Ljava/lang/String;Z)V", new Object[]{this, key, Boolean.valueOf(value)});
            return;
        }
        XNSharePref xNSharePref = this.sharePref;
        // A null key is ignored, so nothing is written.
        if (xNSharePref != null && key != null) {
            xNSharePref.putBoolean(key, value);
        }
    }

    public void remove(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("go.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }
        XNSharePref xNSharePref = this.sharePref;
        if (xNSharePref == null) {
            return;
        }
        // Unlike the other methods, this passes key on even when it is null.
        xNSharePref.remove(key);
    }
}
