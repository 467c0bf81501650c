/*
 * Declares the Retrofit interface for the two push endpoints. Each is a POST that sends a
 * caller-built RequestBody and returns an RxJava Observable: a list wrapper for configuration
 * pages, or a single wrapper for one delivery's content.
 */
package com.jaldedor.android.push.request;

import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.push.model.PushConfigBean;
import com.jaldedor.android.push.model.PushContentBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 推送消息api
 *
 */
public interface PushApi {
    /**
     * Relative path, resolved against the base URL of whichever Retrofit instance creates this
     * interface; fetchPushConfig posts to it.
     */
    String METHOD_POST_GET_PAGE = "app/platform/app/delivery/getPage";
    /**
     * Relative path for fetchPushContent, under the same delivery prefix as the page path.
     */
    String METHOD_POST_GET_CONTENT = "app/platform/app/delivery/getDeliveryInfo";

    /**
     * 获取推送配置
     *
     * @param body requestBody
     * @return 返回推送配置的集合
     */
    @POST(METHOD_POST_GET_PAGE)
    Observable<BaseListResponse<PushConfigBean>> fetchPushConfig(@Body RequestBody body);

    /**
     * 获取推送内容
     *
     * @param body requestBody
     * @return 返回推送的内容
     */
    @POST(METHOD_POST_GET_CONTENT)
    Observable<BaseResponse<PushContentBean>> fetchPushContent(@Body RequestBody body);
}
