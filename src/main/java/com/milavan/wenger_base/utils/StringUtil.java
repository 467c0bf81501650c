package com.milavan.wenger_base.utils;

/**
 * String helpers of the Wenger base.
 */
public class StringUtil {
    /** True for null, empty, blank, or the text "null". */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
