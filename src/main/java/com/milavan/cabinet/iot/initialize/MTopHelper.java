/*
 * Holds one process-wide handle to the Mtop SDK client. initialize builds the single instance
 * once, and the constructor keeps the client only if the SDK already reports itself initialized,
 * so getMtop can return null. Callers must run initialize before instance(), which otherwise
 * returns null. getMtopEnvMode maps the app's environment index to an Mtop environment.
 */
package com.milavan.cabinet.iot.initialize;

import android.content.Context;

import com.milavan.cabinet.iot.config.IOTAppConfig;
import com.litesuits.android.log.Log;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

/**
 * Mtop帮助类
 */
public class MTopHelper {
    private static final String TAG = "MTopHelper";
    private Mtop mtop;
    private static MTopHelper instance;

    public synchronized static void initialize(Context context) {
        if (instance == null) {
            instance = new MTopHelper(context);
        }
    }

    private MTopHelper(Context context) {
        if (Mtop.instance(context).checkMtopSDKInit()) {
            Log.d(TAG, "Mtop has init");
            mtop = Mtop.instance(context);
        }
    }

    public static MTopHelper instance() {
        return instance;
    }

    public Mtop getMtop() {
        return mtop;
    }

    public static boolean isMtopInit(Context context) {
        return Mtop.instance(context).checkMtopSDKInit();
    }

    public static EnvModeEnum getMtopEnvMode() {
        // For example, index 2 gives TEST, 1 gives PREPARE, and 0 or any other value falls through
        // to ONLINE.
        switch (IOTAppConfig.getCurrentEnvIndex()) {
            case 2:
                return EnvModeEnum.TEST;
            case 1:
                return EnvModeEnum.PREPARE;
            default:
                return EnvModeEnum.ONLINE;
        }
    }
}
