/*
 * Runs one device activation call as a synchronous NRPF step. A constructor stores the inputs and
 * logs them. run() then copies them into an ActivateDeviceRequest, sends it through
 * HttpHelperTio.syncRequest and maps the reply into an NRPFResult: success carries the response
 * data, and anything else carries the server message. The four-argument constructor serves a child
 * device activated under a gateway.
 */
package com.milavan.wenger_init.process;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelperTio;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;
import com.milavan.wenger_init.model.request.ActivateDeviceRequest;
import com.milavan.wenger_init.model.response.ActivateDeviceResponse;

public class ActivateDeviceSyncStep extends NRPFSync {

    private static final String TAG = "ActivateDeviceSyncStep";

    /**
     * 入参
     */
    private String deviceId;
    private String activationCode;
    private String productCode;
    //网关下挂子设备时使用的网关ID
    private String parentDeviceId;

    /**
     * Leaves parentDeviceId null, for a device activated without a gateway.
     */
    public ActivateDeviceSyncStep(String deviceId, String activationCode, String productCode) {
        this.deviceId = deviceId;
        this.activationCode = activationCode;
        this.productCode = productCode;
        WLog.i(TAG, "入参：" + "productCode: " + productCode + " deviceId: " + deviceId
                + " activationCode: " + activationCode);
    }

    public ActivateDeviceSyncStep(String deviceId, String activationCode, String productCode, String parentDeviceId) {
        this.deviceId = deviceId;
        this.activationCode = activationCode;
        this.productCode = productCode;
        this.parentDeviceId = parentDeviceId;
        WLog.i(TAG, "入参：" + "productCode: " + productCode + " deviceId: " + deviceId
                + " activationCode: " + activationCode + " parentDeviceId: " + parentDeviceId);
    }

    /**
     * The generic T is not tied to the reply type, so a caller should read the result data as
     * ActivateDeviceResponse, the type passed to syncRequest.
     */
    @Override
    public <T> NRPFResult<T> run() {
        ActivateDeviceRequest request = new ActivateDeviceRequest();
        request.deviceId = deviceId;
        request.activationCode = activationCode;
        request.productCode = productCode;
        request.parentDeviceId = parentDeviceId;

        WLog.d(TAG, "request: " + JSON.toJSONString(request));
        HttpResponse<ActivateDeviceResponse> httpResponse =
                HttpHelperTio.syncRequest(request, ActivateDeviceResponse.class);
        WLog.d(TAG, "response: " + JSON.toJSONString(httpResponse));

        // A success flag with null data still counts as failure, so a success result always holds
        // non-null data.
        if (httpResponse.isSuccess && httpResponse.data != null) {
            return NRPFResult.buildSuccessResult(httpResponse.data);
        }
        return NRPFResult.buildErrorResult(httpResponse.msg);
    }
}
