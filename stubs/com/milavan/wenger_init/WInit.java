// Stand-in for the Wenger init module's start (the device activation steps run on the Xone runtime,
// absent): init keeps the application context.
package com.milavan.wenger_init;

import android.content.Context;

public class WInit {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
