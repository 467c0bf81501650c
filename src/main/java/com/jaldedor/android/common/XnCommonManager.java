/*
 * Static-only holder of action strings and a mutable public cachedValue. The private constructor
 * blocks instances, and init and destory have empty bodies.
 */
package com.jaldedor.android.common;

import android.app.Application;

public class XnCommonManager {

    public static final String logoutAction = "com.milavan.ntms.app.common.login.out";
    private static final String interceptAction = "intercept";
    public static String cachedValue;

    private XnCommonManager() {}

    public static void init (Application application) {

    }

    public static void destory () {

    }
}
