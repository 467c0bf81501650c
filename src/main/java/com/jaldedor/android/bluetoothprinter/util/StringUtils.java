/*
 * Small string helpers for logging bytes and spotting letters.
 */
package com.jaldedor.android.bluetoothprinter.util;

import com.android.alibaba.ip.runtime.IpChange;

public class StringUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Each byte becomes two lowercase hex digits with no separator. & 255 reads the byte unsigned,
     * so -1 gives "ff" and 10 gives "0a". An empty array gives "".
     */
    public static String printHexString(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7fe48513", new Object[]{bytes});
        }
        String result = "";
        for (byte value : bytes) {
            String hex = Integer.toHexString(value & 255);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result = result + hex;
        }
        return result;
    }

    /**
     * True when the string holds at least one ASCII letter a-z or A-Z. Null gives false, and so do
     * strings of only digits or non-Latin letters.
     */
    public static boolean isContainLetter(String string) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("949baba5", new Object[]{string})).booleanValue();
        }
        if (string == null || !string.matches(".*[a-zA-Z]+.*")) {
            return false;
        }
        return true;
    }
}
