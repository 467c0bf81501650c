/*
 * Counts NVR detections per calendar day, stored as JSON under one SPUtils key and cached in a
 * static field after the first read. getExposureInfo loads the record once, then zeroes the count
 * whenever the stored date is not today. addDetectNumToday increments and saves it, and
 * isReachMaxCountToday compares the count to the limit.
 */
package com.jaldedor.android.iot.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.SPUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NvrDetectPrefUtils {

    private static final int MAX_DETECT_COUNT_PER_DAY = 3;
    private static final String DETECT_NVR_NUM_KEY = "detectNvrNum";
    /**
     * The yyyyMMdd pattern makes string equality mean "same day in the device's default time
     * zone".
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    /**
     * Shared by both public methods; the date reset and increments change this instance, so they
     * are visible at once even before a save.
     */
    private static ExposureInfo cachedExposureInfo;

    public static class ExposureInfo implements Serializable {
        public String date;
        public int exposure;

        private ExposureInfo() {}
    }

    public static Boolean isReachMaxCountToday() {
        ExposureInfo exposureInfo = getExposureInfo();
        XNLog.i("NvrDetectPrefUtils", "detect number " + exposureInfo.exposure);
        // The comparison is strict: after three adds the count is 3 and this returns false, and
        // only the fourth add makes it true.
        return exposureInfo.exposure > MAX_DETECT_COUNT_PER_DAY;
    }

    public static void addDetectNumToday() {
        ExposureInfo exposureInfo = getExposureInfo();
        exposureInfo.exposure++;

        // A reset done by getExposureInfo reaches storage only through this save; reading alone
        // never rewrites the stored date.
        String json = new Gson().toJson(exposureInfo);
        SPUtils.instance().putString(DETECT_NVR_NUM_KEY, json);
    }

    private static ExposureInfo getExposureInfo() {
        if (cachedExposureInfo == null) {
            String jsonString = SPUtils.instance().getString(DETECT_NVR_NUM_KEY, "");
            if (!TextUtils.isEmpty(jsonString)) {
                cachedExposureInfo = new Gson().fromJson(jsonString, ExposureInfo.class);
            }
        }

        if (cachedExposureInfo == null) {
            cachedExposureInfo = new ExposureInfo();
        }

        // Reset the counter when the stored day is not today
        String currentTime = DATE_FORMAT.format(new Date());
        if (!currentTime.equals(cachedExposureInfo.date)) {
            cachedExposureInfo.date = currentTime;
            cachedExposureInfo.exposure = 0;
        }

        return cachedExposureInfo;
    }
}
