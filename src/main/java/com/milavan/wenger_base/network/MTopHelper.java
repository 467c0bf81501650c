package com.milavan.wenger_base.network;

import android.content.Context;

import mtopsdk.mtop.intf.Mtop;

/**
 * Holds the Mtop instance the Wenger SDK sends its requests through, once the app has set Mtop up.
 */
public class MTopHelper {
    private static MTopHelper instance;
    private final Context context;

    private MTopHelper(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null && context != null) {
            instance = new MTopHelper(context.getApplicationContext());
        }
    }

    /** Null until initialize has run. */
    public static MTopHelper instance() {
        return instance;
    }

    /** The app's Mtop instance, or null while the Mtop SDK is not set up. */
    public Mtop getMtop() {
        Mtop mtop = Mtop.instance(context);
        return mtop.checkMtopSDKInit() ? mtop : null;
    }
}
