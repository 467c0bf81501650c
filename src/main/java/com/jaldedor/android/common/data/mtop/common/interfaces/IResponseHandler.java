package com.jaldedor.android.common.data.mtop.common.interfaces;

import android.support.annotation.Nullable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Routes a finished mtop call to error, success or retry handling, and each branch reports through
 * the given OnResponseListener. In handleError the mtopResponse may be null, so implementations
 * must check it first.
 */
public interface IResponseHandler<DTO> {

    /**
     * 结果错误
     *
     * @param requestType      请求类型
     * @param baseOutDo        原始请求对象
     * @param mtopResponse     mtop返回
     * @param onResponseListener callback
     */
    void handleError(int requestType, @Nullable MtopResponse mtopResponse, Object baseOutDo, OnResponseListener<DTO> onResponseListener);


    /**
     * 结果成功
     *
     * @param requestType      请求类型
     * @param mtopResponse     mtop返回
     * @param responseEntity   返回的dto
     * @param baseOutDo        请求原对象
     * @param onResponseListener callback
     */
    void handleSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo responseEntity, Object baseOutDo, OnResponseListener<DTO> onResponseListener);

    /**
     * 结果出现异常
     *
     * @param mtopResponse     原始返回
     * @param baseOutDo        原始请求
     * @param onResponseListener callback
     */
    void handleRetry(int requestType, MtopResponse mtopResponse, Object baseOutDo, OnResponseListener<DTO> onResponseListener);
}
