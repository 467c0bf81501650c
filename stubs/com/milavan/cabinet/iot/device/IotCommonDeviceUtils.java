// Stand-in for the device platform's device facts reader: android.os.Build, the display, the
// package version and the utdid; no MAC address or baseband is readable here (empty).
package com.milavan.cabinet.iot.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ta.utdid2.device.UTDevice;

public class IotCommonDeviceUtils {
    private final Context context;

    public IotCommonDeviceUtils(Context context) {
        this.context = context;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public String getDeviceName(Context ctx) {
        return Build.DEVICE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getCpuInfo() {
        return Build.HARDWARE + " " + Runtime.getRuntime().availableProcessors();
    }

    public String getDisplayInfo() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public String getUtdid() {
        return UTDevice.getUtdid(context);
    }

    public String getRomBaseBand(Context ctx) {
        return "";
    }

    public String getRomType(Context ctx) {
        return Build.BRAND;
    }

    public String getRomVersionCode(Context ctx) {
        return Build.DISPLAY;
    }

    public String getSimMacAddress(Context ctx) {
        return "";
    }

    public String getWifiMacAddress(Context ctx) {
        return "";
    }

    public String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    public String getRoProductDevice(Context ctx) {
        return Build.DEVICE;
    }

    public String getRoProductName(Context ctx) {
        return Build.PRODUCT;
    }

    public String getVerName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
