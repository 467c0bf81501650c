/*
 * Adapts the MTOP remote listener callbacks to the shared dispatch in BaseAdsCallback, carrying
 * the ClazzAndListener given at construction into every outcome. Success is routed by request
 * type, business errors go to reportMtopError, and system errors go to dispatchError.
 */
package com.velrinix.wrieless.advertisenment.api.service.callback;

import com.velrinix.wrieless.advertisenment.api.service.biz.ClazzAndListener;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class AdsMtopIRemoteListener extends BaseAdsCallback implements IRemoteBaseListener {

    private ClazzAndListener listener;

    public AdsMtopIRemoteListener(final ClazzAndListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(final int requestType, final MtopResponse mtopResponse, final BaseOutDo baseOutDo, final Object requestContext) {
        super.dispatchSuccess(requestType, mtopResponse, listener);
    }

    @Override
    public void onError(final int requestType, final MtopResponse mtopResponse, final Object requestContext) {
        // Business errors pass the MTOP return code in the response-code slot, so the listener
        // sees "retCode;retMsg".
        super.reportMtopError(requestType, mtopResponse.getRetCode(), mtopResponse.getRetMsg(), listener);
    }

    @Override
    public void onSystemError(final int requestType, final MtopResponse mtopResponse, final Object requestContext) {
        // Example: response code 500, return code R and message M reach the listener as "500;R&M".
        super.dispatchError(requestType, String.valueOf(mtopResponse.getResponseCode()),
            (mtopResponse.getRetCode() + "&" + mtopResponse.getRetMsg()), listener);
    }
}
