// Stand-in for the Orange remote-config SDK's logger switch.
package com.taobao.orange.util;

public class OLog {
    public static boolean isUseTlog = false;
}
