package com.milavan.cabinet.iot.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephoneUtils {

    /**
     * 网络运营商名称，取不到时返回空串
     */
    public static String getNetworkOperator(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
        } catch (Exception e) {
            return "";
        }
    }
}
