/*
 * Turns a map into one string of key:value pairs, each followed by a semicolon, with optional
 * leading text in the second overload. Both overloads copy the map into a HashMap before walking
 * it, so pair order follows that map's iteration and not the caller's order. Values go through
 * StringBuilder.append, so a null key or value prints as null.
 */
package com.jaldedor.android.common.monitor;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: key value to String
 */
public class KeyValueFormatter {

    public static transient volatile IpChange $ipChange;
    private static final String KEY_VALUE_SEPARATOR = ":";
    private static final String ENTRY_SEPARATOR = ";";

    public static String formatToKeyValueString(Map<String, ?> data) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("e1220837",new Object[]{data});
        }
        // Null or empty input gives an empty string, with no separator.
        if (data == null || data.size() == 0) {
            return "";
        }
        Map<String, ?> result = new HashMap<String, Object>(data);
        // The output starts with a semicolon, so {a=1} gives ;a:1; and a second pair b=2 adds b:2;
        // in whatever order the HashMap yields them.
        StringBuilder sb = new StringBuilder(ENTRY_SEPARATOR);
        for (Map.Entry<String, ?> entry : result.entrySet()) {
            sb.append(entry.getKey()).append(KEY_VALUE_SEPARATOR).append(entry.getValue()).append(ENTRY_SEPARATOR);
        }
        return sb.toString();
    }

    public static String formatToKeyValueString(String errorText, Map<String, ?> data) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("dbe7e301",new Object[]{errorText,data});
        }
        // With no data, errorText is returned as given, even if it is null.
        if (data == null || data.size() == 0) {
            return errorText;
        }
        Map<String, ?> result = new HashMap<String, Object>(data);

        // A null or empty errorText falls back to a leading semicolon. A non-empty text is
        // followed directly by the first key with no separator, so ("err", {k=v}) gives errk:v;.
        StringBuilder sb = TextUtils.isEmpty(errorText) ? new StringBuilder(ENTRY_SEPARATOR) : new StringBuilder(errorText);
        for (Map.Entry<String, ?> entry : result.entrySet()) {
            sb.append(entry.getKey()).append(KEY_VALUE_SEPARATOR).append(entry.getValue()).append(ENTRY_SEPARATOR);
        }
        return sb.toString();
    }
}
