/*
 * Wraps the OtaApi calls as observables that first get the API proxy and then send the request,
 * with scheduling handed to SchedulerTransformer on the network executor. The proxy is kept in a
 * static field. The first subscribed request builds it from the Retrofit instance for the gateway
 * URL, and later requests reuse it. Nothing is sent until a caller subscribes.
 */
package com.jaldedor.android.smart.base.xone.ota;

import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.smart.base.config.SmartEnvironment;
import com.jaldedor.android.smart.base.data.DataClient;
import com.jaldedor.android.smart.base.data.internal.RequestBodyBuilder;
import com.jaldedor.android.smart.base.data.response.BaseResponse;
import com.jaldedor.android.smart.base.thread.AppExecutors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Ota相关请求
 */
public class OtaData {

    /**
     * Cached proxy, null until a request builds it or setApi supplies one; setApi also lets a
     * replacement be injected.
     */
    private static OtaApi api;

    public static OtaApi getApi(){
        return api;
    }

    public static OtaApi setApi(OtaApi mApi){
        OtaData.api = mApi;
        return api;
    }

    /**
     * Emits the cached proxy at once, or maps the gateway Retrofit to a new proxy and caches it;
     * that map step runs only when the returned observable is subscribed.
     */
    private static Observable<OtaApi> getApiObservable(){
        if(api!=null){
            return Observable.just(getApi());
        }else{
            return DataClient.getRetrofit(SmartEnvironment.gatewayUrl)
                    .map(new Function<Retrofit, OtaApi>() {
                        @Override
                        public OtaApi apply(Retrofit retrofit) throws Exception {
                            setApi(retrofit.create(OtaApi.class));
                            return getApi();
                        }
                    });
        }
    }

    /**
     * 检测最新Release版本
     *
     * @return 检测结果
     */
    public static Observable<BaseResponse<XoneVersionModel>> queryLatestVersion(String type,String deviceCode) {
        // flatMap defers the actual API call until the proxy is available, so the same chain works
        // for the first request and for later cached ones.
        return getApiObservable()
                .flatMap(new Function<OtaApi, ObservableSource<BaseResponse<XoneVersionModel>>>() {
                    @Override
                    public ObservableSource<BaseResponse<XoneVersionModel>> apply(OtaApi otaApi) throws Exception {
                        return otaApi.getLatestVersion(type,deviceCode);
                    }
                })
                .compose(new SchedulerTransformer<>(AppExecutors.get().getNetworkExecutor()));
    }

    /**
     * 更新版本请求
     *
     * @return 更新Plan结果
     */
    public static Observable<BaseResponse<Boolean>> createUpgradePlan(String type, String snCode, String deviceCode, String upgradeVersion) {
        return getApiObservable()
                .flatMap(new Function<OtaApi, ObservableSource<BaseResponse<Boolean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<Boolean>> apply(OtaApi otaApi) throws Exception {
                        // The four keys form the request body. HashMap accepts null values, so a
                        // null argument is still put under its key, and RequestBodyBuilder decides
                        // how it is written.
                        Map<String, Object> requestMap = new HashMap<>();
                        requestMap.put("type", type);
                        requestMap.put("snCode", snCode);
                        requestMap.put("deviceCode", deviceCode);
                        requestMap.put("upgradeVersion", upgradeVersion);

                        return otaApi.createUpgradePlan(
                                RequestBodyBuilder.createRequestBody(3, requestMap));
                    }
                })
                .compose(new SchedulerTransformer<>(AppExecutors.get().getNetworkExecutor()));
    }
}
