/*
 * Sends updated device details as a synchronous NRPF step. The constructor keeps a device ID, a
 * product code and two extension maps. run() builds an UpdateDeviceInfoRequest, lets
 * DeviceInfoRequestParser.parse fill it from the maps, writes both maps as JSON text into
 * extBizInfo and extFeature, and sends it with HttpHelperTio.syncRequest. Unlike registration,
 * this step sets no name itself.
 */
package com.milavan.wenger_init.process;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelperTio;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;
import com.milavan.wenger_init.model.request.UpdateDeviceInfoRequest;
import com.milavan.wenger_init.model.response.UpdateDeviceInfoResponse;
import com.milavan.wenger_init.utils.DeviceInfoRequestParser;

import java.util.Map;

public class UpdateDeviceInfoSyncStep extends NRPFSync {

    private static final String TAG = "UpdateDeviceInfoSyncStep";

    /**
     * 入参
     */
    private String deviceId;
    private String productCode;
    private Map<String, Object> bizExtInfo;//业务配置信息
    private Map<String, Object> deviceExtInfo;//设备硬件特征信息

    public UpdateDeviceInfoSyncStep(String deviceId, String productCode,
             Map<String, Object> bizExtInfo, Map<String, Object> deviceExtInfo) {
        this.deviceId = deviceId;
        this.productCode = productCode;
        this.bizExtInfo = bizExtInfo;
        this.deviceExtInfo = deviceExtInfo;
        WLog.i(TAG, "入参：" + "productCode: " + productCode + " deviceId: " + deviceId);
    }

    @Override
    public <T> NRPFResult<T> run() {
        UpdateDeviceInfoRequest request = new UpdateDeviceInfoRequest();
        request.deviceId = deviceId;
        request.productCode = productCode;

        // The result of parse replaces the request, so deviceId and productCode reach the server
        // only if parse carries them over.
        request = DeviceInfoRequestParser.parse(request, bizExtInfo, deviceExtInfo);

        //map形式的扩展信息固化成string再传输
        request.extBizInfo = JSON.toJSONString(bizExtInfo);
        // These are set after parse, so the JSON text of the maps replaces anything parse put in
        // these two fields.
        request.extFeature = JSON.toJSONString(deviceExtInfo);

        WLog.d(TAG, "request: " + JSON.toJSONString(request));
        HttpResponse<UpdateDeviceInfoResponse> httpResponse =
                HttpHelperTio.syncRequest(request, UpdateDeviceInfoResponse.class);
        WLog.d(TAG, "response: " + JSON.toJSONString(httpResponse));

        // Success requires a true flag and non-null UpdateDeviceInfoResponse data; otherwise the
        // error result holds the server message.
        if (httpResponse.isSuccess && httpResponse.data != null) {
            return NRPFResult.buildSuccessResult(httpResponse.data);
        }
        return NRPFResult.buildErrorResult(httpResponse.msg);
    }
}
