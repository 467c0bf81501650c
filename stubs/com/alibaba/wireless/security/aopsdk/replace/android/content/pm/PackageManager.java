// Stand-in for the security guard's privacy-call wrapper of PackageManager: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.content.pm;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;

public class PackageManager {
    public static List<PackageInfo> getInstalledPackages(android.content.pm.PackageManager pm, int flags) {
        return pm.getInstalledPackages(flags);
    }

    public static List<ApplicationInfo> getInstalledApplications(android.content.pm.PackageManager pm, int flags) {
        return pm.getInstalledApplications(flags);
    }
}
