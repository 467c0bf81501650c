/*
 * Remembers whether the message tab was shown today as a dated flag, stored as JSON in SPUtils and
 * cached in memory after the first read. A change of day resets the flag. A separate profit-tab
 * flag lives only in memory and starts as true.
 */
package com.jaldedor.android.app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaldedor.android.common.util.SPUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessagePrefUtils {
    private static final String profitExposureKey = "prefExposureProfit";
    private static final String exposureKey = "prefExposure";
    private static ExposureInfo cachedExposureInfo;
    private static Boolean profitTabExposure = true;

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    public static boolean isMessageTabExposureToday() {
        ExposureInfo exposureInfo = getExposureInfo();
        return exposureInfo.exposure;
    }

    /**
     * Writes only when the flag goes from false to true, so repeated calls on one day save once.
     */
    public static void setMessageTabExposureToday() {
        ExposureInfo exposureInfo = getExposureInfo();
        if (!exposureInfo.exposure) {
            exposureInfo.exposure = true;
            String json = new Gson().toJson(exposureInfo);
            SPUtils.instance().putString(exposureKey, json);
        }
    }

    /**
     * Unboxes the stored Boolean, so the setter must not be given null.
     */
    public static boolean isProfitTabExposure() {
        return profitTabExposure;
    }

    public static void setProfitTabExposure(Boolean profitTabExposure) {
        MessagePrefUtils.profitTabExposure = profitTabExposure;
    }

    /**
     * The date reset changes only the cached object; the stored JSON keeps the old day until
     * setMessageTabExposureToday saves again.
     */
    private static ExposureInfo getExposureInfo() {
        if (cachedExposureInfo == null) {
            String info = SPUtils.instance().getString(exposureKey, "");
            if (!TextUtils.isEmpty(info)) {
                cachedExposureInfo = new Gson().fromJson(info, ExposureInfo.class);
            }
        }
        if (cachedExposureInfo == null) {
            cachedExposureInfo = new ExposureInfo();
        }
        String today = dateFormat.format(new Date());
        if (!today.equals(cachedExposureInfo.date)) {
            cachedExposureInfo.date = today;
            cachedExposureInfo.exposure = false;
        }
        return cachedExposureInfo;
    }

    public static class ExposureInfo implements Serializable {
        public String date;
        public boolean exposure;

        /**
         * Private, so instances come only from getExposureInfo or from Gson reading the stored
         * JSON.
         */
        private ExposureInfo() {
        }
    }
}
