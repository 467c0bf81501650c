/*
 * Wi-Fi scan log: a list of Ssid entries, each with a name, MAC, signal strength in db and a
 * connected flag, all public fields.
 */
package com.milavan.android.mblib.model.feature;

import java.util.ArrayList;

public class MBWiFiLogFeature extends MBBaseFeature {
    /**
     * Null until assigned, since no constructor creates the list.
     */
    public ArrayList<Ssid> ssids;

    public static class Ssid {
        /**
         * SSID 名称
         */
        public String name;
        /**
         * MAC 地址
         */
        public String mac;
        /**
         * 接收信号强度指示（received signal strength indicator）
         */
        public int    db;
        /**
         * 是否已连接
         */
        public boolean connect;
    }
}
