/*
 * Builds maintenance report requests for a device and sends each one synchronously on the caller's
 * thread, then acts on the outcome. A response whose result is false is retried on a single
 * scheduler thread with growing delays. A failure coded as a network error stores the request
 * through RequestDataService. A later fully successful send replays everything stored, 500 ms
 * apart, and empties the store. Replays and retries go back through the same send method, so they
 * can retry, store or trigger another replay themselves. The shared lock keeps storing and the
 * replay-and-clear step from interleaving across threads.
 */
package com.milavan.wenger_channel.channel;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.databases.RequestDataService;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.model.ReportRequest;
import com.milavan.wenger_base.model.ReportResponse;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.network.OperationHttpHelper;
import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_entities.IoT.IotEvent;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class EventsChannel {

    /**
     * Highest attempt number that is still scheduled: retries 1, 2 and 3 run, and a fourth is
     * dropped.
     */
    private static final int RETRY_COUNT = 3;
    private static final String TAG = "EventsChannel";

    private static final EventsChannel ourInstance = new EventsChannel();

    public static EventsChannel getInstance() {
        return ourInstance;
    }

    /**
     * Guards the request store, which is reached from caller threads and from the
     * scheduler thread.
     */
    private static final Object lock = new Object();

    /**
     * One thread runs every retry and replay, so they execute one at a time, and each waits while
     * the one before it has its synchronous request in flight.
     */
    private final ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(1);

    private EventsChannel() {
    }

    /**
     * Delay in milliseconds before retry n is entry n-1, so with RETRY_COUNT at 3 the waits are
     * 100, 200 and 400 ms.
     */
    private int[] retryCycle = new int[]{100,200,400,800,1600,3200};

    /**
     * Sends on the caller's thread and returns only after the first attempt completes; any retry
     * happens later on the scheduler.
     */
    public void reportEvent(String deviceId, IotEvent event) {
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.apiName = "mtop.terminal.iot.maintenance.device.report";
        reportRequest.deviceId = deviceId;
        // The id is the current time in milliseconds, so two reports built in the same millisecond
        // share it.
        reportRequest.requestId = String.valueOf(TimeService.currentTimeMillis());
        reportRequest.reportCode = event.iotReport.title;
        reportRequest.reportDesc = event.iotReport.desc;
        reportRequest.partCode = event.iotPart;
        reportRequest.reportTime=DateUtils.getParseDateToStr(new Date(TimeService.currentTimeMillis()));
        reportEvent2IotPlatform(reportRequest);
    }

    public void reportEvent(String deviceId, IotEvent event, Map<String,String> features) {
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.apiName = "mtop.terminal.iot.maintenance.device.report";
        reportRequest.deviceId = deviceId;
        reportRequest.requestId = String.valueOf(TimeService.currentTimeMillis());
        reportRequest.reportCode = event.iotReport.title;
        reportRequest.reportDesc = event.iotReport.desc;
        reportRequest.partCode = event.iotPart;
        reportRequest.reportTime=DateUtils.getParseDateToStr(new Date(TimeService.currentTimeMillis()));
        // The extra features travel as one JSON string in the feature field; everything else
        // matches the two-argument form.
        reportRequest.feature = JSON.toJSONString(features);
        reportEvent2IotPlatform(reportRequest);
    }

    public void reportEvent(String deviceId,String eventId) {
        ReportRequest reportRequest = new ReportRequest();
        // Uses a different API name and sets only the event id as report code, with no description
        // or part code.
        reportRequest.apiName = "mtop.terminal.iot.maintenance.device.reportBizData";
        reportRequest.deviceId = deviceId;
        reportRequest.requestId = String.valueOf(TimeService.currentTimeMillis());
        reportRequest.reportCode = eventId;
        reportRequest.reportTime=DateUtils.getParseDateToStr(new Date(TimeService.currentTimeMillis()));
        reportEvent2IotPlatform(reportRequest);
    }

    private void reportEvent2IotPlatform(ReportRequest reportRequest) {
        reportEvent2IotPlatform(reportRequest, 0);
    }

    /**
     * retryCount is the number of the attempt being made: 0 for a first send or a replay, 1 to 3
     * for scheduled retries.
     */
    private void reportEvent2IotPlatform(final ReportRequest reportRequest, final int retryCount) {
        WLog.d(TAG, "report2IotPlatform request: " + JSON.toJSONString(reportRequest));
        HttpResponse<ReportResponse> httpResponse = OperationHttpHelper.syncRequest(reportRequest, ReportResponse.class);
        WLog.i(TAG, "report2IotPlatform response: " + JSON.toJSONString(httpResponse));
        if (httpResponse.isSuccess) {
            // Only a full success triggers the replay of stored requests, so stored reports wait
            // until some later report gets through.
            if (httpResponse.data.result) {
                uploadReport2IotPlatform();
            } else {
                // The server answered but the result was false; the next attempt number selects
                // its delay from retryCycle.
                retryReport2IotPlatform(reportRequest, retryCount + 1);
            }
        } else {
            // Only this error code keeps the request for later; any other failed response ends
            // here, with just the log entry above.
            if (StringUtil.equals("ANDROID_SYS_NETWORK_ERROR",httpResponse.code)) {
                saveReport2IotPlatform(reportRequest);
            }
        }
    }

    private void saveReport2IotPlatform(final ReportRequest reportRequest) {
        // Takes the same lock as the replay, so a request stored while a replay is being set up
        // cannot be removed by that replay's deleteAll.
        synchronized (lock) {
            if (reportRequest != null) {
                WLog.d(TAG, "saveReport2IotPlatform reportRequest: " + JSON.toJSONString(reportRequest));
                RequestDataService.getInstance().add(reportRequest);
            }
        }
    }

    private void uploadReport2IotPlatform() {
        synchronized (lock) {
            List<ReportRequest> cacheReportRequest = RequestDataService.getInstance().queryAll();
            if (cacheReportRequest == null || cacheReportRequest.size() == 0) {
                return;
            }
            WLog.d(TAG, "uploadReport2IotPlatform cacheReportRequest: " + JSON.toJSONString(cacheReportRequest));
            for (int i = 0; i<cacheReportRequest.size(); i++) {
                final ReportRequest reportRequest = cacheReportRequest.get(i);
                // Staggers the replays: the first runs at once, the second after 500 ms, the third
                // after 1000 ms, and so on.
                int interval = i * 500;
                mScheduledExecutorService.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // Replays start again at attempt 0, so a replayed request gets the full
                        // retry sequence again.
                        reportEvent2IotPlatform(reportRequest, 0);
                    }
                }, interval, TimeUnit.MILLISECONDS);
            }
            // Cleared while the lock is still held; a replay that hits a network error again
            // blocks in saveReport2IotPlatform until this clear is done, so its re-stored copy
            // survives.
            RequestDataService.getInstance().deleteAll();
        }
    }

    private void retryReport2IotPlatform(final ReportRequest reportRequest, final int retryCount) {
        // Attempt numbers above RETRY_COUNT are dropped; this check also keeps
        // retryCycle[retryCount-1] inside the array.
        if (RETRY_COUNT < retryCount) {
            return;
        }
        mScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                reportEvent2IotPlatform(reportRequest, retryCount);
            }
        }, retryCycle[retryCount-1], TimeUnit.MILLISECONDS);
    }
}
