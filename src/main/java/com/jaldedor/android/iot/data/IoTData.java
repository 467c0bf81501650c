/*
 * Wraps IoT device, IPC video and station requests as RxJava Observables over an IoTAPI Retrofit
 * service that is created once and then cached. Each public static method starts from getApi,
 * which emits the cached IoTAPI or builds it from DataClient's operate Retrofit. It then flatMaps
 * that service into one endpoint call, usually with a key–value map that RequestBodyBuilder turns
 * into the request body, and composes a SchedulerTransformer on AppExecutors' request executor.
 * The static api field is the only state the methods share. Every method, and every inner
 * Function, first checks a $ipChange hook; when the hook is set, the method hands its arguments to
 * ipc$dispatch and returns that result instead of running its own body.
 */
package com.jaldedor.android.iot.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.model.ConfigDetailModel;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.model.IoTOperateLog;
import com.jaldedor.android.common.model.IoTPostDeviceModel;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.iot.data.model.IpcVideoModel;
import com.jaldedor.android.iot.data.model.RecordTimeModel;
import com.jaldedor.android.iot.data.model.SignAccountModel;
import com.jaldedor.android.iot.data.model.SignTypeModel;
import com.jaldedor.android.iot.data.model.StationInfoModel;
import com.jaldedor.android.iot.data.model.VideoUrlModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Retrofit;

/**
 * Holds only static members. Callers use the returned Observables directly, and nothing is sent
 * until one is subscribed, because the map building and the endpoint call live inside flatMap.
 */
public class IoTData {
    /**
     * Static hook read at the start of every method in this class. When it is non-null, the method
     * packs its arguments into an Object array, calls ipc$dispatch with a fixed key string, casts
     * the result to its own return type and skips the code that follows. Each anonymous Function
     * below declares its own field of this name, which shadows this one inside apply.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Cached IoTAPI service, null until createApi first runs. Once it is set, getApi emits it
     * directly.
     */
    private static IoTAPI api;

    /**
     * Emits the service to use. The null check on api runs when getApi is called, that is, when a
     * public method assembles its Observable, not at subscription. An Observable built before the
     * cache was filled therefore still goes through DataClient.getOperateRetrofit when it is
     * subscribed, and createApi then assigns api again from Retrofit.create.
     */
    private static Observable<IoTAPI> getApi() {
        IpChange ipChange = $ipChange;
        // The cached path wraps api in Observable.just. The other path maps the Retrofit emitted
        // by DataClient.getOperateRetrofit through createApi, and RxJava turns any exception that
        // createApi throws into onError.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? api != null ? Observable.just(api) : DataClient.getOperateRetrofit().map(retrofit -> createApi(retrofit)) : (Observable) ipChange.ipc$dispatch("d26c47fd", new Object[0]);
    }

    /**
     * Creates the IoTAPI proxy from the given Retrofit and stores it in api before returning it;
     * this is the only place in this class where the cache is filled.
     */
    private static IoTAPI createApi(Retrofit retrofit) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (IoTAPI) ipChange.ipc$dispatch("870e6b48", new Object[]{retrofit});
        }
        // Assigning before returning lets getApi calls made after this point skip the Retrofit
        // lookup.
        api = retrofit.create(IoTAPI.class);
        return api;
    }

    /**
     * Requests a live stream for ipcId. The body map holds ipcId and streamType, with streamType
     * boxed as an Integer: ipcId "A1" and streamType 0 give {ipcId=A1, streamType=0}, which is
     * sent to IoTAPI.startIpcLive. The response carries an IpcVideoModel.
     */
    public static Observable<BaseResponse<IpcVideoModel>> startIpcLive(final String ipcId, final int streamType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // flatMap runs apply for each IoTAPI that getApi emits, which is a single value, and
            // subscribes to the ObservableSource the endpoint returns. An exception thrown in
            // apply reaches the subscriber as onError.
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<IpcVideoModel>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<IpcVideoModel>> apply(IoTAPI api2) throws Exception {
                    // Inner hook. When this anonymous class's own $ipChange is set, dispatch
                    // receives the Function instance itself plus the IoTAPI, and the captured
                    // method arguments travel with that instance.
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    // A TreeMap iterates its keys in ascending String order, so ipcId comes before
                    // streamType whatever the put order. It rejects null keys, but every key here
                    // is a literal, and null values are accepted.
                    TreeMap<String, Object> map = new TreeMap<>();
                    map.put("ipcId", ipcId);
                    map.put("streamType", Integer.valueOf(streamType));
                    // RequestBodyBuilder turns the map into the request body. The leading 3 is
                    // passed unchanged, as in nearly every body built in this class.
                    return api2.startIpcLive(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        // Reached only when the outer hook is set; streamType is boxed so that it fits the Object
        // array.
        return (Observable) ipChange.ipc$dispatch("61a0b701", new Object[]{ipcId, Integer.valueOf(streamType)});
    }

    /**
     * Ends a live stream identified by requestId by sending {requestId} in the body to
     * IoTAPI.stopIpcLive. The response payload is typed as a plain Object.
     */
    public static Observable<BaseResponse<Object>> stopIpcLive(final String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<Object>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<Object>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    // Single-key body, so the TreeMap ordering has no effect here.
                    TreeMap<String, Object> map = new TreeMap<>();
                    map.put("requestId", requestId);
                    return api2.stopIpcLive(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("86f5396c", new Object[]{requestId});
    }

    /**
     * Requests playback for ipcId between startTime and endTime. Both times are sent as Long
     * values exactly as passed; nothing here checks that startTime is before endTime or converts
     * units.
     */
    public static Observable<BaseResponse<IpcVideoModel>> startIpcReplay(final String ipcId, final long startTime, final long endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<IpcVideoModel>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<IpcVideoModel>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    // With these six keys the TreeMap iterates endTime, ipcId, source, startTime,
                    // type, waybillNo, which is not the put order.
                    TreeMap<String, Object> map = new TreeMap<>();
                    map.put("ipcId", ipcId);
                    map.put("startTime", Long.valueOf(startTime));
                    map.put("endTime", Long.valueOf(endTime));
                    // Besides the caller's values, the body carries a fixed source "APP", type 2
                    // (autoboxed to Integer) and an empty waybillNo, because these puts are
                    // unconditional.
                    map.put("source", "APP");
                    map.put("type", 2);
                    map.put("waybillNo", "");
                    return api2.startIpcReplay(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("ab63ee47", new Object[]{ipcId, Long.valueOf(startTime), Long.valueOf(endTime)});
    }

    /**
     * Sends {requestId} to IoTAPI.stopIpcReplay rather than to stopIpcLive. A caller ending a live
     * stream has to use stopIpcLive instead.
     */
    public static Observable<BaseResponse<Object>> stopIpcRecord(final String requestId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<Object>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<Object>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    TreeMap<String, Object> map = new TreeMap<>();
                    map.put("requestId", requestId);
                    return api2.stopIpcReplay(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("fcdd9d91", new Object[]{requestId});
    }

    /**
     * Sends id, unionCode and name together to IoTAPI.renameIpc; the TreeMap orders them id, name,
     * unionCode. The Boolean payload is returned as the server sends it, and nothing here
     * interprets it.
     */
    public static Observable<BaseResponse<Boolean>> renameIpc(final String id, final String unionCode, final String name) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<Boolean>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<Boolean>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    TreeMap<String, Object> map = new TreeMap<>();
                    map.put("id", id);
                    map.put("unionCode", unionCode);
                    map.put("name", name);
                    return api2.renameIpc(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("553f438", new Object[]{id, unionCode, name});
    }

    /**
     * Removes several devices in one request. The ids list goes into the map as a single value
     * under "ids". An empty list is not short-circuited and is still sent, and a null list is
     * stored as a null value.
     */
    public static Observable<BaseResponse<Boolean>> removeDevice(final List<String> ids, final String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<Boolean>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<Boolean>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    TreeMap<String, Object> map = new TreeMap<>();
                    // The list is stored by reference and read only when RequestBodyBuilder runs
                    // at subscription. Edits the caller makes to it before subscribing are
                    // therefore what gets sent.
                    map.put("ids", ids);
                    map.put("unionCode", unionCode);
                    return api2.removeDevice(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("e27a4351", new Object[]{ids, unionCode});
    }

    /**
     * Unlike most methods here, this passes unionCode and snCode straight to IoTAPI.getDeviceToken
     * as separate arguments instead of building a body map, so how they are encoded is set by that
     * interface.
     */
    public static Observable<BaseResponse<String>> getDeviceToken(final String unionCode, final String snCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<String>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<String>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    // When the inner hook is unset, the two captured Strings go straight to the
                    // interface method. Otherwise dispatch receives this Function and the IoTAPI.
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? api2.getDeviceToken(unionCode, snCode) : (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("ed9984bd", new Object[]{unionCode, snCode});
    }

    /**
     * Registers a device with ten fields in one body. Every String argument is stored as given,
     * nulls included; only creatorId gets a default.
     */
    public static Observable<BaseResponse<IoTDeviceModel>> registerDevice(final Long creatorId, final String unionCode, final String unionName, final String jvCode, final String factoryType, final String modelCode, final String snCode, final String registerToken, final String registerType, final String type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<IoTDeviceModel>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<IoTDeviceModel>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    // The TreeMap orders these ten keys creatorId, factoryType, jvCode, modelCode,
                    // registerToken, registerType, snCode, type, unionCode, unionName.
                    TreeMap<String, Object> map = new TreeMap<>();
                    // A null creatorId becomes 0. For example, null gives "creatorId"=0L while 42L
                    // gives 42L, so this entry is never null.
                    long j = 0;
                    if (creatorId != null) {
                        j = creatorId.longValue();
                    }
                    map.put("creatorId", Long.valueOf(j));
                    map.put("unionCode", unionCode);
                    map.put("unionName", unionName);
                    map.put("jvCode", jvCode);
                    map.put("factoryType", factoryType);
                    map.put("modelCode", modelCode);
                    map.put("snCode", snCode);
                    map.put("registerToken", registerToken);
                    map.put("registerType", registerType);
                    map.put("type", type);
                    return api2.registerDevice(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("df2a8a0e", new Object[]{creatorId, unionCode, unionName, jvCode, factoryType, modelCode, snCode, registerToken, registerType, type});
    }

    /**
     * Looks up devices by unionCode and snCode, passed as direct endpoint arguments with no body
     * map, and returns a list response.
     */
    public static Observable<BaseListResponse<IoTDeviceModel>> queryDeviceInfo(final String unionCode, final String snCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseListResponse<IoTDeviceModel>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseListResponse<IoTDeviceModel>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    // When the inner hook is unset, IoTAPI.queryDeviceInfo's result is returned
                    // directly as the ObservableSource that flatMap subscribes to.
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? api2.queryDeviceInfo(unionCode, snCode) : (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("9b990bbc", new Object[]{unionCode, snCode});
    }

    /**
     * Copies fifteen public fields of log into a body for IoTAPI.addDeviceLog. The fields are read
     * inside apply at subscription, so the values they hold then are what get sent. A null log
     * fails only at that point, with a NullPointerException delivered as onError.
     */
    public static Observable<BaseResponse<Object>> addDeviceLog(final IoTOperateLog log) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<Object>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<Object>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    // A HashMap gives no key order, unlike the TreeMap bodies, and it accepts null
                    // values for fields the log leaves unset.
                    Map<String, Object> map = new HashMap<>();
                    map.put("operatorId", log.operatorId);
                    map.put("operatorName", log.operatorName);
                    map.put("operatorPhone", log.operatorPhone);
                    map.put("deviceTypeName", log.deviceTypeName);
                    map.put("deviceTypeCode", log.deviceTypeCode);
                    map.put("practiceStatus", log.practiceStatus);
                    map.put("operateId", log.operateId);
                    map.put("processId", log.processId);
                    map.put("deviceCode", log.deviceCode);
                    map.put("deviceName", log.deviceName);
                    map.put("practiceTypeName", log.practiceTypeName);
                    map.put("practiceTypeCode", log.practiceTypeCode);
                    map.put("practiceTime", log.practiceTime);
                    map.put("waybillNo", log.waybillNo);
                    map.put("unionCode", log.unionCode);
                    return api2.addDeviceLog(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("ed04f797", new Object[]{log});
    }

    /**
     * Fetches one page of accounts for departmentId and nodeCode through
     * IoTAPI.querySignEmployeeList. pageNum and pageSize are sent boxed as given, for example 1
     * and 20, with no range check here.
     */
    public static Observable<BaseResponse<SignAccountModel>> requestSignAccountList(final String departmentId, final String nodeCode, final int pageNum, final int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<SignAccountModel>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<SignAccountModel>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    // The TreeMap orders these keys departmentId, nodeCode, pageNum, pageSize,
                    // which here matches the put order.
                    TreeMap<String, Object> map = new TreeMap<>();
                    map.put("departmentId", departmentId);
                    map.put("nodeCode", nodeCode);
                    map.put("pageNum", Integer.valueOf(pageNum));
                    map.put("pageSize", Integer.valueOf(pageSize));
                    return api2.querySignEmployeeList(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("bada6e6f", new Object[]{departmentId, nodeCode, Integer.valueOf(pageNum), Integer.valueOf(pageSize)});
    }

    /**
     * Takes no arguments and sends an empty map as the body to IoTAPI.querySignModeList. The
     * request still carries whatever RequestBodyBuilder produces for an empty map.
     */
    public static Observable<BaseListResponse<SignTypeModel>> requestSignModeList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseListResponse<SignTypeModel>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseListResponse<SignTypeModel>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    // A fresh empty TreeMap is built on each apply, so no map is shared between
                    // requests.
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? api2.querySignModeList(RequestBodyBuilder.createRequestBody(3, new TreeMap<>())) : (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("e41eaf89", new Object[0]);
    }

    /**
     * Sends unionCode and type in a HashMap body to IoTAPI.queryDeviceInfoList. A null type is
     * sent as a null value rather than dropped.
     */
    public static Observable<BaseListResponse<IoTDeviceModel>> queryDeviceInfoList(final String unionCode, final String type) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseListResponse<IoTDeviceModel>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseListResponse<IoTDeviceModel>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("unionCode", unionCode);
                    map.put("type", type);
                    return api2.queryDeviceInfoList(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("cbfdda7a", new Object[]{unionCode, type});
    }

    /**
     * Sends {code} to IoTAPI.unbindDevice. With a single key, the choice of HashMap has no effect
     * on order.
     */
    public static Observable<BaseResponse<Object>> deviceUnbind(final String code) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<Object>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<Object>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", code);
                    return api2.unbindDevice(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("40d97672", new Object[]{code});
    }

    /**
     * Sends unionCode and deviceCode to IoTAPI.logoutDevice. rebootDeviceCore builds the same
     * two-key body for a different endpoint.
     */
    public static Observable<BaseResponse<Object>> deviceLogout(final String unionCode, final String deviceCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<Object>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<Object>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("unionCode", unionCode);
                    map.put("deviceCode", deviceCode);
                    return api2.logoutDevice(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("59d37c30", new Object[]{unionCode, deviceCode});
    }

    /**
     * Sends unionCode and snCode in a body to IoTAPI.querySubApplication, whereas queryDeviceInfo
     * passes the same pair to its endpoint as direct arguments.
     */
    public static Observable<BaseListResponse<IoTDeviceModel>> querySubAppList(final String unionCode, final String snCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseListResponse<IoTDeviceModel>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseListResponse<IoTDeviceModel>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("unionCode", unionCode);
                    map.put("snCode", snCode);
                    return api2.querySubApplication(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("a1dbcf97", new Object[]{unionCode, snCode});
    }

    /**
     * Sends ipcId with startTime and endTime to IoTAPI.detectMediaRecord. Here the times are
     * Strings, unlike the long values startIpcReplay takes, so callers format them before calling.
     */
    public static Observable<BaseResponse<String>> queryRecordTime(final String ipcId, final String startTime, final String endTime) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<String>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<String>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    // The TreeMap iterates these keys endTime, ipcId, startTime.
                    TreeMap<String, Object> map = new TreeMap<>();
                    map.put("ipcId", ipcId);
                    map.put("startTime", startTime);
                    map.put("endTime", endTime);
                    return api2.detectMediaRecord(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("43451fe0", new Object[]{ipcId, startTime, endTime});
    }

    /**
     * Passes ipcId directly to IoTAPI.queryMediaRecord with no body map. It yields a
     * RecordTimeModel, the same payload type that checkRecordTime gets from a caller-built body.
     */
    public static Observable<BaseResponse<RecordTimeModel>> getRecordTime(final String ipcId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<RecordTimeModel>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<RecordTimeModel>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? api2.queryMediaRecord(ipcId) : (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("712ada", new Object[]{ipcId});
    }

    /**
     * Passes code directly to IoTAPI.queryDeviceInfoByCode and expects a single IoTDeviceModel,
     * not the list response that queryDeviceInfo returns.
     */
    public static Observable<BaseResponse<IoTDeviceModel>> queryDeviceInfoByCode(final String code) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<IoTDeviceModel>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<IoTDeviceModel>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? api2.queryDeviceInfoByCode(code) : (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("b7cb2436", new Object[]{code});
    }

    /**
     * Sends key and code in a HashMap body to IoTAPI.queryConfigDetail and returns a
     * ConfigDetailModel.
     */
    public static Observable<BaseResponse<ConfigDetailModel>> queryConfigDetail(final String key, final String code) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<ConfigDetailModel>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<ConfigDetailModel>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("key", key);
                    map.put("code", code);
                    return api2.queryConfigDetail(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("b2c6abcb", new Object[]{key, code});
    }

    /**
     * Copies nine getters of model into a body for IoTAPI.syncStationDeviceInfo. As in
     * addDeviceLog, the getters run at subscription, so a null model surfaces as onError rather
     * than at this call.
     */
    public static Observable<BaseResponse<Object>> postDeviceInfo(final IoTPostDeviceModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<Object>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<Object>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    // Each getter's value is stored as returned, including null for fields that
                    // are unset.
                    Map<String, Object> map = new HashMap<>();
                    map.put("unionCode", model.getUnionCode());
                    map.put("type", model.getType());
                    map.put("mac", model.getMac());
                    map.put("snCode", model.getSnCode());
                    map.put("appVersion", model.getAppVersion());
                    map.put("systemVersion", model.getSystemVersion());
                    map.put("firmwareVersion", model.getFirmwareVersion());
                    map.put("ram", model.getRam());
                    map.put("memory", model.getMemory());
                    return api2.syncStationDeviceInfo(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("e47cf227", new Object[]{model});
    }

    /**
     * Same pipeline as the other methods, but the lambda passed to flatMap delegates body building
     * to queryStationDetail. queryStationDetail runs only once getApi emits after subscription.
     */
    public static Observable<BaseResponse<StationInfoModel>> getStationDetailInfo(final String unionCode) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getApi().flatMap(api2 -> queryStationDetail(unionCode, api2)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor())) : (Observable) ipChange.ipc$dispatch("fe655ca3", new Object[]{unionCode});
    }

    /**
     * Builds {unionCode} and calls IoTAPI.requestStationInfo. This is the only call in this class
     * that passes 2 rather than 3 as the first argument to RequestBodyBuilder.createRequestBody,
     * so changing it affects this endpoint alone.
     */
    private static ObservableSource<BaseResponse<StationInfoModel>> queryStationDetail(String unionCode, IoTAPI api2) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Map<String, Object> map = new HashMap<>();
            map.put("unionCode", unionCode);
            return api2.requestStationInfo(RequestBodyBuilder.createRequestBody(2, map));
        }
        return (ObservableSource) ipChange.ipc$dispatch("1eb414d2", new Object[]{unionCode, api2});
    }

    /**
     * Forwards a caller-built parameter map to IoTAPI.requestDeviceVideoUrl through
     * requestVideoUrl. The lambda captures the map reference and reads it when the request is
     * built at subscription, so entries changed before subscribing end up in the body.
     */
    public static Observable<BaseResponse<VideoUrlModel>> requestDeviceVideoUrl(Map<String, Object> parameters) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getApi().flatMap(api2 -> requestVideoUrl(parameters, api2)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor())) : (Observable) ipChange.ipc$dispatch("ad405c3a", new Object[]{parameters});
    }

    /**
     * Takes a raw Map and passes it to createRequestBody with 3, adding and checking no keys; the
     * caller decides the whole body.
     */
    private static ObservableSource<BaseResponse<VideoUrlModel>> requestVideoUrl(Map parameters, IoTAPI api2) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return api2.requestDeviceVideoUrl(RequestBodyBuilder.createRequestBody(3, parameters));
        }
        return (ObservableSource) ipChange.ipc$dispatch("1ca9b93b", new Object[]{parameters, api2});
    }

    /**
     * Forwards a caller-built map to IoTAPI.stopDeviceVideoPlay via stopVideo. The result is a raw
     * BaseResponse with no payload type.
     */
    public static Observable<BaseResponse> stopDeviceVideoPlay(Map<String, Object> parameters) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getApi().flatMap(api2 -> stopVideo(parameters, api2)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor())) : (Observable) ipChange.ipc$dispatch("994b091c", new Object[]{parameters});
    }

    /**
     * Same pass-through as requestVideoUrl, with its own hook check, aimed at the stop endpoint.
     */
    private static ObservableSource<BaseResponse> stopVideo(Map parameters, IoTAPI api2) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return api2.stopDeviceVideoPlay(RequestBodyBuilder.createRequestBody(3, parameters));
        }
        return (ObservableSource) ipChange.ipc$dispatch("d708769c", new Object[]{parameters, api2});
    }

    /**
     * Forwards a caller-built map to IoTAPI.checkMediaRecord via checkRecordTimeRequest and yields
     * a RecordTimeModel. Unlike queryRecordTime, the keys are whatever the caller puts in.
     */
    public static Observable<BaseResponse<RecordTimeModel>> checkRecordTime(Map<String, Object> parameters) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getApi().flatMap(api2 -> checkRecordTimeRequest(parameters, api2)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor())) : (Observable) ipChange.ipc$dispatch("cb3c40d", new Object[]{parameters});
    }

    /**
     * Pass-through helper with its own hook check, like the other private body builders.
     */
    private static ObservableSource<BaseResponse<RecordTimeModel>> checkRecordTimeRequest(Map parameters, IoTAPI api2) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return api2.checkMediaRecord(RequestBodyBuilder.createRequestBody(3, parameters));
        }
        return (ObservableSource) ipChange.ipc$dispatch("916733fd", new Object[]{parameters, api2});
    }

    /**
     * Sends unionCode, snCode and type to IoTAPI.checkDeviceScope. The parameter order is
     * unionCode, type, snCode while the map is filled as unionCode, snCode, type; the values are
     * matched by key, not by position.
     */
    public static Observable<BaseResponse<Boolean>> checkDeviceScope(final String unionCode, final String type, final String snCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<Boolean>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<Boolean>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("unionCode", unionCode);
                    map.put("snCode", snCode);
                    map.put("type", type);
                    return api2.checkDeviceScope(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("6c1511b0", new Object[]{unionCode, type, snCode});
    }

    /**
     * Sends unionCode and deviceCode to IoTAPI.rebootDeviceCore, using the same body shape as
     * deviceLogout.
     */
    public static Observable<BaseResponse<Object>> rebootDeviceCore(final String unionCode, final String deviceCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<Object>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<Object>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                        return (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("unionCode", unionCode);
                    map.put("deviceCode", deviceCode);
                    return api2.rebootDeviceCore(RequestBodyBuilder.createRequestBody(3, map));
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("a24a954a", new Object[]{unionCode, deviceCode});
    }

    /**
     * Passes progressId directly to IoTAPI.queryImplementProgress with no body. The String payload
     * is returned untouched.
     */
    public static Observable<BaseResponse<String>> queryImplementProgress(final String progressId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return getApi().flatMap(new Function<IoTAPI, ObservableSource<BaseResponse<String>>>() {
                public static transient volatile IpChange $ipChange;

                @Override // io.reactivex.functions.Function
                public ObservableSource<BaseResponse<String>> apply(IoTAPI api2) throws Exception {
                    IpChange ipChange2 = $ipChange;
                    return (ipChange2 == null || !(ipChange2 instanceof IpChange)) ? api2.queryImplementProgress(progressId) : (ObservableSource) ipChange2.ipc$dispatch("31424f88", new Object[]{this, api2});
                }
            }).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
        }
        return (Observable) ipChange.ipc$dispatch("1ff52dae", new Object[]{progressId});
    }
}
