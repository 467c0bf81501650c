// Stand-in for the daemon library's package lookup callback (absent from the sources).
package com.milavan.android.cabinet.daemonlib.callback;

public interface PackagePropertiesCallback {
    void getPackageVersion(String versionName, boolean installed);
}
