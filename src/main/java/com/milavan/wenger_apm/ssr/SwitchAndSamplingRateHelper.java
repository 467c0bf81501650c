/*
 * Keeps the reporting switches and the per-event sampling rules in static state.
 * requestSamplingRateConfig first restores the last saved values from local storage, so
 * getSamplingRateConfig can answer before the network replies, and then runs SamplingRateStep. A
 * successful result replaces all three values, starts Matrix monitoring when the system switch is
 * on, and saves the values for the next start. A failed request leaves the cached values in place.
 * APMReporter reads rules from here using the event identifier.
 */
package com.milavan.wenger_apm.ssr;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_apm.matrix.MatrixInitializer;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.nrpf.NRPFCallback;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.utils.StorageUtil;
import com.milavan.wenger_base.utils.StringUtil;

import java.util.List;

/**
 * 开关和采样率结果处理
 */
public class SwitchAndSamplingRateHelper {
    public static final String TAG = "SwitchAndSamplingRateHelper";

    private static boolean willReport;

    private static boolean willReportSystem;

    /**
     * Each definition holds one reportCode and its rules; this stays null until either the cache
     * or the network supplies it.
     */
    private static List<DefinitionMtopDTO> samplingRateConfig;

    /**
     * Set at the start of requestSamplingRateConfig so that openAPMMonitor has an Application when
     * a response arrives.
     */
    private static Application mApplication;

    public static void requestSamplingRateConfig(Application application) {
        mApplication = application;

        // Loading the cache before the request starts means events reported in the meantime are
        // judged by the last known rules instead of being dropped.
        localInitSamplingRateConfig();

        SamplingRateStep samplingRateStep = new SamplingRateStep();

        samplingRateStep.execute(SamplingRateResponse.class, new NRPFCallback.CallbackListener<SamplingRateResponse>() {
            @Override
            public void onCallback(NRPFResult<SamplingRateResponse> result) {
                try {
                    WLog.i(TAG, "requestSamplingRateConfig result: " + JSON.toJSONString(result));

                    // A failed or empty result keeps whatever localInitSamplingRateConfig
                    // restored.
                    if (result.isSuccess() && result.getData() != null) {
                        onSamplingRateResponse(result.getData());
                    }
                } catch (Exception e) {
                    WLog.e(TAG, "requestSamplingRateConfig error: " + e.getMessage());
                }
            }
        });
    }

    public static boolean isWillReport() {
        return willReport;
    }

    public static boolean isWillReportSystem() {
        return willReportSystem;
    }

    /**
     * Returns the rules of the first definition whose reportCode equals the code given; it returns
     * null when there is no config or no match, and APMReporter treats null as "do not sample".
     */
    public static List<SampleRateConfigDTO> getSamplingRateConfig(String reportCode) {
        if (samplingRateConfig == null || samplingRateConfig.size() == 0) {
            return null;
        }

        for (DefinitionMtopDTO definitionMtopDTO : samplingRateConfig) {
            if (definitionMtopDTO == null) {
                continue;
            }

            if (StringUtil.equals(reportCode, definitionMtopDTO.reportCode)) {
                return definitionMtopDTO.reportSampleRateConfigDTOS;
            }
        }

        return null;
    }

    private static void onSamplingRateResponse(SamplingRateResponse data) {
        WLog.d(TAG, "onSamplingRateResponse");

        // All three values are replaced as a whole, so an empty rule list from the server also
        // wipes out the cached rules.
        willReport = data.willReport;
        willReportSystem = data.willReportSystem;
        samplingRateConfig = data.reportDefinitionMtopDTOS;

        // Only switches monitoring on; a false value here makes no call.
        if (willReportSystem) {
            openAPMMonitor();
        }

        WLog.d(TAG, "willReport: " + willReport);
        WLog.d(TAG, "willReportSystem: " + willReportSystem);
        WLog.d(TAG, "samplingRateConfig: " + JSON.toJSONString(samplingRateConfig));

        localSaveSamplingRateConfig(willReport, willReportSystem, samplingRateConfig);
    }

    /**
     * 开启业务监控
     */
    private static void openAPMMonitor() {
        WLog.i(TAG, "openAPMMonitor");
        MatrixInitializer.checkInitMatrix(mApplication, false, true);
    }

    /**
     * 本地缓存加速
     */
    private static void localInitSamplingRateConfig() {
        try {
            WLog.d(TAG, "localInitSamplingRateConfig");

            willReport = StorageUtil.getInstance().getDataKeeper().get("SwitchAndSamplingRateHelper-willReport", false);
            willReportSystem = StorageUtil.getInstance().getDataKeeper().get("SwitchAndSamplingRateHelper-willReportSystem", false);

            String fromNet = StorageUtil.getInstance().getDataKeeper().get("SwitchAndSamplingRateHelper-samplingRateConfig", "");
            // An empty stored string leaves samplingRateConfig unchanged rather than setting it to
            // an empty list.
            if (!StringUtil.isNull(fromNet)) {
                samplingRateConfig = JSON.parseArray(fromNet, DefinitionMtopDTO.class);
            }

            WLog.d(TAG, "willReport: " + willReport);
            WLog.d(TAG, "willReportSystem: " + willReportSystem);
            WLog.d(TAG, "samplingRateConfig: " + JSON.toJSONString(samplingRateConfig));
        } catch (Exception e) {
            WLog.i(TAG, "localInitSamplingRateConfig error: " + e.getMessage());
        }
    }

    /**
     * 本地保存
     */
    private static void localSaveSamplingRateConfig(boolean willReport, boolean willReportSystem, List<DefinitionMtopDTO> samplingRateConfig) {
        try {
            StorageUtil.getInstance().getDataKeeper().put("SwitchAndSamplingRateHelper-willReport", willReport);
            StorageUtil.getInstance().getDataKeeper().put("SwitchAndSamplingRateHelper-willReportSystem", willReportSystem);
            StorageUtil.getInstance().getDataKeeper().put("SwitchAndSamplingRateHelper-samplingRateConfig", JSON.toJSONString(samplingRateConfig));
        } catch (Exception e) {
            WLog.i(TAG, "localSaveSamplingRateConfig error: " + e.getMessage());
        }
    }
}
