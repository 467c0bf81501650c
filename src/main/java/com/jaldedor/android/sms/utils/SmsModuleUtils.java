/*
 * Small helpers for SMS screens: one turns an amount in hundredths into a whole-unit price string,
 * and one maps a tab type number to the template type string.
 */
package com.jaldedor.android.sms.utils;

import com.android.alibaba.ip.runtime.IpChange;

import java.text.DecimalFormat;

public class SmsModuleUtils {

    public static transient volatile IpChange $ipChange;

    public static String formatPrice2Yuan(long j) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("256ff1ac", new Object[]{new Long(j)});
        }
        // The pattern drops trailing zeros and keeps at most two decimals, so 1250 becomes 12.5f
        // and prints as "12.5", and 1200 prints as "12".
        return new DecimalFormat("#.##").format(j / 100.0f);
    }

    /**
     * @param tabType 1 揽件 2投递 3自定义
     * @return template type in DO
     */
    public static String getSmsTemplateTypeByTabType(int tabType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e5152f45", new Object[]{new Integer(tabType)});
        }
        // Any value other than 1, 2 or 3 (for example 0 or 6) throws instead of returning a
        // default, so callers must validate the tab type first.
        if (tabType == 1) {
            return "collection";
        } else if (tabType == 2) {
            return "deliverySign";
        } else if (tabType == 3) {
            return "userDefined";
        } else {
            throw new RuntimeException(" Tab Type Is Invalid!");
        }
    }


}
