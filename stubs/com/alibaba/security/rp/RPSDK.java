// Stand-in for the real-person verification SDK: remembers its environment. No verification service exists here.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {
    public enum RPSDKEnv {RPSDKEnv_ONLINE, RPSDKEnv_PRE, RPSDKEnv_DAILY}

    private static volatile RPSDKEnv sEnv;
    private static volatile Context sContext;

    public static void initialize(RPSDKEnv env, Context context) {
        sEnv = env;
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static RPSDKEnv getEnv() {
        return sEnv;
    }
}
