// Stand-in for the Xone APM's business-log monitor: records that it was started for the app.
package com.milavan.wenger_apm;

import android.app.Application;

public class XoneBLM {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInitialized() {
        return application != null;
    }
}
