// Stand-in for the daemon library's system helper (absent from the sources): looks a package up
// in the package manager and answers its version name, and whether it is installed.
package com.milavan.android.cabinet.daemonlib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.milavan.android.cabinet.daemonlib.callback.PackagePropertiesCallback;

public class SystemUtils {
    public static void getPackageProperties(Context context, String packageName, PackagePropertiesCallback callback) {
        String version = "";
        boolean installed = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            version = info.versionName == null ? "" : info.versionName;
            installed = true;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (callback != null) {
            callback.getPackageVersion(version, installed);
        }
    }
}
