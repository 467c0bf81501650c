// Stand-in for the Wenger core SDK (left out with the other Wenger groups): remembers that it was
// started, whether IoT monitoring is on, and the identity source of the device.
package com.milavan.wenger_core;

import android.content.Context;

import com.milavan.wenger_base.WengerBase;
import com.milavan.wenger_base.basic.BasicProvider;

public class WengerCore {
    private static boolean initialized;
    private static boolean ioTMonitorEnabled;
    private static BasicProvider basicProvider;

    public static void init(Context context, boolean enableIoTMonitor) {
        initialized = true;
        ioTMonitorEnabled = enableIoTMonitor;
        if (WengerBase.getLogProvider() != null) {
            WengerBase.getLogProvider().i("WengerCore", "init monitor=" + enableIoTMonitor);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setBasicProvider(BasicProvider provider) {
        basicProvider = provider;
    }

    public static BasicProvider getBasicProvider() {
        return basicProvider;
    }
}
