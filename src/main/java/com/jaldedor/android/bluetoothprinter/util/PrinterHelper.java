/*
 * String helpers: one removes a marker from text, the other orders dotted version strings
 * numerically. Neither keeps any state.
 */
package com.jaldedor.android.bluetoothprinter.util;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class PrinterHelper {
    public static transient volatile IpChange $ipChange;

    /**
     * Removes every occurrence of trait, e.g. ("A#B#", "#") gives "AB". If text or trait is null
     * or empty, text is returned as is, null included.
     */
    public static String getTextWithoutTrait(String text, String trait) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a186c49c", new Object[]{text, trait});
        } else if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(trait)) {
            return text.replace(trait, "");
        } else {
            return text;
        }
    }

    /**
     * Returns 1, -1 or 0 by comparing dot-separated parts as integers, so "2.10" is newer than
     * "2.9". Any exception, such as a non-numeric part or a null argument, is printed and gives
     * -1.
     */
    public static int compareVersion(String version1, String version2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("d9bbef41", new Object[]{version1, version2})).intValue();
        }
        try {
            if (version1.equals(version2)) {
                return 0;
            }
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");
            int diff = 0;
            int minLen = Math.min(version1Array.length, version2Array.length);
            int i = 0;
            while (true) {
                if (i >= minLen) {
                    break;
                }
                diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i]);
                if (diff != 0) {
                    break;
                }
                i++;
            }
            // Only the sign of the first differing part is kept.
            if (diff != 0) {
                return diff > 0 ? 1 : -1;
            }
            // Here i equals the shorter length, and the extra parts decide only if one of them is
            // nonzero: "1.2.1" vs "1.2" gives 1, while "1.2" vs "1.2.0" gives 0.
            for (int j = i; j < version1Array.length; j++) {
                if (Integer.parseInt(version1Array[j]) > 0) {
                    return 1;
                }
            }
            while (i < version2Array.length) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
                i++;
            }
            return 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }
}
