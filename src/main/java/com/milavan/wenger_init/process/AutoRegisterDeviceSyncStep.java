/*
 * Registers a device from only an ID, a name and a product code as a synchronous NRPF step, using
 * the version 3.0 registration request. run() builds an AutoRegisterDeviceRequest from the
 * constructor values and sends it through HttpHelperTio.syncRequest. It returns a success result
 * holding the response data, or an error result holding the server message.
 */
package com.milavan.wenger_init.process;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelperTio;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;
import com.milavan.wenger_init.model.request.AutoRegisterDeviceRequest;
import com.milavan.wenger_init.model.response.ActivateDeviceResponse;

public class AutoRegisterDeviceSyncStep extends NRPFSync {

    private static final String TAG = "AutoRegisterDeviceSyncStep";

    /**
     * 入参
     */
    private String deviceId;
    private String name;
    private String productCode;

    public AutoRegisterDeviceSyncStep(String deviceId, String name, String productCode) {
        this.deviceId = deviceId;
        this.name = name;
        this.productCode = productCode;
        WLog.i(TAG, "入参：" + "productCode: " + productCode + " deviceId: "
                + deviceId + " name: " + name);
    }

    @Override
    public <T> NRPFResult<T> run() {
        AutoRegisterDeviceRequest request = new AutoRegisterDeviceRequest();
        request.deviceId = deviceId;
        request.name = name;
        request.productCode = productCode;

        WLog.d(TAG, "request: " + JSON.toJSONString(request));
        // The reply is parsed as ActivateDeviceResponse, the same type the activation step uses,
        // so callers read the result data as that type.
        HttpResponse<ActivateDeviceResponse> httpResponse =
                HttpHelperTio.syncRequest(request, ActivateDeviceResponse.class);
        WLog.d(TAG, "response: " + JSON.toJSONString(httpResponse));

        // Both the success flag and non-null data are needed; otherwise the server message becomes
        // the error.
        if (httpResponse.isSuccess && httpResponse.data != null) {
            return NRPFResult.buildSuccessResult(httpResponse.data);
        }
        return NRPFResult.buildErrorResult(httpResponse.msg);
    }
}
