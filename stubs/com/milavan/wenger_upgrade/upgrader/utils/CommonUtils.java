// Stand-in for the Wenger upgrade SDK's helper (absent from the sources).
package com.milavan.wenger_upgrade.upgrader.utils;

import java.util.Map;

public class CommonUtils {
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
