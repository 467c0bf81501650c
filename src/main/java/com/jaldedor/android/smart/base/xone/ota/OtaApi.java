/*
 * Declares the Retrofit endpoints for over-the-air updates. A GET looks up the latest release for
 * a product type and a device code. A JSON POST asks the server to create an upgrade plan. Both
 * return RxJava observables of the shared response wrapper.
 */
package com.jaldedor.android.smart.base.xone.ota;

import com.jaldedor.android.smart.base.data.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OtaApi {

    String METHOD_GET_LATEST_VERSION = "hardware/iot/hardware/station/ota/queryReleaseAppInfo";
    String METHOD_POST_CREATE_UPGRADE = "hardware/iot/hardware/station/ota/upgrade";

    /**
     * 检测最新Release版本
     *
     * @return 最新Release版本
     */
    @GET(METHOD_GET_LATEST_VERSION)
    Observable<BaseResponse<XoneVersionModel>> getLatestVersion(
            @Query("type") String type,
            @Query("deviceCode") String deviceCode);

    /**
     * 更新版本请求
     *
     * @param requestBody 更新版本请求
     * @return 更新结果
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_CREATE_UPGRADE)
    Observable<BaseResponse<Boolean>> createUpgradePlan(@Body RequestBody requestBody);
}
