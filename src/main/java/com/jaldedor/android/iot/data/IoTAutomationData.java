/*
 * Wraps the automation service's Retrofit API as static methods that each return an RxJava
 * Observable of a typed response. Every public request builds a parameter map and gets the API
 * through getApiObservable. That method reuses cachedApi, or creates the API from the Retrofit
 * instance DataClient gives for XNHttpServer.AUTOMATION_HOST. The chain then flatMaps into a
 * private call helper, which wraps the map with RequestBodyBuilder.createRequestBody(3, map) and
 * invokes the matching interface method. Each result is composed with a SchedulerTransformer over
 * the network IO executor. cachedApi is the only state shared across calls, and when the static
 * $ipChange hook is set each method hands its arguments to ipc$dispatch instead of running its
 * body.
 */
package com.jaldedor.android.iot.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherModel;
import com.jaldedor.android.common.model.AutomationConfigPlanModel;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.system.AppExecutors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class IoTAutomationData {
    /**
     * When non-null, every method of this class returns whatever ipc$dispatch gives for its
     * arguments and skips its own body; when null, the code after each check runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Lazily created API proxy shared by all requests; it stays null until the first Retrofit
     * build finishes or setCachedApi is called.
     */
    private static IoTAutomationAPI cachedApi;

    /**
     * Returns the field as it is, so it can be null before any request has built the API.
     */
    public static IoTAutomationAPI getCachedApi() {
        IpChange ipChange = $ipChange;
        return (IoTAutomationAPI) ((ipChange == null || !(ipChange instanceof IpChange)) ? cachedApi : ipChange.ipc$dispatch("8442040b", new Object[0]));
    }

    public static IoTAutomationAPI setCachedApi(IoTAutomationAPI api) {
        IpChange ipChange = $ipChange;
        // The assignment expression yields api itself, so the value returned equals the argument
        // passed.
        return (IoTAutomationAPI) ((ipChange == null || !(ipChange instanceof IpChange)) ? cachedApi = api : ipChange.ipc$dispatch("25a6f6ce", new Object[]{api}));
    }

    // Emits the cached API, or builds it from the automation Retrofit instance and caches it.
    private static Observable<IoTAutomationAPI> getApiObservable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("fbbc2c7e", new Object[0]);
        }
        // The cache is checked when the chain is assembled, not when it is subscribed. A chain
        // built while cachedApi is null goes through Retrofit and replaces the cache, even if
        // another chain filled it in the meantime.
        IoTAutomationAPI api = cachedApi;
        if (api != null) {
            return Observable.just(api);
        }
        // If obtaining the Retrofit instance fails, the error flows on to the caller's Observable
        // and toApi never runs, so nothing is cached.
        return DataClient.getAutomationRetrofit(XNHttpServer.AUTOMATION_HOST).map(new Function() {
            public static transient volatile IpChange $ipChange;

            @Override
            public Object apply(Object retrofit) throws Exception {
                IpChange ipChange2 = $ipChange;
                return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? toApi((Retrofit) retrofit) : ipChange2.ipc$dispatch("7a74adc1", new Object[]{this, retrofit});
            }

            public IoTAutomationAPI toApi(Retrofit retrofit) throws Exception {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    return (IoTAutomationAPI) ipChange2.ipc$dispatch("c0129c3f", new Object[]{this, retrofit});
                }
                // Storing before reading back makes later getApiObservable calls take the
                // Observable.just path. The value returned is read through getCachedApi, so it
                // also goes through the $ipChange hook.
                setCachedApi(retrofit.create(IoTAutomationAPI.class));
                return getCachedApi();
            }
        });
    }

    public static Observable<BaseResponse<Boolean>> checkDispatchPermission(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("a51dba77", new Object[]{unionCode});
        }
        // A fresh map is built on each call; HashMap accepts a null unionCode as a null value, and
        // how that is encoded is left to RequestBodyBuilder.
        HashMap hashMap = new HashMap();
        hashMap.put("unionCode", unionCode);
        // flatMap turns the one emitted API into the request Observable, so each subscription
        // sends one request. Nothing is sent until the returned Observable is subscribed. Threads
        // come from the SchedulerTransformer, not from this chain.
        return getApiObservable().flatMap(api -> callCheckDispatchPermission(hashMap, api)).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Every call helper has this shape: build a body from the map with createRequestBody and the
     * same first argument 3, then pass it to one interface method. The helpers differ only in
     * which method they call.
     */
    private static ObservableSource callCheckDispatchPermission(Map map, IoTAutomationAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? api.checkDispatchPermission(RequestBodyBuilder.createRequestBody(3, map)) : (ObservableSource) ipChange.ipc$dispatch("a9e0fe4b", new Object[]{map, api});
    }

    /**
     * Sends the same single-key body as checkDispatchPermission, but to queryDispatchPlan, and
     * expects a list response instead of a Boolean.
     */
    public static Observable<BaseListResponse<AutomationConfigPlanModel>> requestDispatchPlan(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("93157298", new Object[]{unionCode});
        }
        HashMap hashMap = new HashMap();
        hashMap.put("unionCode", unionCode);
        return getApiObservable().flatMap(api -> callRequestDispatchPlan(hashMap, api)).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource callRequestDispatchPlan(Map map, IoTAutomationAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? api.queryDispatchPlan(RequestBodyBuilder.createRequestBody(3, map)) : (ObservableSource) ipChange.ipc$dispatch("c95f366c", new Object[]{map, api});
    }

    /**
     * Unlike the other requests, this one uses the caller's map directly. The map is read only
     * when the API emits and the body is built, so changes the caller makes before then are sent.
     */
    public static Observable<BaseResponse<AutoDispatcherModel>> requestDispatchWaybillInfo(final Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getApiObservable().flatMap(api -> callRequestDispatchWaybillInfo(map, api)).compose(new SchedulerTransformer(AppExecutors.get().networkIO())) : (Observable) ipChange.ipc$dispatch("8fcdb178", new Object[]{map});
    }

    private static ObservableSource callRequestDispatchWaybillInfo(Map map, IoTAutomationAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? api.queryDispatchWaybillInfo(RequestBodyBuilder.createRequestBody(3, map)) : (ObservableSource) ipChange.ipc$dispatch("e8dd6e8d", new Object[]{map, api});
    }

    public static Observable<BaseResponse<AutoDispatcherModel>> updateDispatchWaybillInfo(String waybillNo, String batchNo, String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("b296f25b", new Object[]{waybillNo, batchNo, customerCode});
        }
        // HashMap does not keep insertion order, so the order of these puts does not fix the key
        // order handed to the body builder.
        HashMap hashMap = new HashMap();
        hashMap.put("batchNo", batchNo);
        hashMap.put("waybillNo", waybillNo);
        hashMap.put("customerCode", customerCode);
        return getApiObservable().flatMap(api -> callUpdateDispatchWaybillInfo(hashMap, api)).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource callUpdateDispatchWaybillInfo(Map map, IoTAutomationAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? api.updateDispatchWaybillInfo(RequestBodyBuilder.createRequestBody(3, map)) : (ObservableSource) ipChange.ipc$dispatch("85ba6ae", new Object[]{map, api});
    }

    /**
     * Same keys as the update request minus customerCode, and the response carries a Boolean
     * rather than an AutoDispatcherModel.
     */
    public static Observable<BaseResponse<Boolean>> deleteDispatchWaybillInfo(String waybillNo, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("d583916f", new Object[]{waybillNo, batchNo});
        }
        HashMap hashMap = new HashMap();
        hashMap.put("batchNo", batchNo);
        hashMap.put("waybillNo", waybillNo);
        return getApiObservable().flatMap(api -> callDeleteDispatchWaybillInfo(hashMap, api)).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource callDeleteDispatchWaybillInfo(Map map, IoTAutomationAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? api.deleteDispatchWaybillInfo(RequestBodyBuilder.createRequestBody(3, map)) : (ObservableSource) ipChange.ipc$dispatch("27d9decf", new Object[]{map, api});
    }

    public static Observable<BaseResponse<Boolean>> uploadBatchWaybillInfo(String statusCode, String batchNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("7557427b", new Object[]{statusCode, batchNo});
        }
        // Sends the batch number with a status code under the key statusCode; neither value is
        // checked here.
        HashMap hashMap = new HashMap();
        hashMap.put("batchNo", batchNo);
        hashMap.put("statusCode", statusCode);
        return getApiObservable().flatMap(api -> callUploadBatchWaybillInfo(hashMap, api)).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource callUploadBatchWaybillInfo(Map map, IoTAutomationAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? api.uploadBatchWaybillInfo(RequestBodyBuilder.createRequestBody(3, map)) : (ObservableSource) ipChange.ipc$dispatch("475816f0", new Object[]{map, api});
    }

    /**
     * Both codes go into one body, and the role comes back as a String inside BaseResponse.
     */
    public static Observable<BaseResponse<String>> requestUserRole(String jvCode, String scCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("f3afcf40", new Object[]{jvCode, scCode});
        }
        HashMap hashMap = new HashMap();
        hashMap.put("jvCode", jvCode);
        hashMap.put("scCode", scCode);
        return getApiObservable().flatMap(api -> callRequestUserRole(hashMap, api)).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource callRequestUserRole(Map map, IoTAutomationAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? api.requestUserRole(RequestBodyBuilder.createRequestBody(3, map)) : (ObservableSource) ipChange.ipc$dispatch("66d64f11", new Object[]{map, api});
    }

    /**
     * The response payload is typed as Object, so callers must cast whatever the server returns.
     */
    public static Observable<BaseResponse<Object>> updateDeviceStatus(String deviceId, String status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("49e9d601", new Object[]{deviceId, status});
        }
        HashMap hashMap = new HashMap();
        hashMap.put("deviceId", deviceId);
        hashMap.put("status", status);
        return getApiObservable().flatMap(api -> callUpdateDeviceStatus(hashMap, api)).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource callUpdateDeviceStatus(Map map, IoTAutomationAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? api.updateDeviceStatus(RequestBodyBuilder.createRequestBody(3, map)) : (ObservableSource) ipChange.ipc$dispatch("86548732", new Object[]{map, api});
    }

    /**
     * Same single unionCode body as checkDispatchPermission, sent to queryLightStation.
     */
    public static Observable<BaseResponse<Boolean>> queryLightStation(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("87b038cc", new Object[]{unionCode});
        }
        HashMap hashMap = new HashMap();
        hashMap.put("unionCode", unionCode);
        return getApiObservable().flatMap(api -> callQueryLightStation(hashMap, api)).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource callQueryLightStation(Map map, IoTAutomationAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? api.queryLightStation(RequestBodyBuilder.createRequestBody(3, map)) : (ObservableSource) ipChange.ipc$dispatch("a5d2bf53", new Object[]{map, api});
    }

    /**
     * Same single unionCode body again, sent to the interface method queryUpgradeWhitelist.
     */
    public static Observable<BaseResponse<Boolean>> queryUpgradeWhiteList(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("54248879", new Object[]{unionCode});
        }
        HashMap hashMap = new HashMap();
        hashMap.put("unionCode", unionCode);
        return getApiObservable().flatMap(api -> callQueryUpgradeWhiteList(hashMap, api)).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource callQueryUpgradeWhiteList(Map map, IoTAutomationAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? api.queryUpgradeWhitelist(RequestBodyBuilder.createRequestBody(3, map)) : (ObservableSource) ipChange.ipc$dispatch("c550f774", new Object[]{map, api});
    }
}
