// Stand-in for the security guard's privacy-call wrapper of WifiInfo: forwards to Android.
package com.alibaba.wireless.security.aopsdk.replace.android.net.wifi;

public class WifiInfo {
    public static String getMacAddress(android.net.wifi.WifiInfo info) {
        return info.getMacAddress();
    }
}
