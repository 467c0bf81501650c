/*
 * Retrofit interface declaring six common backend endpoints, each returning an RxJava Observable
 * of a BaseResponse or BaseListResponse wrapper. Path constants that start with "/" resolve from
 * the host root of the Retrofit base URL, while those without it resolve relative to the base
 * URL's path.
 */
package com.jaldedor.android.common.data.comonApi;

import com.jaldedor.android.common.data.model.ConfigDetailModel;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ConfigContentModel;
import com.jaldedor.android.common.model.DataPlatformInfo;
import com.jaldedor.android.common.model.MemberShipsModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommonApi {


    String QUERY_CONFIG_CONTENT = "/app/config/app/configuration/batchQueryConfigContent";

    String QUERY_PLATFORM_DATA_URL = "/app/dataService/app/panel/demotion";

    String METHOD_GET_MEMBER_SHIPS = "app/basic/app/member/getMemberShips";

    String UPDATE_UNREAD_STATUS = "app/notify/app/notify/changeLogStatus";
    String METHOD_POST_QUERY_CONFIG_DETAIL = "/app/config/app/configuration/queryConfigDetail";
    /**
     * Despite its name, this path backs the GET call getConfigContent below.
     */
    String METHOD_POST_QUERY_CONFIG_DETAIL_HARDWARE = "/app/config/app/configuration/queryConfigContent";

    /**
     * Sends the key as a "key" URL query parameter rather than in a body.
     */
    @GET(METHOD_POST_QUERY_CONFIG_DETAIL_HARDWARE)
    Observable<BaseResponse<ConfigContentModel>> getConfigContent( @Query("key") String key);

    /**
     * Callers build the whole request body themselves; the interface adds nothing to it.
     */
    @POST(QUERY_CONFIG_CONTENT)
    Observable<BaseResponse<List<ConfigContentModel>>> batchQueryConfigContent(@Body RequestBody parameterMap);

    /**
     * unionCode travels as a query parameter, for example ?unionCode=<value>.
     */
    @GET(QUERY_PLATFORM_DATA_URL)
    Observable<BaseResponse<DataPlatformInfo>> getDataPlatformInfo(@Query("unionCode") String unionCode);

    @POST(METHOD_GET_MEMBER_SHIPS)
    Observable<BaseListResponse<MemberShipsModel>> getMemberShips(@Body RequestBody body);

    @POST(UPDATE_UNREAD_STATUS)
    Observable<BaseResponse<Object>> changeLogStatus(@Body RequestBody body);

    /**
     * Unlike the other POST calls, this one also sets an explicit JSON Content-type header.
     */
    @POST(METHOD_POST_QUERY_CONFIG_DETAIL)
    @Headers({"Content-type:application/json;charset=UTF-8"})
    Observable<BaseResponse<ConfigDetailModel>> queryConfigDetail(@Body RequestBody parameterMap);
}
