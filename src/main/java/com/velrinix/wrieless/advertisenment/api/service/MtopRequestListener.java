/*
 * Adapts the network library's callback to AdRequestBase and passes the holder given at
 * construction to every handler. Business errors carry retCode and retMsg. System errors use the
 * HTTP response code as the code and join retCode and retMsg with "&", so 503, ERR and busy reach
 * a listener as "503;ERR&busy".
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * mtop请求监听器
 *
 */
public class MtopRequestListener extends AdRequestBase implements IRemoteBaseListener {

    public ListenerHolder listeners;

    public MtopRequestListener(ListenerHolder listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onError(int requestType, MtopResponse mtopResponse, Object o) {
        super.handleMtopError(requestType, mtopResponse.getRetCode(), mtopResponse.getRetMsg(), listeners);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        super.dispatchResponse(requestType, mtopResponse, listeners);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
        super.dispatchError(requestType, String.valueOf(mtopResponse.getResponseCode()), mtopResponse.getRetCode() + "&" + mtopResponse.getRetMsg(), listeners);
    }


}
