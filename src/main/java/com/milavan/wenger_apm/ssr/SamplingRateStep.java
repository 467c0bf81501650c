/*
 * Fetches the reporting switches and sampling rules as an asynchronous NRPF step. It delivers the
 * response as JSON through setResult, or the server message through setError. In mock mode it
 * makes no network call and returns a config with both switches off and an empty rule list.
 */
package com.milavan.wenger_apm.ssr;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_apm.APMMockConfig;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelperTio;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFASync;

import java.util.ArrayList;

/**
 * 获取采样率
 */
public class SamplingRateStep extends NRPFASync {
    private final static String TAG = "APM|SamplingRateStep";

    public SamplingRateStep() {
        WLog.i(TAG, "入参：");
    }

    @Override
    public void run() {
        // The mock response still goes through setResult, so the caller treats it as a successful
        // result.
        if (APMMockConfig.MOCK_ENABLED) {
            SamplingRateResponse mockResp = new SamplingRateResponse();
            mockResp.willReport = false;
            mockResp.willReportSystem = false;
            mockResp.reportDefinitionMtopDTOS = new ArrayList<>();
            WLog.i(TAG, "APM MOCK: skip samplerate query, return default sampling config");
            setResult(JSON.toJSONString(mockResp));
            return;
        }

        // The request is keyed by the device's unique id and the product code from WBasic.
        SamplingRateRequest request = new SamplingRateRequest(WBasic.getUniqueId(), WBasic.getProductCode());

        WLog.d(TAG, "request: " + JSON.toJSONString(request));

        HttpResponse<SamplingRateResponse> syncRequest = HttpHelperTio.syncRequest(request, SamplingRateResponse.class);

        WLog.d(TAG, "response: " + JSON.toJSONString(syncRequest));

        // Success needs both the success flag and non-null data; anything else is reported as an
        // error carrying the response message.
        if (syncRequest.isSuccess && syncRequest.data != null) {
            setResult(JSON.toJSONString(syncRequest.data));
        } else {
            setError(syncRequest.msg);
        }
    }
}
