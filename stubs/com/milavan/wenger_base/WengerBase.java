// Stand-in for the Wenger base SDK (the Wenger groups are left out: they need the Xone runtime,
// its message bus and device servers). Keeps the log sink, channel id, environment and the
// application it was started with.
package com.milavan.wenger_base;

import android.app.Application;

import com.milavan.wenger_base.log.LogProvider;

public class WengerBase {
    private static LogProvider logProvider;
    private static String ttid;
    private static int mtopEnv;
    private static Application application;

    public static void setLogProvider(LogProvider provider) {
        logProvider = provider;
    }

    public static LogProvider getLogProvider() {
        return logProvider;
    }

    public static void setTtid(String id) {
        ttid = id;
    }

    public static String getTtid() {
        return ttid;
    }

    public static void init(Application app) {
        application = app;
        if (logProvider != null) {
            logProvider.i("WengerBase", "init ttid=" + ttid);
        }
    }

    public static boolean isInitialized() {
        return application != null;
    }

    /** 0 online, 1 pre-release, 2 daily. */
    public static void changeMTOPEnv(int env) {
        mtopEnv = env;
    }

    public static int getMtopEnv() {
        return mtopEnv;
    }
}
