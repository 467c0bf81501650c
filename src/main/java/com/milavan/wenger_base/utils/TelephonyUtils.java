package com.milavan.wenger_base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Keeps the telephony manager for the network operator the device reports.
 */
public class TelephonyUtils {
    private static TelephonyManager telephonyManager;

    public static void init(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The network operator's name; "" before init or when none. */
    public static String getNetworkOperatorName() {
        return telephonyManager == null || telephonyManager.getNetworkOperatorName() == null
                ? "" : telephonyManager.getNetworkOperatorName();
    }
}
