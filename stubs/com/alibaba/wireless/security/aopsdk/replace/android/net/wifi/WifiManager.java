// Stand-in for the security guard's privacy-call wrapper of WifiManager: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.net.wifi;

import android.net.wifi.ScanResult;

import java.util.List;

public class WifiManager {
    public static android.net.wifi.WifiInfo getConnectionInfo(android.net.wifi.WifiManager manager) {
        return manager.getConnectionInfo();
    }

    public static List<ScanResult> getScanResults(android.net.wifi.WifiManager manager) {
        return manager.getScanResults();
    }
}
