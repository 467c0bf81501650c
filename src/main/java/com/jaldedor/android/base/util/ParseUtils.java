package com.jaldedor.android.base.util;

import android.text.TextUtils;

/**
 * 安全的字符串解析：解析失败时返回默认值，不抛异常。
 */
public class ParseUtils {

    private static String trim(String value) {
        return value == null ? null : value.trim();
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        String v = trim(value);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value, long defaultValue) {
        String v = trim(value);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static float parseFloat(String value) {
        return parseFloat(value, 0f);
    }

    public static float parseFloat(String value, float defaultValue) {
        String v = trim(value);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String value) {
        return parseDouble(value, 0d);
    }

    public static double parseDouble(String value, double defaultValue) {
        String v = trim(value);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean parseBoolean(String value) {
        return parseBoolean(value, false);
    }

    /**
     * "true"/"1" 为真，"false"/"0" 为假，其他返回默认值。
     */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        String v = trim(value);
        if (TextUtils.isEmpty(v)) {
            return defaultValue;
        }
        if ("true".equalsIgnoreCase(v) || "1".equals(v)) {
            return true;
        }
        if ("false".equalsIgnoreCase(v) || "0".equals(v)) {
            return false;
        }
        return defaultValue;
    }
}
