/*
 * Reads SIM and mobile-data state from Android system services. getNetworkOperatorName turns the
 * SIM's MCC+MNC code into one of three carrier labels, or "Other". isMobileDataEnabled reads the
 * data switch through reflection.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * @Description: 运营商信息
 */
public class OperatorUtils {

    /**
     * get networkOperator Name
     *
     * @return operator name
     */
    public static String getNetworkOperatorName(Context context) {
        // Every early exit returns "Other", the same label as an unknown code, so callers cannot
        // tell a missing context from an unlisted carrier.
        if (context == null) {
            return "Other";
        }
        if (!hasSimCard(context)) {
            return "Other";
        }
        String ProvidersName = "Other";
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "Other";
        }
        // The code is compared as an exact string. Any code not in the three lists below leaves
        // the result as "Other".
        String operator = telephonyManager.getSimOperator();
        // SIM卡运营商代码为 MCC+MNC，MCC：移动国家码，中国为460;
        // MNC：移动网络码，共2位
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            ProvidersName = "ChinaUnicom";
        } else if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator)
                || "46007".equals(operator)) {
            ProvidersName = "ChinaMobile";
        } else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            ProvidersName = "ChinaTelecom";
        }
        return ProvidersName;
    }

    /**
     * An empty or missing SIM operator string counts as no SIM.
     */
    private static boolean hasSimCard(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        return !TextUtils.isEmpty(simOperator);
    }

    public static boolean isMobileDataEnabled(Context context) {
        boolean mobileDataEnabled = false;
        try {
            // The method is looked up by name and made accessible. Any failure in the lookup, the
            // call or the Boolean cast is caught, and the result falls back to false.
            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            mobileDataEnabled = (Boolean) method.invoke((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        } catch (Throwable e) {

        }
        return mobileDataEnabled;
    }

}
