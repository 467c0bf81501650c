/*
 * String constants for the value that protocolType returns; WIFI and ETHERNET are mixed case, so
 * compare them exactly.
 */
package com.milavan.wenger_core.xone.find;

public class ProtocolType {
    public final static String NONE = "NONE";
    public final static String BT = "BT";
    public final static String BLE = "BLE";
    public final static String WIFI = "WiFi";
    public final static String ETHERNET = "Ethernet";
    public final static String USB = "USB";
}
