package com.milavan.cabinet.iot.common.utils;

public class StringUtils {

    /**
     * 取末尾 length 个字符，不足时返回原串
     */
    public static String lastSubString(String str, int length) {
        if (str == null || str.length() <= length) {
            return str;
        }
        return str.substring(str.length() - length);
    }
}
