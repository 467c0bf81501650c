// Stand-in for the Wenger core's monitor start (the first commit's WCore stays out: its device and
// boot state monitors and the OTA OSS helper need the Xone entities, monitor points and upgrade
// models, about 20 classes the first commit lacks). Runs once from API 22, as WCore does, and keeps
// whether IoT monitoring was asked for.
package com.milavan.wenger_core;

import android.content.Context;
import android.os.Build;

public class WCore {
    private static boolean isInited = false;
    private static boolean ioTMonitorEnabled;

    public static void init(Context context, boolean enableIoTMonitor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 || isInited) {
            return;
        }
        ioTMonitorEnabled = enableIoTMonitor;
        isInited = true;
    }
}
