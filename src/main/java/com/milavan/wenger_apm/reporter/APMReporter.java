/*
 * Gathers monitoring events, decides for each one whether it should be reported, and batches the
 * accepted ones before handing them to a replaceable Reporter. reportEvent accepts an event when
 * the caller forces it or when a sampling rule from SwitchAndSamplingRateHelper matches it, and
 * then moves the work onto a single background thread. On that thread reportImmediately adds the
 * event, with a timestamp, to either the forced buffer or the sampled buffer. A buffer is passed
 * to the Reporter and cleared once it reaches its batch size. A sampling rule compares one named
 * field of the event, read into a map through ObjectUtil, against a regular expression, and may
 * also require an exact value in another field.
 */
package com.milavan.wenger_apm.reporter;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_apm.ssr.SampleRateConfigDTO;
import com.milavan.wenger_apm.ssr.SampleUseCondition;
import com.milavan.wenger_apm.ssr.SwitchAndSamplingRateHelper;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.DateUtils;
import com.milavan.wenger_base.utils.ObjectUtil;
import com.milavan.wenger_base.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * 打点数据的统一收口，上报处理集中在此处
 */
public class APMReporter {
    /**
     * Batch size for sampled events: the tenth buffered sampled event triggers one reporter call
     * carrying all ten.
     */
    private static final int REPORTER_LIMIT_NUMBER = 10;

    /**
     * Forced events use a smaller batch, so three of them are enough to trigger a flush.
     */
    private static final int REPORTER_FORCE_LIMIT_NUMBER = 3;

    private static final String TAG = "APM|APMReporter";

    private static final APMReporter ourInstance = new APMReporter();

    /**
     * These buffers are touched only inside reportImmediately, which runs only on mExecutor.
     */
    private static List<ReporterParams> mEventDatas = new ArrayList<>();

    private static List<ReporterParams> mEventForceDatas = new ArrayList<>();

    /**
     * With a single worker thread, events are buffered in the order they were submitted, and the
     * two buffers are never touched by two of these tasks at once.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * setReporter can replace this; if it is set to null, reportEvent logs an error and drops
     * every event.
     */
    private Reporter reporter = new DefaultReporter();

    public static APMReporter getInstance() {
        return ourInstance;
    }

    private APMReporter() {
    }

    public void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public void reportEvent(Object event, boolean forceReport) {
        // The class's simple name is the identifier that is looked up against reportCode in the
        // sampling config.
        String eventIdentifer = event.getClass().getSimpleName();

        reportEvent(eventIdentifer, event, forceReport);
    }

    /**
     * Decides on the caller's thread whether the event passes, then queues the buffering work on
     * mExecutor.
     */
    public void reportEvent(String eventIdentifer, Object event, boolean forceReport) {
        if (reporter == null) {
            WLog.e(TAG, "eventReporter not initialized");
            return;
        }

        boolean sampleRateReport = false;

        // If the sampling check throws, the event counts as not sampled, so it continues only when
        // it is forced.
        try {
            sampleRateReport = needReportV2(eventIdentifer, event);
        } catch (Exception e) {
            WLog.e(TAG, "sampleRateReport error: " + e.getMessage());
        }

        WLog.d(TAG, "forceReport: " + forceReport + " sampleRateReport: " + sampleRateReport);

        // Dropped only when it is neither forced nor matched by any rule.
        if (!forceReport && !sampleRateReport) {
            return;
        }

        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    WLog.d(TAG, "reportEvent: " + eventIdentifer + "," + JSON.toJSONString(event));
                    reportImmediately(eventIdentifer, event, forceReport);
                } catch (Exception e) {
                    WLog.e(TAG, "reportEvent e: " + e.getMessage());
                }
            }
        });
    }

    /**
     * The forceReport flag chooses the buffer and its batch size, 3 for forced events and 10 for
     * sampled ones.
     */
    private void reportImmediately(String eventIdentifer, Object event, boolean forceReport) {
        if (forceReport) {
            WLog.d(TAG, "start eventForceDatas size: " + mEventForceDatas.size());

            mEventForceDatas.add(new ReporterParams(eventIdentifer, event, DateUtils.getCurrentDateToLong()));

            // The equality test is enough because the list is cleared when it reaches the limit,
            // so its size cycles through 1 up to the limit and back to 0.
            if (mEventForceDatas.size() == REPORTER_FORCE_LIMIT_NUMBER) {
                reporter.reportEvent(mEventForceDatas);
                mEventForceDatas.clear();
            }

            WLog.d(TAG, "end eventForceDatas size: " + mEventForceDatas.size());

        } else {
            WLog.d(TAG, "start eventDatas size: " + mEventDatas.size());

            mEventDatas.add(new ReporterParams(eventIdentifer, event, DateUtils.getCurrentDateToLong()));

            if (mEventDatas.size() == REPORTER_LIMIT_NUMBER) {
                reporter.reportEvent(mEventDatas);
                mEventDatas.clear();
            }

            WLog.d(TAG, "end eventDatas size: " + mEventDatas.size());
        }
    }

    /**
     * Applies each rule's regex to its column and ignores any sampleUseCondition; reportEvent
     * calls needReportV2 instead.
     */
    private boolean needReport(String eventIdentifer, Object event) {
        List<SampleRateConfigDTO> samplingRateConfig = SwitchAndSamplingRateHelper.getSamplingRateConfig(eventIdentifer);

        if (samplingRateConfig == null || samplingRateConfig.size() == 0) {
            return false;
        }

        Map<String, Object> map = null;

        try {
            map = ObjectUtil.getObjectToMap(event);
        } catch (Exception e) {
            WLog.e(TAG, "getObjectToMap error: " + e.getMessage());
        }

        if (map == null) {
            return false;
        }

        for (SampleRateConfigDTO sampleRateConfigDTO : samplingRateConfig) {
            String sampleJudgeColumn = sampleRateConfigDTO.sampleJudgeColumn;
            String sampleJudgeExpr = sampleRateConfigDTO.sampleJudgeExpr;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (StringUtil.equals(sampleJudgeColumn, entry.getKey())) {
                    if (entry.getValue() instanceof String) {
                        boolean matches = Pattern.matches(sampleJudgeExpr, (String) entry.getValue());

                        WLog.d(TAG, "needReport sampleJudgeExpr = " + sampleJudgeExpr + ", Value = " + entry.getValue() + " isMatch: " + matches);

                        if (matches) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns true at the first rule that matches. Example: a rule with column "page", expr
     * "home.*" and condition env=prod accepts an event with page "homeFeed" and env "prod"; with
     * env "test" that rule is skipped.
     */
    private boolean needReportV2(String eventIdentifer, Object event) {
        List<SampleRateConfigDTO> samplingRateConfig = SwitchAndSamplingRateHelper.getSamplingRateConfig(eventIdentifer);

        if (samplingRateConfig == null || samplingRateConfig.size() == 0) {
            return false;
        }

        Map<String, Object> map = null;

        try {
            map = ObjectUtil.getObjectToMap(event);
        } catch (Exception e) {
            WLog.e(TAG, "getObjectToMap error: " + e.getMessage());
        }

        if (map == null) {
            return false;
        }

        for (SampleRateConfigDTO rateConfigDTO : samplingRateConfig) {
            String sampleJudgeColumn = rateConfigDTO.sampleJudgeColumn;
            String sampleJudgeExpr = rateConfigDTO.sampleJudgeExpr;
            SampleUseCondition sampleUseCondition = rateConfigDTO.sampleUseCondition;

            //白名单和采样条件规则同时存在的情况
            if (isSampleUseCondition(sampleUseCondition)) {
                //白名单命中且采样条件命中
                if (equalSampleUseCondition(map, sampleUseCondition)
                        && equalSampleJudge(map, sampleJudgeColumn, sampleJudgeExpr)) {
                    return true;
                } else {
                    // Skipping here stops a rule that has a condition from passing on its regex
                    // alone.
                    continue;
                }
            }

            //只有采样条件规则的情况
            if (equalSampleJudge(map, sampleJudgeColumn, sampleJudgeExpr)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A condition applies only when both its column and its value pass StringUtil.isNull;
     * otherwise the rule is treated as a plain regex rule.
     */
    private boolean isSampleUseCondition(SampleUseCondition sampleUseCondition) {
        return sampleUseCondition != null && !StringUtil.isNull(sampleUseCondition.value) && !StringUtil.isNull(sampleUseCondition.column);
    }

    /**
     * Requires an exact string match between the condition's value and the event field named by
     * the condition's column.
     */
    private boolean equalSampleUseCondition(Map<String, Object> map, SampleUseCondition sampleUseCondition) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (StringUtil.equals(sampleUseCondition.column, entry.getKey())) {
                if (StringUtil.equals(sampleUseCondition.value, (String) entry.getValue())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Pattern.matches must match the whole value, so "home.*" matches "homeFeed" but not "myhome";
     * values that are not Strings never match.
     */
    private boolean equalSampleJudge(Map<String, Object> map, String sampleJudgeColumn, String sampleJudgeExpr) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (StringUtil.equals(sampleJudgeColumn, entry.getKey())) {
                if (entry.getValue() instanceof String) {
                    boolean matches = Pattern.matches(sampleJudgeExpr, (String) entry.getValue());

                    WLog.d(TAG, "needReport sampleJudgeExpr = " + sampleJudgeExpr + ", Value = " + entry.getValue() + " isMatch: " + matches);

                    if (matches) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
