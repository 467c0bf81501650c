/*
 * Reports the device's latitude and longitude together with the current user's union code as a
 * station code through OperateData.reportLocation. Both public entry points clear the pending flag
 * before reporting, and nothing sets it back to true. reportIfPending therefore reports at most
 * once per instance, and never after reportImmediately has run. A skipped or failed report still
 * uses up that single pending chance.
 */
package com.jaldedor.android.operate.utils;

import android.text.TextUtils;

import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.LocationHelper;
import com.jaldedor.android.operate.data.OperateData;

import java.util.HashMap;
import java.util.Map;

public class LocationReporter {


    /**
     * Starts true so the first reportIfPending call on a new instance goes through.
     */
    private boolean reportPending = true;

    public void reportIfPending() {
        if (!reportPending) {
            return;
        }

        // Cleared before any check runs, so disabled location or empty coordinates still consume
        // the pending report.
        reportPending = false;

        reportForCurrentStation();
    }

    public void reportImmediately() {
        reportPending = false;

        reportForCurrentStation();
    }

    private void reportForCurrentStation() {
        String stationCode = XNUser.getInstance().getUnionCode();
        reportLocation(stationCode);
    }

    /**
     * The checks run in a fixed order: location enabled, then a non-empty station code, then
     * non-empty coordinates. Each failure returns silently, and only disabled location is logged.
     */
    private void reportLocation(String stationCode) {
        if (!LocationHelper.isLocationEnabled()) {
            XNLog.e("LocationReporter", "没有开启手机定位...");
            return;
        }

        if (TextUtils.isEmpty(stationCode)) {
            return;
        }

        // Its return value is unused; the coordinates are read through the two getters below.
        LocationHelper.getLocationInfo();
        String latitude = LocationHelper.getLocationLat();
        String longitude = LocationHelper.getLocationLng();

        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("lat", latitude);
        params.put("lng", longitude);
        params.put("stationCode", stationCode);
        // The result is only logged, and an error does not restore reportPending.
        OperateData.reportLocation(params).subscribe(new NetworkObserver<BaseResponse>() {
            @Override
            public void handleNext(BaseResponse bean) {
                XNLog.i("LocationReporter", "reportLocation onResponse");
            }

            @Override
            public void handleError(Throwable ex) {
                XNLog.e("LocationReporter", "reportLocation onFailure");
            }
        });
    }

}
