/*
 * Reports whether the current device, keyed as brand and model joined by a slash, is in a fixed
 * set filled when the class loads.
 */
package com.jaldedor.android.scanner.compat;

import android.os.Build;

import java.util.HashSet;

public class FocusBlackList {

    private static HashSet<String> blackList = new HashSet<>();
    static {
        blackList.add("vivo/V1831A");
    }

    public static boolean isBlack(){
        // The key must equal an entry exactly, case included, for the device to count as listed.
        String key = Build.BRAND + "/" + Build.MODEL;
        return blackList.contains(key);
    }
}
