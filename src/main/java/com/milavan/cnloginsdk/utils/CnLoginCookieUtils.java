package com.milavan.cnloginsdk.utils;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cookie解析
 */
public class CnLoginCookieUtils {

    /**
     * 把 "a=1; Domain=.x.com; Path=/" 拆成 {a=1, Domain=.x.com, Path=/}, 没有值的属性取空串
     */
    public static Map<String, String> parseCookie(String cookie) {
        Map<String, String> result = new LinkedHashMap<>();
        if (TextUtils.isEmpty(cookie)) {
            return result;
        }
        for (String part : cookie.split(";")) {
            String item = part.trim();
            if (item.isEmpty()) {
                continue;
            }
            int index = item.indexOf('=');
            if (index < 0) {
                result.put(item, "");
            } else {
                result.put(item.substring(0, index).trim(), item.substring(index + 1).trim());
            }
        }
        return result;
    }
}
