/*
 * Sends a device's part list, serialized to JSON, through HttpHelperTio, and retries failures from
 * one scheduler thread. A false result, or a failure with any code other than the network error,
 * is retried up to five times, 5 seconds apart. A network error instead resends the request an
 * hour later as a fresh first attempt. Nothing is persisted, so pending retries exist only as
 * tasks on the scheduler.
 */
package com.milavan.wenger_channel.channel;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.model.PartsReportRequest;
import com.milavan.wenger_base.model.ReportResponse;
import com.milavan.wenger_base.network.HttpHelperTio;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_entities.model.common.Part;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PartsChannel {

    /**
     * Retries 1 to 5 are scheduled, and a sixth is dropped.
     */
    private static final int RETRY_COUNT = 5;
    /**
     * One hour in milliseconds: 3,600,000.
     */
    private static final int A_HOUR = 3600 * 1000;
    public static final String TAG = "PartsChannel";

    private static final PartsChannel ourInstance = new PartsChannel();

    private final ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(1);

    private PartsChannel() {
    }

    /**
     * Each retry waits 5000 ms; the entry at retryCount-1 is read.
     */
    private int[] retryCycle = new int[]{5000,5000,5000,5000,5000,5000,5000};

    public static PartsChannel getInstance() {
        return ourInstance;
    }

    public void reportPart(String deviceId, List<Part> partList) {
        PartsReportRequest partsReportRequest = new PartsReportRequest();
        partsReportRequest.deviceId = deviceId;
        partsReportRequest.partList = JSON.toJSONString(partList);
        WLog.d(TAG, "request: " + JSON.toJSONString(partsReportRequest));
        reportPart2IotPlatform(partsReportRequest);
    }

    private void reportPart2IotPlatform(PartsReportRequest partsReportRequest) {
        reportPart2IotPlatform(partsReportRequest, 0);
    }

    /**
     * A response with a true result ends the flow with nothing scheduled.
     */
    private void reportPart2IotPlatform(PartsReportRequest partsReportRequest, int retryCount) {
        HttpResponse<ReportResponse> httpResponse = HttpHelperTio.syncRequest(partsReportRequest, ReportResponse.class);
        WLog.i(TAG, "reportPart2IotPlatform response: " + JSON.toJSONString(httpResponse));
        if (httpResponse.isSuccess) {
            if (!httpResponse.data.result) {
                retryReport2IotPlatform(partsReportRequest, retryCount + 1);
            }
        } else {
            if (StringUtil.equals("ANDROID_SYS_NETWORK_ERROR",httpResponse.code)) {
                // The hourly resend goes through the one-argument form, which restarts the count
                // at 0, so repeated network errors keep producing one new attempt per hour without
                // ever reaching RETRY_COUNT.
                uploadReport2IotPlatform(partsReportRequest);
            } else {
                retryReport2IotPlatform(partsReportRequest, retryCount + 1);
            }
        }
    }

    private void uploadReport2IotPlatform(final PartsReportRequest partsReportRequest) {
        WLog.d(TAG, "uploadReport2IotPlatform partsReportRequest: " + JSON.toJSONString(partsReportRequest));
        mScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                reportPart2IotPlatform(partsReportRequest);
            }
        }, A_HOUR, TimeUnit.MILLISECONDS);
    }

    private void retryReport2IotPlatform(final PartsReportRequest partsReportRequest, final int retryCount) {
        // Checked before indexing, so retryCycle is read only at indexes 0 to 4.
        if (RETRY_COUNT < retryCount) {
            return;
        }
        mScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                reportPart2IotPlatform(partsReportRequest, retryCount);
            }
        }, retryCycle[retryCount-1], TimeUnit.MILLISECONDS);
    }
}
