/*
 * Fetches push configuration and push content over the network. Each public method builds a
 * parameter map and gets the PushApi through obtainApi, which creates it from the shared Retrofit
 * on first use and caches it. It then flatMaps into a private helper that wraps the map in a
 * request body and calls the endpoint, and composes SchedulerTransformer over the request
 * executor. Every method first checks the static $ipChange hook; when the hook is set, the method
 * hands its arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package com.jaldedor.android.push.request;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.push.model.PushConfigBean;
import com.jaldedor.android.push.model.PushContentBean;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * 推送消息请求类
 *
 */
public class PushRequestSevice {
    /**
     * Cached API instance, written only by createApi; it stays null until the first Retrofit
     * emission has been mapped.
     */
    private static PushApi pushApi;
    /**
     * Static hook checked at the top of each method; while it is null, every method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Emits the cached API at once when one exists; otherwise it waits for DataClient's Retrofit
     * and maps it through createApi, which fills the cache as a side effect.
     */
    private static Observable<PushApi> obtainApi() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("d26c47fd", new Object[0]);
        }
        // The null check runs when obtainApi is called, not when Retrofit emits, so every call
        // made before the first emission takes the Retrofit branch and assigns pushApi again.
        return pushApi != null ? Observable.just(pushApi) : DataClient.getRetrofit()
                .map(
                        (retrofit) -> {
                            return createApi(retrofit);
                        });
    }

    /**
     * Builds the Retrofit proxy for PushApi and stores it in the static cache before returning it.
     */
    private static PushApi createApi(Retrofit retrofit) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PushApi) ipChange.ipc$dispatch("9d9795b3", new Object[]{retrofit});
        }
        pushApi = retrofit.create(PushApi.class);
        return pushApi;
    }

    /**
     * 请求获取推送配置
     *
     * @return 返回数据请求的集合
     */
    public static Observable<BaseListResponse<PushConfigBean>> getPushConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("e81e4f0e", new Object[0]);
        }
        // The request map holds one entry: pageTypeList with the two page types 2 and 3, so one
        // call asks for configuration pages of both types.
        HashMap<String, Object> paramsMap = new HashMap<>();
        List<Integer> integers = new ArrayList<>();
        integers.add(2);
        integers.add(3);
        paramsMap.put("pageTypeList", integers);
        // The request body is built only after the API is available. The stream is then composed
        // with SchedulerTransformer over AppExecutors.get().requestExecutor().
        return obtainApi().flatMap((api) -> {
            return requestPushConfig(paramsMap, api);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    /**
     * Bridges the flatMap to the config endpoint and returns a raw ObservableSource so the lambda
     * in getPushConfig can flatMap it. The first argument to createRequestBody, 3, is the same
     * here and in requestPushContent.
     */
    private static ObservableSource requestPushConfig(Map paramsMap, PushApi api) throws Exception {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (ObservableSource) ipChange.ipc$dispatch("6373460d", new Object[]{paramsMap, api}) : api.fetchPushConfig(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }

    /**
     * Sends pageId and pageType, autoboxed into a two-entry map. The stream then goes through the
     * same API lookup and scheduler composition as getPushConfig.
     */
    public static Observable<BaseResponse<PushContentBean>> getPushContent(int pageId, int pageType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("6ddefac5", new Object[]{pageId, pageType});
        }
        Map<String, Object> map = new HashMap();
        map.put("pageId", pageId);
        map.put("pageType", pageType);
        return obtainApi().flatMap((api) -> {
            return requestPushContent(map, api);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    /**
     * Same shape as requestPushConfig, but it targets fetchPushContent and returns the
     * single-object response untyped.
     */
    private static ObservableSource requestPushContent(Map paramsMap, PushApi api) throws Exception {
        IpChange ipChange = $ipChange;
        return ipChange != null && ipChange instanceof IpChange ? (ObservableSource) ipChange.ipc$dispatch("9d48bd4c", new Object[]{paramsMap, api}) : api.fetchPushContent(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }
}
