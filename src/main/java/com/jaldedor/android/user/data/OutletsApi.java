/*
 * Retrofit interface with one call that posts a caller-built body to the station bill entrance
 * path and emits the reply through an RxJava Observable.
 */
package com.jaldedor.android.user.data;

import com.jaldedor.android.common.data.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface OutletsApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path the
     * base URL has.
     */
    String SITE_BILL_API = "/app/jv/manage/station/bill/queryEntrance";

    /**
     * 查询站点账单入口
     */
    @POST(SITE_BILL_API)
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<BaseResponse> querySiteBillEntrance(@Body RequestBody params);

}
