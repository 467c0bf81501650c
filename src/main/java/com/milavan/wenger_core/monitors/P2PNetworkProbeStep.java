/*
 * Reads the device's local IP and NAT type, reports them as a P2PNetwork event and sends them to
 * the server in an UpdateDeviceInfoRequest. The outcome becomes this NRPFASync step's result or
 * error.
 */
package com.milavan.wenger_core.monitors;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_apm.reporter.DefaultReporter;
import com.milavan.wenger_apm.thing.P2PNetwork;
import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelperTio;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFASync;
import com.milavan.wenger_base.utils.StringUtil;
import com.milavan.wenger_init.model.request.UpdateDeviceInfoRequest;
import com.milavan.wenger_init.model.response.UpdateDeviceInfoResponse;
import com.milavan.wenger_init.utils.P2PNetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class P2PNetworkProbeStep extends NRPFASync {

    private static final String TAG = "P2P|P2PNetworkProbeStep";

    @Override
    public void run() {

        Map<String, Object> ext = new HashMap<>();
        UpdateDeviceInfoRequest request = new UpdateDeviceInfoRequest();

        request.deviceId = WBasic.getUniqueId();
        request.productCode = WBasic.getProductCode();

        String localIPAddress = P2PNetworkUtils.getLocalIpAddress();
        String natType = P2PNetworkUtils.getNatType();

        WLog.i(TAG, "localIPAddress: " + localIPAddress + " natType: " + natType);

        P2PNetwork p2PNetwork = new P2PNetwork();
        p2PNetwork.localIPAddress = localIPAddress;
        p2PNetwork.natType = natType;

        // The event goes out before the HTTP call and regardless of its outcome, carrying the raw
        // values even when they are absent.
        new DefaultReporter().reportEvent(p2PNetwork.getClass().getSimpleName(), p2PNetwork);

        // Only values that StringUtil.isNull does not flag go into ext. When neither is present,
        // extFeature serialises to "{}".
        if (!StringUtil.isNull(localIPAddress)) {
            ext.put("localIPAddress", localIPAddress);
        }
        if (!StringUtil.isNull(natType)) {
            ext.put("natType", natType);
        }

        request.extFeature = JSON.toJSONString(ext);

        WLog.d(TAG, "request: " + JSON.toJSONString(request));

        HttpResponse response = HttpHelperTio.syncRequest(request, UpdateDeviceInfoResponse.class);

        WLog.d(TAG, "response: " + JSON.toJSONString(response));
        // Success needs both isSuccess and non-null data, and the data is passed on as a JSON
        // string. Otherwise the response's msg becomes the step's error.
        if (response.isSuccess && null != response.data) {
            setResult(JSON.toJSONString(response.data));
        } else {
            setError(response.msg);
        }
    }
}
