// Stand-in for LiteSuits' PackageUtil (not served): the app's version name from the package manager.
package com.litesuits.common.utils;

import android.content.Context;

public class PackageUtil {
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
