/*
 * Turns a string map into one text line and back. Each key and value is URL-encoded in UTF-8 and
 * written as key:value, and every entry ends with ";". Because of the encoding, a ";" or ":"
 * inside the data cannot break the format.
 */
package com.milavan.wireless.cndevice.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class FeatureUtil {
	public static final String SP = ";";

    public static String toString(final Map<String, String> map) {
        // The output always starts with ";". An empty or null map gives ";", and {"a b":"x:y"}
        // gives ";a+b:x%3Ay;".
        StringBuilder result = new StringBuilder(SP);
        if ((map==null)||(map.size() == 0)) {
            return result.toString();
        }
        for (Map.Entry<String,String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            //跳过null
            if(key == null || value == null){
                continue;
            }
            try {
                result.append(encode(key, value));
                result.append(SP);
            } catch (UnsupportedEncodingException e) {
                continue;
            }
        }
        return result.toString();
    }
    
	public static Map<String, String> toMap(final String value) {
		Map<String, String> result = new HashMap<String, String>();
		if (TextUtils.isEmpty(value)) {
			return result;
		}
        String[] split = StringUtils.split(value, SP);
        for (String s : split) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            // Splits on the first ":" at most. Encoded text has no raw colons, so this separates
            // key from value.
            String[] array = StringUtils.split(s, ":", 2);
            if (array.length!= 2) {
                continue;
            }
            String k=array[0];
            String v=array[1];
            // A value written as empty, such as ";k:;", is skipped here. Empty values therefore do
            // not survive a round trip.
            if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
                continue;
            }
            try {
                decode(result, k, v);
            } catch (UnsupportedEncodingException e) {
                continue;
            }
        }
	    return result;
	}
	
	private static void decode(final Map<String, String> result, String k, String v) throws UnsupportedEncodingException {
        result.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
    }
	
	private static String encode(String k, String v) throws UnsupportedEncodingException {
        return URLEncoder.encode(k, "UTF-8") + ":" + URLEncoder.encode(v, "UTF-8");
    }
}
