/*
 * Counts consecutive camera failure reports and raises an IoT event only once a failure has been
 * seen as many times as its configured frequency. handle matches the incoming report code against
 * failure titles first, then against recovery titles. A failure increments its counter; at the
 * threshold it emits an event to HandleCollector and resets the counter. A recovery resets the
 * counter of its paired failure. Counters are kept per failure code and shared across all device
 * codes, and thresholds are re-read from ConfigureCenter on every call.
 */
package com.milavan.wenger_core.strategy.controller;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.configure.ConfigureCenter;
import com.milavan.wenger_core.strategy.common.Controller;
import com.milavan.wenger_core.strategy.common.MapUtils;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotRecovery;
import com.milavan.wenger_entities.IoT.IotReport;
import com.milavan.wenger_entities.model.common.ReportEvent;

import java.util.HashMap;
import java.util.Map;

public class ContinuousController implements Controller {

    public static final String TAG = "ContinuousController";
    /**
     * Maps each failure title to the recovery title that clears it; its keys decide which codes
     * count as failures.
     */
    private Map<String, String> recoveryEvent;
    private Map<String, String> reportParts;
    /**
     * Consecutive-failure count per failure title. It is seeded with 0 for both camera failures so
     * addReport always finds a value to unbox.
     */
    private Map<String, Integer> reportCounter;
    private Map<String, Integer> reportConfig;

    public ContinuousController() {
        recoveryEvent = new HashMap<>();
        reportParts = new HashMap<>();
        reportCounter = new HashMap<>();
        reportConfig = new HashMap<>();

        recoveryEvent.put(IotReport.CAMERA_CALL_FAILURE.title, IotRecovery.CAMERA_CALL_SUCCESS.title);
        recoveryEvent.put(IotReport.CAMERA_FACE_DETECTION_FAILURE.title, IotRecovery.CAMERA_FACE_DETECTION_SUCCESS.title);
        reportParts.put(IotReport.CAMERA_CALL_FAILURE.title, "camera-01");
        reportParts.put(IotReport.CAMERA_FACE_DETECTION_FAILURE.title, "camera-01");
        reportCounter.put(IotReport.CAMERA_CALL_FAILURE.title, 0);
        reportCounter.put(IotReport.CAMERA_FACE_DETECTION_FAILURE.title, 0);
        // Thresholds are loaded here and again on each handle call, so a configuration change
        // applies from the next report.
        updateReportConfig();

        WLog.d(TAG, "recoveryEvent: " + JSON.toJSONString(recoveryEvent));
        WLog.d(TAG, "reportParts: " + JSON.toJSONString(reportParts));
        WLog.d(TAG, "reportConfig: " + JSON.toJSONString(reportConfig));
    }

    private void updateReportConfig() {
        reportConfig.put(IotReport.CAMERA_CALL_FAILURE.title, ConfigureCenter.config().cameraCallFailureFrequency);
        reportConfig.put(IotReport.CAMERA_FACE_DETECTION_FAILURE.title, ConfigureCenter.config().cameraFaceDetectionFrequency);
    }

    @Override
    public boolean handle(String deviceCode, ReportEvent data) {
        String code = data.reportCode;
        updateReportConfig();
        // Failure titles are checked before recovery titles, so a code present in both roles is
        // treated as a failure.
        for (String event : recoveryEvent.keySet()) {
            if (StringUtil.equals(event, code)) {
                addReport(deviceCode, code);
                WLog.i(TAG, "reportCounter: " + JSON.toJSONString(reportCounter));
                return true;
            }
        }
        for (String event : recoveryEvent.values()) {
            if (StringUtil.equals(event, code)) {
                addRecovery(code);
                WLog.i(TAG, "reportCounter: " + JSON.toJSONString(reportCounter));
                return true;
            }
        }
        return false;
    }

    private void addReport(String deviceCode, String code) {
        // Example with frequency 3: the first two calls store 1 and 2; the third reaches count 3,
        // emits the event and stores 0. A frequency of 1 or less emits on every failure.
        int count = reportCounter.get(code) + 1;
        int config = reportConfig.get(code);

        if (config <= count) {
            IotReport report = IotReport.covert2Enum(code);
            String part = reportParts.get(code);

            reportCounter.put(code, 0);
            HandleCollector.getInstance().addIotEvent(deviceCode, new IotEvent(report, part));
        } else {
            reportCounter.put(code, count);
        }
    }

    private void addRecovery(String recovery) {
        // Finds the failure paired with this recovery and zeroes its count, so failures only reach
        // the threshold if no recovery arrives between them.
        String event = MapUtils.getKey(recoveryEvent, recovery);
        if (!StringUtil.isNull(event)) {
            reportCounter.put(event, 0);
        }
    }
}
