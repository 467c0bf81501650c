// Stand-in for the real-identity (face verification) SDK: remembers its environment. No
// verification service exists here.
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {
    private static volatile RPEnv sEnv;

    public static void init(Context context, RPEnv env) {
        sEnv = env;
    }

    public static RPEnv getEnv() {
        return sEnv;
    }
}
