package com.milavan.cabinet.iot.common.utils;

import android.content.Context;

public class DeviceUtils {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }
}
