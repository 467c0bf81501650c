// Stand-in for the Wenger SDK's network helpers: Wi-Fi signal and link rate from WifiManager.
package com.milavan.wenger_core.network.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkUtils {

    /** RSSI of the current Wi-Fi link in dBm; -127 when there is none. */
    public static int getWifiRssi(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? -127 : info.getRssi();
    }

    /** Link speed of the current Wi-Fi link in Mbps (the rate its modulation scheme gives); 0 when none. */
    public static int getWifiMCS(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? 0 : Math.max(0, info.getLinkSpeed());
    }

    private static WifiInfo wifiInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
