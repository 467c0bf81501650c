// Stands in for the Evrovel PDA scanner SDK (com.evrovel.hardware.DeviceType), a vendor library this build does not have: no
// scanner hardware here, so nothing scans by itself; scans reach the app as broadcasts.
package com.evrovel.hardware;

public class DeviceType {
    /** Model number of the device; 0 when it is no Evrovel PDA. */
    public static int TYPE = 0;
}
