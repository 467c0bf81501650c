/*
 * Reads another installed package's version name or code through the package manager, using the
 * application context.
 */
package com.jaldedor.android.thirdparty.collection.utils;

import android.content.pm.PackageInfo;

import com.jaldedor.android.base.util.ContextUtil;

public class ThirdPartyAppVerUtil {

    public static String getVersionName(String packName) {
        try {
            PackageInfo packInfo = ContextUtil.getContext().getPackageManager().getPackageInfo(packName, 0);
            String version = packInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws, for example when the package is not installed.
        return null;
    }

    public static int getVersionCode(String packName) {
        try {
            PackageInfo packInfo = ContextUtil.getContext().getPackageManager().getPackageInfo(packName, 0);
            int versionCode = packInfo.versionCode;
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 marks a failed lookup, the counterpart of null in getVersionName.
        return -1;
    }

}
