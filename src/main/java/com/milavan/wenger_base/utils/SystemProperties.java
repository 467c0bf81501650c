package com.milavan.wenger_base.utils;

import java.lang.reflect.Method;

/**
 * Reads a system property through android.os.SystemProperties; the default when it is unset or
 * unreadable.
 */
public class SystemProperties {
    public static String get(String key, String def) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
