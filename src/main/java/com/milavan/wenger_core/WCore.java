/*
 * Guards one-time core setup with a static flag. On API 22 and above, it optionally starts the IoT
 * device and boot state monitors, always initializes OSSHelper, and then marks itself done. It
 * also holds a process-wide report business name.
 */
package com.milavan.wenger_core;

import android.content.Context;
import android.os.Build;

import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_core.monitors.IoTBootStateMonitor;
import com.milavan.wenger_core.monitors.IoTDeviceStateMonitor;
import com.milavan.wenger_upgrade.upgrader.oss.OSSHelper;

public class WCore {

    private static final String TAG = "WCore";

    private static String sReportBusiness;

    private static boolean isInited = false;

    public static void init(Context context, boolean enableIoTMonitor) {

        // Below LOLLIPOP_MR1 (API 22) it returns without setting isInited, so no setup ever runs
        // on those devices.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }

        // After the first successful call this returns early, so a later enableIoTMonitor value
        // has no effect.
        if (isInited) {
            return;
        }

        if (enableIoTMonitor) {
            IoTDeviceStateMonitor.init(context);
            IoTBootStateMonitor.init(context);
        }
        OSSHelper.init(context);
        isInited = true;
    }



    public static String getReportBusiness() {
        return sReportBusiness;
    }

    public static void setReportBusiness(String reportBusiness) {
        // Values rejected by StringUtil.isNull leave the previous value in place. Until one is
        // accepted, getReportBusiness returns null.
        if (!StringUtil.isNull(reportBusiness)){
            sReportBusiness = reportBusiness;
        }
    }
}
