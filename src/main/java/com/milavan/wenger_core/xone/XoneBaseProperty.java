/*
 * Captures the device manufacturer, model and serial from android.os.Build when an instance is
 * created.
 */
package com.milavan.wenger_core.xone;

import android.os.Build;

public class XoneBaseProperty {
    public String deviceSupplier = Build.MANUFACTURER;
    public String deviceModel = Build.MODEL;
    public String deviceSnCode = Build.SERIAL;
}
