// Stands in for Patrons (com.alibaba.android.patronus), the native heap-size guard that the main
// screen starts: no native part here, so init only keeps the configuration it was given.
package com.alibaba.android.patronus;

import android.content.Context;

public final class Patrons {
    private static PatronsConfig config;

    private Patrons() {
    }

    public static class PatronsConfig {
        public int periodOfCheck;
        public boolean fixHuaweiBinderAbort;
    }

    /** Returns 0 (started); the guard has nothing to watch on this host. */
    public static synchronized int init(Context context, PatronsConfig patronsConfig) {
        config = patronsConfig != null ? patronsConfig : new PatronsConfig();
        return 0;
    }

    public static synchronized PatronsConfig getConfig() {
        return config;
    }
}
