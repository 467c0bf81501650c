// Stands in for the Evrovel PDA scanner SDK (com.evrovel.hardware.KEY_CODE), a vendor library this build does not have: no
// scanner hardware here, so nothing scans by itself; scans reach the app as broadcasts.
package com.evrovel.hardware;

public class KEY_CODE {
    public static final int SCAN_LEFT_SHANG = 301;
    public static final int SCAN_LEFT_XIA = 302;
    public static final int SCAN_RIGHT_SHANG = 303;
    public static final int SCAN_RIGHT_XIA = 304;
    public static final int SCAN_SHOOT = 305;
}
