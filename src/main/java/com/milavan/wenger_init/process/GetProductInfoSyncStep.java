/*
 * Fetches product information for one product code as a synchronous NRPF step. run() wraps the
 * code in a GetProductInfoRequest and sends it through HttpHelperTio.syncRequest. It returns the
 * GetProductInfoResponse data as a success, or the server message as an error.
 */
package com.milavan.wenger_init.process;

import com.alibaba.fastjson.JSON;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.network.HttpHelperTio;
import com.milavan.wenger_base.network.HttpResponse;
import com.milavan.wenger_base.nrpf.NRPFResult;
import com.milavan.wenger_base.nrpf.NRPFSync;
import com.milavan.wenger_init.model.request.GetProductInfoRequest;
import com.milavan.wenger_init.model.response.GetProductInfoResponse;

public class GetProductInfoSyncStep extends NRPFSync {

    private static final String TAG = "GetProductInfoSyncStep";
    /**
     * 入参
     */
    private String productCode;

    public GetProductInfoSyncStep(String productCode) {
        this.productCode = productCode;
        WLog.i(TAG, "入参：" + "productCode: " + productCode);
    }

    @Override
    public <T> NRPFResult<T> run() {
        GetProductInfoRequest request = new GetProductInfoRequest(productCode);

        WLog.d(TAG, "request: " + JSON.toJSONString(request));
        HttpResponse<GetProductInfoResponse> httpResponse =
                HttpHelperTio.syncRequest(request, GetProductInfoResponse.class);
        WLog.d(TAG, "response: " + JSON.toJSONString(httpResponse));

        // Success needs both the flag and the data, so a null product record counts as failure.
        if (httpResponse.isSuccess && httpResponse.data != null) {
            return NRPFResult.buildSuccessResult(httpResponse.data);
        }
        return NRPFResult.buildErrorResult(httpResponse.msg);
    }
}
