package com.milavan.btlibrary.util;

import android.text.TextUtils;

public class PrinterHelper {

    /**
     * Removes every occurrence of trait, not just a prefix or suffix. A null or empty text or trait
     * returns text unchanged, so null in gives null out.
     */
    public static String getTextWithoutTrait(String text, String trait) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(trait)) {
            return text;
        }
        return text.replace(trait, "");
    }

    /**
     * 比较两个固件版本号的大小
     *
     * @param version1 固件版本1
     * @param version2 固件版本2
     * @return 返回1表示固件2低于固件1，0表示相等，返回-1表示固件2高于固件1
     */
    public static int compareVersion(String version1, String version2) {
        // Any failure, such as a null version1, a null version2 or a non-numeric segment like
        // "3.0a", is caught and reported as -1, the same result as "version2 is newer".
        try {
            // 如果两个版本相同，返回0
            if (version1.equals(version2)) {
                return 0;
            }
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");

            int index = 0;
            int minLen = Math.min(version1Array.length, version2Array.length);
            int diff = 0;

            // 比较固件版本号公共位数，下面model标识依次代表每一位，比如3.0.1
            // 分别是major，minor，patch版本
            while (index < minLen
                    && (diff = Integer.parseInt(version1Array[index])
                    - Integer.parseInt(version2Array[index])) == 0) {
                index++;
            }
            if (diff == 0) {
                // 如果公共的位置都相同，则剩余位中有非0值的一方较大
                // model1有
                for (int i = index; i < version1Array.length; i++) {
                    if (Integer.parseInt(version1Array[i]) > 0) {
                        return 1;
                    }
                }
                // modle2有
                for (int i = index; i < version2Array.length; i++) {
                    if (Integer.parseInt(version2Array[i]) > 0) {
                        return -1;
                    }
                }
                return 0;
            } else {
                // Segments compare as integers, so "3.10" vs "3.9" gives 1.
                return diff > 0 ? 1 : -1;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }
}
