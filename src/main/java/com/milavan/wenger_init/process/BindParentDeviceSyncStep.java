/*
 * Binds a child device to a gateway ID as a synchronous NRPF step. The constructor holds the child
 * ID, the product code and the gateway ID. run() copies them into a BindParentDeviceRequest, sends
 * it with HttpHelperTio.syncRequest and turns the reply into an NRPFResult.
 */
package com.milavan.wenger_init.process;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelperTio;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;
import com.milavan.wenger_init.model.request.BindParentDeviceRequest;

public class BindParentDeviceSyncStep extends NRPFSync {

    private static final String TAG = "BindParentDeviceSyncStep";

    /**
     * 入参
     */
    private String deviceId;
    private String productCode;
    private String parentDeviceId;

    public BindParentDeviceSyncStep(String deviceId, String productCode, String parentDeviceId) {
        this.deviceId = deviceId;
        this.productCode = productCode;
        this.parentDeviceId = parentDeviceId;
        WLog.i(TAG, "入参：" + "productCode: " + productCode + " deviceId: " + deviceId
                + " parentDeviceId: " + parentDeviceId);
    }

    @Override
    public <T> NRPFResult<T> run() {
        BindParentDeviceRequest request = new BindParentDeviceRequest();
        request.deviceId = deviceId;
        request.productCode = productCode;
        request.parentDeviceId = parentDeviceId;

        WLog.d(TAG, "request: " + JSON.toJSONString(request));
        // The reply data is read as a Boolean, so a success result holds that Boolean, which can
        // itself be false.
        HttpResponse<Boolean> httpResponse = HttpHelperTio.syncRequest(request, Boolean.class);
        WLog.d(TAG, "response: " + JSON.toJSONString(httpResponse));

        // A successful call whose data is null still yields an error result carrying the server
        // message.
        if (httpResponse.isSuccess && httpResponse.data != null) {
            return NRPFResult.buildSuccessResult(httpResponse.data);
        }
        return NRPFResult.buildErrorResult(httpResponse.msg);
    }
}
