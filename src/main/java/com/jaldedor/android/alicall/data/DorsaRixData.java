/*
 * Creates the Retrofit service for the VoIP info calls on first use and caches it in a static
 * field, then serves two public request methods. Each method turns the parameter map into a
 * request body, posts it to its endpoint, and applies SchedulerTransformer with the request
 * executor. getApiObservable returns the cached service at once, or maps DataClient's Retrofit
 * observable through createApi, which stores the service so later calls skip creation. The two
 * public methods differ only in which endpoint they post to.
 */
package com.jaldedor.android.alicall.data;

import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * <p>
 * 描述：API数据类
 * <p>
 */

public class DorsaRixData {

    /**
     * Shared by every caller and null until createApi first runs; after that getApiObservable
     * wraps it with Observable.just instead of building it again.
     */
    private static DorsaRixAPI apiService;

    private static Observable<DorsaRixAPI> getApiObservable() {
        Observable<DorsaRixAPI> observable;
        if (apiService != null) {
            observable = Observable.just(apiService);
        } else {
            observable = DataClient.getRetrofit().map(DorsaRixData::createApi);
        }
        return observable;
    }

    /**
     * Runs inside map, so it assigns the cache as a side effect when the Retrofit observable
     * emits, not when getApiObservable is called.
     */
    private static DorsaRixAPI createApi(Retrofit retrofit) throws Exception {
        apiService = retrofit.create(DorsaRixAPI.class);
        return apiService;
    }


    /**
     * 获取阿里语音通信隧道服务器IP地址
     */
    public static Observable<BaseResponse<DorsaRixInfoModel>> getDorsaRixVoiceIPInfo(Map<String, Object> params) {

        // flatMap waits for the service to be ready before posting the request, so the request is
        // only built once a DorsaRixAPI exists.
        return getApiObservable().flatMap(dorsaRixApi -> requestVoiceIpInfo(params, dorsaRixApi))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestVoiceIpInfo(Map<String, Object> params,
                                                       DorsaRixAPI dorsaRixAPI) throws Exception {
        // The body is built from the caller's map with the same first argument, 3, that the
        // order-based request below also passes.
        return dorsaRixAPI.getVoiceIpInfo(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * h5获取阿里语音通信隧道服务器IP地址
     */
    public static Observable<BaseResponse<DorsaRixInfoModel>> getH5DorsaRixVoiceIPInfo(Map<String, Object> params) {

        // Same flow as getDorsaRixVoiceIPInfo, but it posts to the order-based endpoint.
        return getApiObservable().flatMap(dorsaRixApi -> requestH5VoiceIpInfo(params, dorsaRixApi))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestH5VoiceIpInfo(Map<String, Object> params,
                                                         DorsaRixAPI dorsaRixAPI) throws Exception {
        return dorsaRixAPI.getVoiceIpInfoByOrder(RequestBodyBuilder.createRequestBody(3, params));
    }


}
