/*
 * Persists five departure settings (scheme id and name, task cp code, device code and the last
 * task number) in shared preferences. Each is stored under a key built from the current user's
 * node name plus a fixed suffix, so each node keeps its own values. All methods are static and
 * rebuild the key on every call, so a node change takes effect at once. Each getter returns an
 * empty string when nothing is stored, and a set hot-patch hook takes over every call, receiving
 * only the argument, if any.
 */
package com.jaldedor.android.operate.sorter.helper;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.user.XNUser;

public class DepartureTaskHelper {
    // Hot-patch hook: when set, calls are dispatched to the patched implementation
    public static transient volatile IpChange $ipChange;

    // Preference key suffixes, prefixed with the current node name
    private static final String schemeIdPrefKey = "_pref_departure_scheme_id";
    private static final String schemeNamePrefKey = "_pref_departure_scheme_name";
    private static final String taskCpCodePrefKey = "_pref_departure_task_cp_code";
    private static final String deviceCodePrefKey = "_pref_departure_device_code";
    private static final String taskNoPrefKey = "_pref_departure_task_no";


    /**
     * With a node name of A, the key is A_pref_departure_scheme_id. If the node name is null, it
     * concatenates as the text null, so such settings share one key.
     */
    public static String getSchemeId() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String)change.ipc$dispatch("3c2f1a3", new Object[0]);
        } else {
            String key = XNUser.getInstance().getNodeName() + schemeIdPrefKey;
            return SharedPrefUtil.instance().getString(key, "");
        }
    }

    /**
     * Writes under the same node-scoped key that getSchemeId reads, overwriting any earlier value
     * for this node only. The patch gets the argument alone, since there is no instance.
     */
    public static void setSchemeId(String schemeId) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("ff789d33", new Object[]{schemeId});
        } else {
            String key = XNUser.getInstance().getNodeName() + schemeIdPrefKey;
            SharedPrefUtil.instance().putString(key, schemeId);
        }
    }

    /**
     * Empty string when no name was saved for the current node.
     */
    public static String getSchemeName() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String)change.ipc$dispatch("faaa4f3", new Object[0]);
        } else {
            String key = XNUser.getInstance().getNodeName() + schemeNamePrefKey;
            return SharedPrefUtil.instance().getString(key, "");
        }
    }

    public static void setSchemeName(String schemeName) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("5c9380e3", new Object[]{schemeName});
        } else {
            String key = XNUser.getInstance().getNodeName() + schemeNamePrefKey;
            SharedPrefUtil.instance().putString(key, schemeName);
        }
    }

    /**
     * Read back with the same node-scoped key as setTaskCpCode; other nodes' codes are not visible
     * here.
     */
    public static String getTaskCpCode() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String)change.ipc$dispatch("b9dd0444", new Object[0]);
        } else {
            String key = XNUser.getInstance().getNodeName() + taskCpCodePrefKey;
            return SharedPrefUtil.instance().getString(key, "");
        }
    }

    public static void setTaskCpCode(String taskCpCode) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("f8ad0bb2", new Object[]{taskCpCode});
        } else {
            String key = XNUser.getInstance().getNodeName() + taskCpCodePrefKey;
            SharedPrefUtil.instance().putString(key, taskCpCode);
        }
    }

    public static String getDeviceCode() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String)change.ipc$dispatch("1e1c5340", new Object[0]);
        } else {
            String key = XNUser.getInstance().getNodeName() + deviceCodePrefKey;
            return SharedPrefUtil.instance().getString(key, "");
        }
    }

    /**
     * Stores the device code for the current node; calling it before the node name is set files it
     * under a different key than later reads will build.
     */
    public static void setDeviceCode(String deviceCode) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("1c579c36", new Object[]{deviceCode});
        } else {
            String key = XNUser.getInstance().getNodeName() + deviceCodePrefKey;
            SharedPrefUtil.instance().putString(key, deviceCode);
        }
    }

    /**
     * Returns the task number last passed to cacheTaskNo on this node, or an empty string if none
     * was cached.
     */
    public static String getCachedTaskNo() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String)change.ipc$dispatch("2e1ce55b", new Object[0]);
        } else {
            String key = XNUser.getInstance().getNodeName() + taskNoPrefKey;
            return SharedPrefUtil.instance().getString(key, "");
        }
    }

    /**
     * Replaces, never appends to, any previously cached task number for the current node.
     */
    public static void cacheTaskNo(String taskNo) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("895ab8d9", new Object[]{taskNo});
        } else {
            String key = XNUser.getInstance().getNodeName() + taskNoPrefKey;
            SharedPrefUtil.instance().putString(key, taskNo);
        }
    }
}
