// Stand-in for the Xone runtime's message channel (wenger_channel; the runtime and its xone_bus are
// absent): init keeps the application context; no runtime answers, so the channel stays unbound.
package com.milavan.wenger_channel;

import android.content.Context;

public class WChannel {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
