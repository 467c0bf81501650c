/*
 * Static map of string keys to string values, with a method to remove one key.
 */
package com.jaldedor.android.common.data.helper;

import java.util.HashMap;
import java.util.Map;

public class DebugHttpHelper {

    public static Map<String, String> cache;

    static {
        cache = new HashMap<>();

    }

    public static void removeKey(String k) {
        cache.remove(k);
    }

}
