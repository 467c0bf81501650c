// Stand-in for the daemon library's table of watched apps (absent from the sources): the package
// names whose processes ProcessStatusMonitor checks.
package com.milavan.android.cabinet.daemonlib;

import com.milavan.android.cabinet.daemonlib.bean.AppServiceInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PackageConstants {
    public static final List<String> packages = new CopyOnWriteArrayList<>();

    public static void addAppServiceInfo(AppServiceInfo info) {
        if (info != null && info.packageName != null && !packages.contains(info.packageName)) {
            packages.add(info.packageName);
        }
    }
}
