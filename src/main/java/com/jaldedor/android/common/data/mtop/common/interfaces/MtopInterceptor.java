package com.jaldedor.android.common.data.mtop.common.interfaces;

import android.support.annotation.Nullable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Hooks called around each mtop request: once at start, then on success, failure or retry. In
 * onFailure the response may be null. In onRequestStart the request object and the response class
 * may be null.
 */
public interface MtopInterceptor {
    /**
     * 请求回调 成功
     *
     * @param requestType 请求标识
     * @param mtopResponse mtop返回
     * @param baseOutDo 原始请求对象
     */
    void onSuccess(String api,int requestType,MtopResponse mtopResponse,BaseOutDo baseOutDo, Object obj);

    /**
     * 请求回调 失败
     *
     * @param api 请求标识
     * @param requestType 请求标识
     * @param mtopResponse mtop返回
     * @param baseOutDo 原始请求对象
     */
    void onFailure(String api,int requestType,@Nullable MtopResponse mtopResponse,Object baseOutDo);

    /**
     * 请求回调 开始
     *  @param api 请求标识
     * @param jsonObject 原始请求对象
     * @param requestType 请求类型
     * @param pClass 响应类型
     */
    void onRequestStart(String api, @Nullable IMTOPDataObject jsonObject, int requestType, @Nullable Class<?> pClass);

    /**
     * Called when a request is retried, with the same api and request type as the other callbacks.
     */
    void onRetry(String api,int type, MtopResponse response, Object data);

}
