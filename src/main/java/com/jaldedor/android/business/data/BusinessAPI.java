/*
 * Retrofit declaration of the business endpoints. Two POST calls take a JSON body and return
 * summary lists, while three GET calls take an identifier as a query parameter. Every call returns
 * an Observable wrapping the server's response envelope, and BusinessData creates the
 * implementation and supplies the arguments.
 */
package com.jaldedor.android.business.data;

import com.jaldedor.android.business.data.model.FansModel;
import com.jaldedor.android.business.data.model.IncomeModel;
import com.jaldedor.android.business.data.model.RidInfo;
import com.jaldedor.android.business.data.model.ToolModel;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BusinessAPI {

    /**
     * These paths are relative, so Retrofit resolves them against the base URL of the instance
     * that creates this interface.
     */
    String METHOD_POST_INCOME_DETAIL = "app/commercial/station/commercial/revenueSummary";
    String METHOD_POST_FANS_DETAIL = "app/commercial/station/commercial/fansSummary";
    String METHOD_GET_TOOLS_DETAIL = "app/commercial/common/commercial/toolList";
    String METHOD_GET_ENTRANCE_LIST = "app/commercial/common/commercial/entranceList";
    String METHOD_GET_RID_INFO = "app/commercial/consumer/queryRidInfo";

    /**
     * Sets the UTF-8 JSON content type header for the request body built by the caller.
     */
    @Headers({
            "Content-type:application/json;charset=UTF-8"
    })
    @POST(METHOD_POST_INCOME_DETAIL)
    Observable<BaseListResponse<IncomeModel>> postIncomeSummary(
            @Body RequestBody requestBody);

    @Headers({
            "Content-type:application/json;charset=UTF-8"
    })
    @POST(METHOD_POST_FANS_DETAIL)
    Observable<BaseListResponse<FansModel>> postFansSummary(
            @Body RequestBody requestBody);

    @GET(METHOD_GET_TOOLS_DETAIL)
    Observable<BaseListResponse<ToolModel>> getToolList(@Query("stationCode") String stationCode);

    @GET(METHOD_GET_ENTRANCE_LIST)
    Observable<BaseListResponse<ToolModel>> getEntranceList(@Query("stationCode") String stationCode);

    /**
     * Unlike the other calls, this one returns a single object in a BaseResponse rather than a
     * list.
     */
    @GET(METHOD_GET_RID_INFO)
    Observable<BaseResponse<RidInfo>> queryRidInfo(@Query("CNAccountId") String CNAccountId);
}
