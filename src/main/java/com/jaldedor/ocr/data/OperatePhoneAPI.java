/*
 * Declares the Retrofit endpoints for station phone matching: three relative paths, each offered
 * as a blocking Call and an RxJava Observable variant, all sent as POST with a JSON body. The
 * receiver-match and phone-match endpoints return a list wrapper, while the by-waybill lookup
 * returns a single model in BaseResponse.
 */
package com.jaldedor.ocr.data;

import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OperatePhoneAPI {
    //实操站点匹配接口
    String METHOD_POST_JSON_SENSITIZE_PHONES_MATCH = "app/customer/app/station/user/receiverMatch";
    /**
     * Paths are relative, so they resolve against the base URL of the Retrofit instance that
     * creates this interface.
     */
    String METHOD_POST_JSON_STATION_PHONES_MATCH = "app/customer/app/station/user/phonesMatch";
    String METHOD_GET_PHONE_BY_WAYBILL = "app/practice/app/waybill/getReceiverPhoneByWaybill";

    //实操 获取站点匹配信息 同步请求
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_JSON_STATION_PHONES_MATCH)
    Call<BaseListResponse<PhoneMatchResultModel>> matchStationPhonesSync(@Body RequestBody stationConfigRequestBody);

    //实操 获取站点匹配信息 异步请求
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_JSON_STATION_PHONES_MATCH)
    Observable<BaseListResponse<PhoneMatchResultModel>> matchStationPhonesAsync(@Body RequestBody stationConfigRequestBody);

    //实操 查询收件人信息(脱敏匹配) 同步请求
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_JSON_SENSITIZE_PHONES_MATCH)
    Call<BaseListResponse<PhoneMatchResultModel>> matchReceiverSync(@Body RequestBody body);

    //实操 查询收件人信息(脱敏匹配) 异步请求
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_JSON_SENSITIZE_PHONES_MATCH)
    Observable<BaseListResponse<PhoneMatchResultModel>> matchReceiverAsync(@Body RequestBody body);

    //实操 根据运单查询收件人信息(代发) 同步请求
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_GET_PHONE_BY_WAYBILL)
    Call<BaseResponse<PhoneMatchResultModel>> getPhoneByWaybillSync(@Body RequestBody stationConfigRequestBody);

    //实操 根据运单查询收件人信息(代发) 异步请求
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_GET_PHONE_BY_WAYBILL)
    Observable<BaseResponse<PhoneMatchResultModel>> getPhoneByWaybillAsync(@Body RequestBody body);
}
