/*
 * Fetches business data for a station or account over the network and hands each result back as an
 * Observable. Every public method first gets the API through obtainApi, which reuses the cached
 * BusinessAPI or builds one from DataClient's Retrofit. Each method then flatMaps into the
 * matching BusinessAPI call and applies a SchedulerTransformer built on the shared request
 * executor. All methods share the instance in apiInstance, and setApi can replace it for every
 * later call.
 */
package com.jaldedor.android.business.data;

import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.business.data.model.FansModel;
import com.jaldedor.android.business.data.model.IncomeModel;
import com.jaldedor.android.business.data.model.RidInfo;
import com.jaldedor.android.business.data.model.ToolModel;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class BusinessData {

    /**
     * Stays null until obtainApi builds the API or setApi stores one.
     */
    private static BusinessAPI apiInstance;

    public static BusinessAPI getApi() {
        return apiInstance;
    }

    /**
     * Returns its argument so that obtainApi can cache the new instance and emit it in one step.
     */
    public static BusinessAPI setApi(BusinessAPI api) {
        apiInstance = api;
        return apiInstance;
    }

    // Reuses the cached API, otherwise creates and caches it from the shared Retrofit.
    private static Observable<BusinessAPI> obtainApi() {
        // The cache is checked when a public method is called, not when the returned Observable is
        // subscribed.
        BusinessAPI currentApiInstance = getApi();

        if (currentApiInstance != null) {
            return Observable.just(currentApiInstance);
        }

        return DataClient.getRetrofit().map(new Function<Retrofit, BusinessAPI>() {
            @Override
            public BusinessAPI apply(Retrofit retrofit) throws Exception {
                // Runs only when no instance was cached at call time, and stores the created API
                // for later calls.
                return setApi(retrofit.create(BusinessAPI.class));
            }
        });
    }

    /**
     * Posts a JSON body holding just the station code and emits the income summary list. For
     * example, stationCode "S1" gives the map {stationCode=S1}. The HTTP call starts only once an
     * API instance is emitted, because it is made inside flatMap.
     */
    public static Observable<BaseListResponse<IncomeModel>> getStationIncomeDetail(final String stationCode) {
        return obtainApi().flatMap(new Function<BusinessAPI, ObservableSource<BaseListResponse<IncomeModel>>>() {
            @Override
            public ObservableSource<BaseListResponse<IncomeModel>> apply(BusinessAPI api) throws Exception {
                Map<String, Object> postDataMap = new HashMap<>();
                postDataMap.put("stationCode", stationCode);
                return api.postIncomeSummary(RequestBodyBuilder.createRequestBody(3, postDataMap));
            }
        }).compose(new SchedulerTransformer<BaseListResponse<IncomeModel>>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Follows the same flow as the income request with the same one-key body, but posts to the
     * fans summary endpoint.
     */
    public static Observable<BaseListResponse<FansModel>> getStationFansDetail(final String stationCode) {
        return obtainApi().flatMap(new Function<BusinessAPI, ObservableSource<BaseListResponse<FansModel>>>() {
            @Override
            public ObservableSource<BaseListResponse<FansModel>> apply(BusinessAPI api) throws Exception {
                Map<String, Object> postDataMap = new HashMap<>();
                postDataMap.put("stationCode", stationCode);
                return api.postFansSummary(RequestBodyBuilder.createRequestBody(3, postDataMap));
            }
        }).compose(new SchedulerTransformer<BaseListResponse<FansModel>>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Passes the station code as a query parameter on a GET instead of in a JSON body.
     */
    public static Observable<BaseListResponse<ToolModel>> getStationToolsDetail(final String stationCode) {
        return obtainApi().flatMap(new Function<BusinessAPI, ObservableSource<BaseListResponse<ToolModel>>>() {
            @Override
            public ObservableSource<BaseListResponse<ToolModel>> apply(BusinessAPI api) throws Exception {
                return api.getToolList(stationCode);
            }
        }).compose(new SchedulerTransformer<BaseListResponse<ToolModel>>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Looks up by account id rather than by station code, and emits a single RidInfo envelope.
     */
    public static Observable<BaseResponse<RidInfo>> getRidInfo(final String CNAccountId) {
        return obtainApi().flatMap(new Function<BusinessAPI, ObservableSource<BaseResponse<RidInfo>>>() {
            @Override
            public ObservableSource<BaseResponse<RidInfo>> apply(BusinessAPI businessAPI) throws Exception {
                return businessAPI.queryRidInfo(CNAccountId);
            }
        }).compose(new SchedulerTransformer<BaseResponse<RidInfo>>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Reads the entrance list endpoint, whose items come back as ToolModel like the tool list.
     */
    public static Observable<BaseListResponse<ToolModel>> getInviteEntrence(final String stationCode){
        return obtainApi().flatMap(new Function<BusinessAPI, ObservableSource<BaseListResponse<ToolModel>>>() {
            @Override
            public ObservableSource<BaseListResponse<ToolModel>> apply(BusinessAPI api) throws Exception {
                return api.getEntranceList(stationCode);
            }
        })
                .compose(new SchedulerTransformer<BaseListResponse<ToolModel>>(AppExecutors.get().requestExecutor()));
    }
}
