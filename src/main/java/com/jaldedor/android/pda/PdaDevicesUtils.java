/*
 * Static checks that classify the current handset for the scanning code. One delegates to the
 * device library, one matches the build model and brand, and one tests the library's device-type
 * code.
 */
package com.jaldedor.android.pda;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.evrovel.hardware.DeviceType;
import com.norbeto.device.Devices;

import java.util.Arrays;
import java.util.List;

public class PdaDevicesUtils {
    public static transient volatile IpChange $ipChange;
    private static final String SUNMI_BRAND = "SUNMI";

    public static boolean isKlDevicePda() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("c8cadd57", new Object[0]);
        }

        return Devices.isPDA();
    }

    public static boolean isGeekDevicePda() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a316ec14", new Object[0]);
        }

        // The model must match an entry exactly, case included, because List.contains uses equals,
        // while the brand comparison ignores case. So a model that differs only in case fails, but
        // a lower-case brand still passes.
        List<String> geekDeviceList = Arrays.asList("EVROVEL_Z2", "EVROVEL_X8", "EVROVEL_X9", "EVROVEL_X9S",
                "EVROVEL_G2", "G1", "G2", "S570", "R330", "S5", "S7", "S9",
                "ZTO");
        return geekDeviceList.contains(Build.MODEL)
                || SUNMI_BRAND.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isNotAutoScanGeekPda() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("7ae41bdf", new Object[0]);
        }

        // True only for these four type values; any other value returns false.
        return DeviceType.TYPE == 12 ||
                DeviceType.TYPE == 17 ||
                DeviceType.TYPE == 18 ||
                DeviceType.TYPE == 20;

    }
}
