// Stand-in for the Xone runtime's boot state monitor (absent from the sources; it reports the
// device's boots through the Xone runtime, which is not here). init only keeps the context.
package com.milavan.wenger_core.monitors;

import android.content.Context;

public class IoTBootStateMonitor {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
