/*
 * Wraps SharedPrefUtil's shared instance in static put and get methods for boolean and string
 * values, passing each key, value and caller-supplied default straight through. Nothing is cached
 * here, so each get reflects what SharedPrefUtil holds at that moment.
 */
package com.jaldedor.android.common.orange;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.SharedPrefUtil;

public class OrangeSharePref {

    /**
     * When set, each method hands its call to ipc$dispatch with a fixed id and skips its body, so
     * results then come from that handler instead.
     */
    public static transient volatile IpChange $ipChange;

    public static void putBooleanOrangeConfig(String key, boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ec8d547a", new Object[]{key, value});
            return;
        }
        SharedPrefUtil.instance().putBoolean(key,value);
    }

    public static boolean getBooleanOrangeConfig(String key,boolean defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("4e1fe805", new Object[]{key, defaultValue})).booleanValue();
        }
        return SharedPrefUtil.instance().getBoolean(key,defaultValue);
    }

    public static void putStringOrangeConfig(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("34c7994b", new Object[]{key, value});
            return;
        }
        SharedPrefUtil.instance().putString(key,value);
    }

    public static String getStringOrangeConfig(String key,String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3440f40e", new Object[]{key, defaultValue});
        }
        return SharedPrefUtil.instance().getString(key,defaultValue);
    }
}
