/*
 * Registers a device with full details as a synchronous NRPF step at registration API version 2.0.
 * run() sets the ID, name and product code, then hands the request and the business and hardware
 * maps to DeviceInfoRequestParser.parse and keeps the object it returns. It then stores both maps
 * as JSON text and sends the request through HttpHelperTio.syncRequest. The reply becomes a
 * success result with RegisterDeviceResponse data, or an error result with the server message.
 */
package com.milavan.wenger_init.process;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelperTio;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;
import com.milavan.wenger_init.model.request.RegisterDeviceRequest;
import com.milavan.wenger_init.model.response.RegisterDeviceResponse;
import com.milavan.wenger_init.utils.DeviceInfoRequestParser;

import java.util.Map;

public class RegisterDeviceSyncStep extends NRPFSync {

    private static final String TAG = "RegisterDeviceSyncStep";

    /**
     * 入参
     */
    private String deviceId;
    private String name;
    private String productCode;
    private Map<String, Object> bizExtInfo;//业务配置信息
    private Map<String, Object> deviceExtInfo;//设备硬件特征信息

    public RegisterDeviceSyncStep(String deviceId, String name, String productCode,
                                  Map<String, Object> bizExtInfo, Map<String, Object> deviceExtInfo) {
        this.deviceId = deviceId;
        this.name = name;
        this.productCode = productCode;
        this.bizExtInfo = bizExtInfo;
        this.deviceExtInfo = deviceExtInfo;
        // Only the identity fields are logged here; the two maps show up later in the request log
        // inside run(), as JSON text.
        WLog.i(TAG, "入参：" + "productCode: " + productCode + " deviceId: "
                + deviceId + " name: " + name);
    }

    @Override
    public <T> NRPFResult<T> run() {
        RegisterDeviceRequest request = new RegisterDeviceRequest();
        request.deviceId = deviceId;
        request.name = name;
        request.productCode = productCode;

        // Whatever object parse returns is the one that gets sent, so the three fields set above
        // reach the server only if parse keeps them.
        request = DeviceInfoRequestParser.parse(request, bizExtInfo, deviceExtInfo);

        //map形式的扩展信息固化成string再传输
        request.extBizInfo = JSON.toJSONString(bizExtInfo);
        // These two assignments come after parse, so they overwrite any extBizInfo or extFeature
        // value that parse set.
        request.extFeature = JSON.toJSONString(deviceExtInfo);

        WLog.d(TAG, "request: " + JSON.toJSONString(request));
        HttpResponse<RegisterDeviceResponse> httpResponse =
                HttpHelperTio.syncRequest(request, RegisterDeviceResponse.class);
        WLog.d(TAG, "response: " + JSON.toJSONString(httpResponse));

        // A true flag with null data is still treated as failure.
        if (httpResponse.isSuccess && httpResponse.data != null) {
            return NRPFResult.buildSuccessResult(httpResponse.data);
        }
        return NRPFResult.buildErrorResult(httpResponse.msg);
    }
}
