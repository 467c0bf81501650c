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

    /** Pads with leading zeros up to length: ("aabb", 6) gives "00aabb"; a longer value stays. */
    public static String addZeroForNum(String s, int length) {
        StringBuilder sb = new StringBuilder(s == null ? "" : s);
        while (sb.length() < length) {
            sb.insert(0, '0');
        }
        return sb.toString();
    }
}
