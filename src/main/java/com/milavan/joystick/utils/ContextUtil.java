package com.milavan.joystick.utils;

import android.content.Context;

/**
 * Holds the application context given to GtJoystick.init.
 */
public class ContextUtil {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
