/*
 * Provides the same null-tolerant string equality as the router StringUtil, but without the blank
 * check. Both short forms pass ifBothNull as false to the four-argument method.
 */
package com.milavan.wireless.sdk.tracker;

/**
 * @Description: 字符串的常用操作
 */

public class EqualUtil {

    /**
     * 比较字符串是否相等<br>
     * ifBothNull：代表都为null的时候，两个字符串到底相等不相等<br>
     */
    public static boolean equalString(String str1, String str2) {
        // equalString(null, null) returns false through this path.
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
        // This line is reached only when one side is null, so the strings are never equal.
        if (str1 == null || str2 == null) {
            return false;
        }
        // 二者都不为null的情况
        return (ignoreCase) ? str1.equalsIgnoreCase(str2) : str1.equals(str2);
    }

}
