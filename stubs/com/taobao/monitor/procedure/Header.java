// Stand-in for the APM monitor's common record header.
package com.taobao.monitor.procedure;

public class Header {
    public static String userNick;
    public static String userId;
    public static String appVersion;
    public static String deviceId;
}
