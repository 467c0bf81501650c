// Stand-in for the wireless UI kit's string helpers.
package com.milavan.wireless.sdk.uikit.util;

public class StringUtils {
    public static boolean isNullOrEmptyOrSpace(String s) {
        return s == null || s.trim().isEmpty();
    }
}
