/*
 * Builds the CommonApi once from DataClient's Retrofit and caches it, then turns each public call
 * into one request. Each call gets the API observable from getApi and flatMaps it into a single
 * CommonApi call. Bodies come from RequestBodyBuilder.createRequestBody with a mode argument of 3,
 * except setMessageRead, which uses 2.
 */
package com.jaldedor.android.common.data.comonApi;

import android.text.TextUtils;

import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.model.ConfigDetailModel;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ConfigContentModel;
import com.jaldedor.android.common.model.DataPlatformInfo;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.user.XNUser;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * Reactive wrappers around CommonApi. Every public call is composed with SchedulerTransformer on
 * AppExecutors.get().requestExecutor(), so subscribers get results on that executor.
 */
public class CommonData {

    /**
     * Null until createApi runs for the first time; after that, every getApi call returns this
     * same instance.
     */
    private static CommonApi api;

    /**
     * A cached api is emitted straight away; otherwise the DataClient Retrofit observable is
     * mapped through createApi, which stores the result as a side effect.
     */
    private static Observable<CommonApi> getApi() {
        if (api != null) {
            return Observable.just(api);
        }
        return DataClient.getRetrofit().map((retrofit1 -> createApi(retrofit1)));
    }

    private static CommonApi createApi(Retrofit createRetrofit) throws Exception {
        //初始化CommonApi对象
        api = createRetrofit.create(CommonApi.class);
        return api;
    }

    public static Observable<BaseResponse<List<ConfigContentModel>>> queryConfigContent(Map<String, Object> params) {
        return getApi().flatMap(api -> queryConfigContentRequest(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Reads the static field instead of the api parameter. Both refer to the same object, because
     * getApi emits either the cached field or the value createApi has just assigned to it.
     */
    private static ObservableSource queryConfigContentRequest(Map params, CommonApi api) throws Exception {
        return CommonData.api
                .batchQueryConfigContent(RequestBodyBuilder
                        .createRequestBody(3, params));
    }

    public static Observable<BaseListResponse<MemberShipsModel>> getMemberShips(Map<String, Object> params) {

        return getApi().flatMap(api -> getMemberShipsRequest(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource getMemberShipsRequest(Map params, CommonApi api) throws Exception {
        return CommonData.api
                .getMemberShips(RequestBodyBuilder
                        .createRequestBody(3, params));
    }


    /** 更新消息状态
     * @param type 消息类型
     * @param uuid 消息日志id，为空时不传
     */
    public static Observable<BaseResponse<Object>> setMessageRead(String type,String uuid) {

        // For example, setMessageRead("x", "") sends only type and actionType="read", because an
        // empty uuid leaves out logId.
        Map<String, Object> params = new HashMap<>();
        params.put("type",type);
        params.put("actionType", "read");
        if (!TextUtils.isEmpty(uuid)) {
            params.put("logId", uuid);
        }
        // The body is built when this method is called, not on subscription, unlike the map-based
        // calls, which build theirs inside flatMap.
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        return getApi().flatMap(api -> changeLogStatusRequest(body, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource changeLogStatusRequest(RequestBody body, CommonApi api) throws Exception {
        return api.changeLogStatus(body);
    }
    public static Observable<BaseResponse<ConfigDetailModel>> queryConfigDetail(String key,String code) {
        // The Function is raw, so apply receives Object and must cast it to CommonApi before the
        // typed helper can run.
        return getApi().flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return requestConfigDetail((CommonApi) o);
            }

            public ObservableSource<BaseResponse<ConfigDetailModel>> requestConfigDetail(CommonApi api) throws Exception {
                // The key and code captured from the method arguments are put into a new map each
                // time the observable is subscribed.
                Map<String, Object> params = new HashMap<>();
                params.put("key" , key);
                params.put("code",code);
                return api.queryConfigDetail(RequestBodyBuilder.createRequestBody(3,params));
            }
        }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    public static Observable<BaseResponse<DataPlatformInfo>> queryDataPlatformUrl() {
        return getApi().flatMap(new Function() {
            @Override
            public Object apply(@io.reactivex.annotations.NonNull Object o) throws Exception {
                return requestDataPlatformInfo((CommonApi) o);
            }

            public ObservableSource<BaseResponse<DataPlatformInfo>> requestDataPlatformInfo(@io.reactivex.annotations.NonNull CommonApi api) throws Exception {
                // The union code is read from XNUser when flatMap runs, that is, on subscription,
                // not when queryDataPlatformUrl is called.
                return api.getDataPlatformInfo(XNUser.getInstance().getUnionCode());
            }
        }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    public static Observable<BaseResponse<ConfigContentModel>> queryHardwareConfigContent(final String key) {
        return getApi().flatMap(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return requestConfigContent((CommonApi) o);
            }

            public ObservableSource<BaseResponse<ConfigContentModel>> requestConfigContent(CommonApi api) throws Exception {
                // key is passed through unchanged as the "key" query parameter of the GET call.
                return api.getConfigContent(key);
            }
        }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }
}
