package com.milavan.wenger_base.utils;

import android.content.Context;

/**
 * App helpers of the Wenger base.
 */
public class AppUtils {
    /** The package name of the app the context belongs to. */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
