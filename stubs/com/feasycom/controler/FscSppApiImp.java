// Stand-in for the Feasycom SDK's classic (SPP) API: only the instance the BLE manager creates.
package com.feasycom.controler;

import android.content.Context;

public class FscSppApiImp {
    private static FscSppApiImp instance;
    private final Context context;

    private FscSppApiImp(Context context) {
        this.context = context;
    }

    public static synchronized FscSppApiImp getInstance(Context context) {
        if (instance == null) {
            instance = new FscSppApiImp(context);
        }
        return instance;
    }
}
