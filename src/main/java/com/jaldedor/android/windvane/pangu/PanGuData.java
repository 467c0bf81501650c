/*
 * Static access point that turns each endpoint into an Observable, building the Retrofit proxy on
 * demand. Every public method first goes through obtainApi, which reuses the cached proxy or
 * creates one from the Retrofit observable. It then flatMaps into the endpoint call and applies
 * SchedulerTransformer with the request executor. The cached api field is shared by all callers
 * and can also be replaced through setApi.
 */
package com.jaldedor.android.windvane.pangu;

import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import retrofit2.Retrofit;

public class PanGuData {

    /**
     * Null until the first obtainApi mapping runs or setApi is called.
     */
    private static PanGuApi api;

    public static PanGuApi getApi() {
        return api;
    }

    /**
     * Returns the value just assigned, so the assignment and its result can be used in one
     * expression.
     */
    public static PanGuApi setApi(PanGuApi api) {
        return PanGuData.api = api;
    }

    /**
     * The null check runs when the request chain is built, not at subscription. A chain built
     * while api is null creates the proxy when subscribed and stores it for later chains.
     */
    private static Observable<PanGuApi> obtainApi() {
        if (api != null) {
            return Observable.just(api);
        }
        return DataClient.getPanGuRetrofit()
                .map(new Function<Retrofit, PanGuApi>() {
                    @Override
                    public PanGuApi apply(Retrofit retrofit) throws Exception {
                        setApi(retrofit.create(PanGuApi.class));
                        return getApi();
                    }
                });
    }

    public static Observable<BaseResponse<PanguOrgTabModel>> getHomeOrgTab() {
        return obtainApi()
                .flatMap(new Function<PanGuApi, ObservableSource<BaseResponse<PanguOrgTabModel>>>() {
                    @Override
                    public ObservableSource<BaseResponse<PanguOrgTabModel>> apply(PanGuApi panGuApi) throws Exception {
                        return panGuApi.fetchHomeOrgTab();
                    }
                }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    public static Observable<BaseResponse<PanguOrgTabModel>> getHomeOrgTabByDept(String deptCode) {
        return obtainApi()
                .flatMap(new Function<PanGuApi, ObservableSource<BaseResponse<PanguOrgTabModel>>>() {
                    @Override
                    public ObservableSource<BaseResponse<PanguOrgTabModel>> apply(PanGuApi panGuApi) throws Exception {
                        return panGuApi.fetchHomeOrgTabByDept(deptCode);
                    }
                }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Sends the existing token to the refresh endpoint; the replacement arrives as
     * BucLoginModel.getNewToken inside the response wrapper.
     */
    public static Observable<BaseResponse<BucLoginModel>> getBucToken(String bucToken) {
        return obtainApi()
                .flatMap(new Function<PanGuApi, ObservableSource<BaseResponse<BucLoginModel>>>() {
                    @Override
                    public ObservableSource<BaseResponse<BucLoginModel>> apply(PanGuApi panGuApi) throws Exception {
                        return panGuApi.refreshBucToken(bucToken);
                    }
                }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }
}
