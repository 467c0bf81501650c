// Stands in for the device SDK's string helper (com.milavan.wireless.cndevice.util.StringUtils):
// splits on a literal separator (no regular expression).
package com.milavan.wireless.cndevice.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {
    public static String[] split(String text, String separator) {
        return split(text, separator, 0);
    }

    /** At most limit parts when limit > 0 (the last keeps the rest); empty parts are dropped. */
    public static String[] split(String text, String separator, int limit) {
        List<String> parts = new ArrayList<>();
        if (text == null) {
            return new String[0];
        }
        int start = 0;
        while (true) {
            int at = limit > 0 && parts.size() == limit - 1 ? -1 : text.indexOf(separator, start);
            String part = at < 0 ? text.substring(start) : text.substring(start, at);
            if (!part.isEmpty()) {
                parts.add(part);
            }
            if (at < 0) {
                break;
            }
            start = at + separator.length();
        }
        return parts.toArray(new String[0]);
    }
}
