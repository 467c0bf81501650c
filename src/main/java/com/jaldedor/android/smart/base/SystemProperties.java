package com.jaldedor.android.smart.base;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.log.SmartLog;

import java.lang.reflect.Method;

/**
 * Reflection wrapper over the hidden android.os.SystemProperties. Errors are logged or ignored,
 * never thrown, and the value returned on failure differs per method.
 */
public class SystemProperties {

    public static transient volatile IpChange $ipChange;

    private static final String LOG_TAG = "SystemProperties";

    public static final String SYSTEM_PROPERTIES_CLASSNAME = "android.os.SystemProperties";

    public static final int MAX_LENGTH_PROPERTIES = 31;

    public static final String PROPERTIES_PREFIX = "persist.sys.";

    /**
     * 获取属性值
     *
     * @param key the key to look up
     * @return "" if the key isn't found
     */
    public static String get(String key) {

        // Below API 26 a failure leaves "", but getAboveO returns null on failure, so callers must
        // handle both.
        String temp_key = key;
        String ret = "";

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Class<?> SystemPropertiesClass = Class.forName(SYSTEM_PROPERTIES_CLASSNAME);
                Method getMethod = SystemPropertiesClass.getMethod("get", new Class<?>[]{String.class});
                // newInstance needs an accessible no-arg constructor. If it throws, the catch
                // below leaves "".
                Object SystemPropertiesInstance = SystemPropertiesClass.newInstance();
                ret = (String) getMethod.invoke(SystemPropertiesInstance, temp_key);
            } else {
                ret = getAboveO(temp_key);
            }

        } catch (Exception e) {
            SmartLog.e(LOG_TAG, "get(" + key + ") ERROR!!! Exception!" + e);
        }

        return ret;
    }

    /**
     * get() with a default value
     *
     * @param key the key to lookup
     * @param def the value to return if the key wasn't found
     * @return the key parameter as a String
     */
    public static String get(String key, String def) {

        // On failure below API 26 the result is "", not def. From 26, getAboveO falls back to def.
        String temp_key = key;
        String temp_def = def;
        String ret = "";

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Class<?> SystemPropertiesClass = Class.forName(SYSTEM_PROPERTIES_CLASSNAME);
                Method getMethod = SystemPropertiesClass.getMethod("get", new Class<?>[]{String.class, String.class});
                Object SystemPropertiesInstance = SystemPropertiesClass.newInstance();
                ret = (String) getMethod.invoke(SystemPropertiesInstance, temp_key, temp_def);
            } else {
                ret = getAboveO(temp_key, temp_def);
            }
        } catch (Exception e) {
            SmartLog.e(LOG_TAG, "get(" + key + ") ERROR!!! Exception!" + e);
        }

        return ret;
    }

    /**
     * Set the value for the given key.
     */
    public static String set(String key, String val) {

        // The value passed in is returned whether or not the write succeeded. Failures reach only
        // the log.
        String temp_key = key;
        String temp_val = val;

        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Class<?> SystemPropertiesClass = Class.forName(SYSTEM_PROPERTIES_CLASSNAME);
                Method getMethod = SystemPropertiesClass.getMethod("set", new Class<?>[]{String.class, String.class});
                Object SystemPropertiesInstance = SystemPropertiesClass.newInstance();
                getMethod.invoke(SystemPropertiesInstance, temp_key, temp_val);
            } else {
                SystemProperties.setAboveO(temp_key, temp_val);
            }
        } catch (Exception e) {
            SmartLog.e(LOG_TAG, "set(" + key + ") ERROR!!! Exception!" + e);
        }

        return temp_val;
    }

    /**
     * 兼容Build.VERSION.SDK_INT >= 26的 @link android.os.SystemProperties.get(String)
     */
    public static String getAboveO(String key) {

        String result = null;
        try {
            Class<?> clazz = Class.forName(SYSTEM_PROPERTIES_CLASSNAME);
            Method method = clazz.getMethod("get", new Class<?>[]{String.class});
            // The method is static, so the Class object passed as receiver is ignored.
            result = (String) method.invoke(clazz, key);
        } catch (Exception e) {
            SmartLog.e(LOG_TAG, "getAboveO(" + key + ")  ERROR!!! Exception: " + e);
        }
        return result;
    }

    /**
     * 兼容Build.VERSION.SDK_INT >= 26的@link android.os.SystemProperties.get(String, String)
     */
    public static String getAboveO(String key, String defValue) {

        // Starting from defValue means a reflection failure still returns the caller's default.
        String result = defValue;
        try {
            Class<?> clazz = Class.forName(SYSTEM_PROPERTIES_CLASSNAME);
            Method method = clazz.getMethod("get", new Class[]{String.class, String.class});
            result = (String) method.invoke(clazz, key, defValue);
        } catch (Exception e) {
            SmartLog.e(LOG_TAG, "getAboveO(" + key + ")  ERROR!!! Exception: " + e);
        }
        return result;
    }

    /**
     * Get the value for the given key, returned as an int.
     *
     * @param key the key to lookup
     * @param def a default value to return
     * @return the key parsed as an integer, or def(default value) if the lookup fails
     */
    public static int getInt(String key, int def) {

        // Any failure, including a missing method, returns def with no log entry. The cast unboxes
        // the Integer that invoke returns.
        int result = def;
        try {
            Class<?> clazz = Class.forName(SYSTEM_PROPERTIES_CLASSNAME);
            Method method = clazz.getMethod("getInt", new Class<?>[]{String.class, int.class});
            result = (int) method.invoke(clazz, key, def);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Get the value for the given key, returned as a long.
     *
     * @param key the key to lookup
     * @param def a default value to return
     * @return the key parsed as a long, or def if the lookup fails
     */
    public static long getLonf(String key, long def) {

        // As in getInt, failures fall back to def without logging.
        long result = def;
        try {
            Class<?> clazz = Class.forName(SYSTEM_PROPERTIES_CLASSNAME);
            Method method = clazz.getMethod("getLong", new Class<?>[]{String.class, long.class});
            result = (long) method.invoke(clazz, key, def);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Get the value for the given key, returned as a boolean. Values 'n', 'no', '0', 'false' or 'off' are considered false. Values 'y',
     * 'yes', '1', 'true' or 'on' are considered true. If the key does not exist, or has any other value, then the default result is
     * returned.
     *
     * @param key the key to lookup
     * @param def a default value to return
     * @return the key parsed as a boolean, or def if the key isn't found or is not able to be parsed as a boolean.
     */
    public static boolean getBoolean(String key, boolean def) {

        // Failures fall back to def without logging, as in getInt.
        boolean result = def;
        try {
            Class<?> clazz = Class.forName(SYSTEM_PROPERTIES_CLASSNAME);
            Method method = clazz.getMethod("getBoolean", new Class<?>[]{String.class, boolean.class});
            result = (boolean) method.invoke(clazz, key, def);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 兼容android.os.SystemProperties.set方法
     */
    public static void setAboveO(String key, String value) {

        // Failures, including a refused write, are logged and swallowed, so the caller cannot tell
        // whether the value was set.
        try {
            Class<?> clazz = Class.forName(SYSTEM_PROPERTIES_CLASSNAME);
            Method method = clazz.getMethod("set", String.class, String.class);
            method.invoke(clazz, key, value);
        } catch (Exception e) {
            SmartLog.e(LOG_TAG, "setAboveO(" + key + ") ERROR!!! Exception!" + e);
        }
    }
}
