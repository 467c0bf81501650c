// Stand-in for the device SDK's hardware id reader: no MAC address, IMEI or CPU serial is readable
// here (empty); the serial number is android.os.Build's.
package com.milavan.wireless.cndevice.content;

import android.content.Context;
import android.os.Build;

public class DeviceUtil {
    private static final DeviceUtil INSTANCE = new DeviceUtil();

    public static DeviceUtil getInstance() {
        return INSTANCE;
    }

    public String getWifiMacAddress(Context context) {
        return "";
    }

    public String getSimMacAddress(Context context) {
        return "";
    }

    public String getDeviceIMEI(Context context) {
        return "";
    }

    public static String getCPUSerial() {
        return "";
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }
}
