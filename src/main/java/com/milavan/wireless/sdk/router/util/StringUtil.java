/*
 * Provides null-tolerant string checks: a blank test and an equality test with optional case
 * folding. The two-argument equality forms delegate to the four-argument one and pass ifBothNull
 * as false.
 */
package com.milavan.wireless.sdk.router.util;

/**
 * @Description: 字符串的常用操作
 */

public class StringUtil {

    /**
     * 判断字符串是否为空或字符串长度为0或字符串trim()之后长度为0
     */
    public static boolean isTrimEmptyOrNull(String str) {
        // Whitespace-only input counts as empty, so "  " returns true.
        return str == null || str.trim().equals("");
    }

    /**
     * 比较字符串是否相等<br>
     * ifBothNull：代表都为null的时候，两个字符串到底相等不相等<br>
     */
    public static boolean equalString(String str1, String str2) {
        // Two nulls compare as unequal here, because ifBothNull is passed as false.
        return equalString(str1, str2, false, false);
    }

    /**
     * 比较字符串是否相等（IgnoreCase）<br>
     * ifBothNull：代表都为null的时候，两个字符串到底相等不相等<br>
     */
    public static boolean equalStringIgnoreCase(String str1, String str2) {
        return equalString(str1, str2, false, true);
    }

    /**
     * 比较字符串是否相等<br>
     * ifBothNull：代表都为null的时候，两个字符串到底相等不相等<br>
     */
    public static boolean equalString(String str1, String str2, boolean ifBothNull, boolean ignoreCase) {
        if (str1 == null && str2 == null) {
            // 都为null的情况
            return ifBothNull;
        }
        // At this point exactly one side is null, and that never counts as equal.
        if (str1 == null || str2 == null) {
            return false;
        }
        // 二者都不为null的情况
        return (ignoreCase) ? str1.equalsIgnoreCase(str2) : str1.equals(str2);
    }
}
