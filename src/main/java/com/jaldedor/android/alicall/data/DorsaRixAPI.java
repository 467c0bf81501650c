package com.jaldedor.android.alicall.data;

import com.jaldedor.android.common.data.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit service for the VoIP info lookups. Both calls post a JSON body and return the same
 * DorsaRixInfoModel wrapper. The second one is keyed by order rather than by practice message.
 */
public interface DorsaRixAPI {

    /**
     * 获取阿里语音IP信息
     */
    String METHOD_POST_GET_VOICE_IP_INFO = "/app/practice/app/message/getVoipInfo";

    /**
     * 获取阿里语音IP信息,根据订单维度
     */
    String METHOD_POST_GET_VOICE_IP_INFO_ORDER = "/app/message/app/voipCall/getVoipInfo";


    /**
     * 获取阿里语音IP呼叫信息
     *
     * @param requestBody 请求体
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_GET_VOICE_IP_INFO)
    Observable<BaseResponse<DorsaRixInfoModel>> getVoiceIpInfo(@Body RequestBody requestBody);


    /**
     * 获取阿里语音IP呼叫信息
     *
     * @param params 请求体
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_GET_VOICE_IP_INFO_ORDER)
    Observable<BaseResponse<DorsaRixInfoModel>> getVoiceIpInfoByOrder(@Body RequestBody params);


}
