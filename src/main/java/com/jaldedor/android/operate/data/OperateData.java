package com.jaldedor.android.operate.data;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.util.LocationHelper;
import com.jaldedor.android.operate.collection.model.CooperateContentModel;
import com.jaldedor.android.operate.collection.model.CooperateContentNewModel;
import com.jaldedor.android.operate.data.model.AccountCheckPracticeModel;
import com.jaldedor.android.operate.data.model.DirectSiteModel;
import com.jaldedor.android.operate.data.model.MoveBoundModel;
import com.jaldedor.android.operate.data.model.NodeEmployeeVerifyModel;
import com.jaldedor.android.operate.data.model.WaybillInfoModel;
import com.jaldedor.android.operate.inventory.model.InventoryListItemModel;
import com.jaldedor.android.operate.inventory.model.InventoryResultModel;
import com.jaldedor.android.operate.inventory.model.InventoryTaskModel;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.PickupModel;
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * Static entry point for the operate endpoints. Each public method returns a cold Observable: it
 * resolves the API, calls one endpoint inside flatMap, and applies a SchedulerTransformer built
 * with the network IO executor. Nothing is sent until the caller subscribes.
 */
public class OperateData {

    /**
     * When this field is set, every method below hands its arguments to ipc$dispatch under a fixed
     * per-method key and returns that result, so none of its own body runs. Primitive arguments
     * are boxed before being passed, as in doMoveBound.
     */
    public static transient volatile IpChange $ipChange;
    private static final String PARAM_LAT = "lat";
    private static final String PARAM_LNG = "lng";

    private static OperateAPI operateApi;

    private static Observable<OperateAPI> getApiObservable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable<OperateAPI>) ipChange.ipc$dispatch("d26c47fd", new Object[0]);
        }
        // Read the cache once into a local so the null check and the emitted value are the same
        // instance even if the field changes in between.
        OperateAPI api = operateApi;
        if (api != null) {
            return Observable.just(api);
        }
        // The cache is only filled when this mapped Observable is subscribed, not when this method
        // returns. Several calls made before the first subscription each go through
        // getOperateRetrofit and create their own API, and the last one stored is kept.
        return DataClient.getOperateRetrofit().map(OperateData::createApi);
    }

    // Creates the API from the retrofit instance and caches it for later calls.
    private static OperateAPI createApi(Retrofit retrofit) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (OperateAPI) ipChange.ipc$dispatch("f411f028", new Object[]{retrofit});
        }
        operateApi = retrofit.create(OperateAPI.class);
        return operateApi;
    }

    private static void addLocationParams(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5a42121d", new Object[]{params});
            return;
        }
        LocationHelper.getLocationInfo();
        if (params != null) {
            params.put(PARAM_LAT, LocationHelper.getLocationLat());
            params.put(PARAM_LNG, LocationHelper.getLocationLng());
        }
    }

    public static Observable<BaseResponse<AccountCheckPracticeModel>> checkAccountPracticeInfo(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("4bfe83c5", new Object[]{params});
        }
        // The params map is captured, not copied. The body is built inside flatMap at subscription
        // time, so entries changed after this call but before subscribe are what gets sent.
        // Subscribing again sends the request again with the map's current contents. The other
        // public wrappers below behave the same way.
        return getApiObservable().flatMap(api -> requestAccountPracticeInfo(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    /**
     * Shaped to serve as the flatMap function, which is why it declares throws Exception and uses
     * raw types. The element type of the public Observable comes from OperateAPI's declaration,
     * not from this signature.
     */
    private static ObservableSource requestAccountPracticeInfo(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("69576afd", new Object[]{params, api});
        }
        // The body is built with 3 as the first argument, as are the bodies for getCustomerLabels,
        // inventoryBatchSign, queryDirectStationList and getRejectCreateBatchNo. Most other
        // endpoints here use 2, so keep each endpoint's value when copying a method.
        return api.checkAccountPractice(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse<String>> queryPickUpMobile(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("cec542ad", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestPickUpMobile(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestPickUpMobile(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("9997375e", new Object[]{params, api});
        }
        return api.queryPickUpMobile(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse<String>> queryDevicePickUpMobile(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("d184a177", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestDevicePickUpMobile(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestDevicePickUpMobile(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("c9d703bf", new Object[]{params, api});
        }
        // Unlike every other request here, the map goes to the API as is, without
        // RequestBodyBuilder. How it is encoded is whatever OperateAPI declares for
        // queryDeviceAllPhones.
        return api.queryDeviceAllPhones(params);
    }

    public static Observable<BaseResponse<CooperateContentModel>> getPayDeliverManList(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("b135e24e", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestPayDeliverManList(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestPayDeliverManList(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("fa16d020", new Object[]{params, api});
        }
        return api.queryCooperateContent(RequestBodyBuilder.createRequestBody(2, params));
    }

    public static Observable<BaseResponse<CooperateContentNewModel>> getNewPayDeliverManList(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("c132b762", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestNewPayDeliverManList(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestNewPayDeliverManList(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("3be24e87", new Object[]{params, api});
        }
        return api.queryCooperateContentNew(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * Sends the map through saveCustomerLabels. The response is an untyped BaseResponse, so
     * callers must read its body themselves.
     */
    public static Observable<BaseResponse> getCustomerLabels(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("54bdcd60", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestCustomerLabels(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestCustomerLabels(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("6c221ae8", new Object[]{params, api});
        }
        return api.saveCustomerLabels(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * Builds the move request from the current and previous waybill plus the pickup settings, then
     * delegates to the map overload. Example: currWaybill "A", preWaybill "B", model null,
     * resetStartCode 1 and isMsgRepeat true give waybillNo=A, unionCode=B, isMsgRepeat=1,
     * pickupModel=0, startCode="0", ownerCode="" and resetStartCode=1.
     */
    public static Observable<BaseResponse<WaybillInfoModel>> doMoveBound(String currWaybill, String preWaybill, PickupModel model, int resetStartCode, boolean isMsgRepeat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("de7c1f5d", new Object[]{currWaybill, preWaybill, model, Integer.valueOf(resetStartCode), Boolean.valueOf(isMsgRepeat)});
        }
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", currWaybill);
        params.put("unionCode", preWaybill);
        // The flag goes out as the integer 1 or 0, not as a boolean.
        params.put("isMsgRepeat", Integer.valueOf(isMsgRepeat ? 1 : 0));
        // These defaults are sent as they are when model is null. A non-null model replaces them,
        // subject to the start code check below.
        int pickUpMode = 0;
        String stationCode = "0";
        String customerJvCode = "";
        if (model != null) {
            pickUpMode = model.getMode();
            String startCode = model.getStartCode();
            // A null or empty start code keeps the "0" default, so startCode is never sent empty
            // from this overload.
            if (!TextUtils.isEmpty(startCode)) {
                stationCode = startCode;
            }
            // The owner code has no such check. Whatever getOwnerCode returns, including null or
            // empty, replaces the "" default.
            customerJvCode = model.getOwnerCode();
        }
        params.put("pickupModel", Integer.valueOf(pickUpMode));
        params.put("startCode", stationCode);
        params.put("ownerCode", customerJvCode);
        // Passed through without any range check.
        params.put("resetStartCode", Integer.valueOf(resetStartCode));
        return doMoveBound(params);
    }

    /**
     * Nothing is added or defaulted here, so a caller-built map is sent exactly as given. The
     * five-argument overload is the one that fills in the defaults.
     */
    public static Observable<BaseResponse<WaybillInfoModel>> doMoveBound(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("dbdf5091", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestMoveBound(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestMoveBound(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("9c61e749", new Object[]{params, api});
        }
        return api.moveBound(RequestBodyBuilder.createRequestBody(2, params));
    }

    public static Observable<BaseResponse<MoveBoundModel>> cancelMoveBound(String waybillNo, String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("7bbe3f83", new Object[]{waybillNo, unionCode});
        }
        // Uses the same waybillNo and unionCode key names that doMoveBound fills. The result type
        // differs, though: MoveBoundModel here versus WaybillInfoModel for the move.
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", waybillNo);
        params.put("unionCode", unionCode);
        return getApiObservable().flatMap(api -> requestCancelMoveBound(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestCancelMoveBound(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("cca1b3aa", new Object[]{params, api});
        }
        return api.cancelMoveBound(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * The params map must already hold everything the query needs, because nothing is added to it.
     * The same is true for the other inventory calls below.
     */
    public static Observable<BaseResponse<InventoryResultModel>> inventoryQueryTask(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("e5f488a2", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestInventoryTask(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestInventoryTask(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("fce1800b", new Object[]{params, api});
        }
        return api.queryInventory(RequestBodyBuilder.createRequestBody(2, params));
    }

    public static Observable<BaseResponse<InventoryTaskModel>> inventoryTaskCreate(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("5cbadc36", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestInventoryTaskCreate(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestInventoryTaskCreate(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("2d214c6c", new Object[]{params, api});
        }
        return api.createInventoryTask(RequestBodyBuilder.createRequestBody(2, params));
    }

    public static Observable<BaseResponse<InventoryListItemModel>> inventoryScanBound(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("da26498e", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestInventoryScanBound(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestInventoryScanBound(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("5d6118cd", new Object[]{params, api});
        }
        return api.scanInventory(RequestBodyBuilder.createRequestBody(2, params));
    }

    public static Observable<BaseResponse<Boolean>> inventoryDeleteBound(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("6ccec5bc", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestInventoryDeleteBound(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestInventoryDeleteBound(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("8da0e52e", new Object[]{params, api});
        }
        return api.deleteInventory(RequestBodyBuilder.createRequestBody(2, params));
    }

    public static Observable<BaseResponse<Boolean>> inventoryUpdateStatus(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("5d11bbbc", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestInventoryUpdateStatus(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestInventoryUpdateStatus(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("bde0b18f", new Object[]{params, api});
        }
        return api.updateInventoryStatus(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * Batch signing goes through the signOutInventory endpoint.
     */
    public static Observable<BaseResponse<Boolean>> inventoryBatchSign(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("a84f84b8", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestInventoryBatchSign(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestInventoryBatchSign(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("ee207df0", new Object[]{params, api});
        }
        return api.signOutInventory(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse<List<CustomerItemModel>>> getBoundCustomerJvCode(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("486feb94", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestBoundCustomerJvCode(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestBoundCustomerJvCode(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("1e604a51", new Object[]{params, api});
        }
        return api.queryCustomersByJvCode(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * Inbound and outbound postings differ only in the endpoint they call. Both return
     * WaybillResultModel, and neither adds location or any other field to the map.
     */
    public static Observable<BaseResponse<WaybillResultModel>> postInBoundWaybillToServer(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("6e0e9b78", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestInBoundWaybill(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestInBoundWaybill(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("4ea016b2", new Object[]{params, api});
        }
        return api.inboundDistribution(RequestBodyBuilder.createRequestBody(2, params));
    }

    public static Observable<BaseResponse<WaybillResultModel>> postOutBoundWaybillToServer(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("a6b0c9af", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestOutBoundWaybill(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestOutBoundWaybill(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("7edfe313", new Object[]{params, api});
        }
        return api.outboundDistribution(RequestBodyBuilder.createRequestBody(2, params));
    }

    public static Observable<BaseResponse<NodeEmployeeVerifyModel>> checkNodeEmployeeVerify(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("921a0282", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestNodeEmployeeVerify(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestNodeEmployeeVerify(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("af1faf74", new Object[]{params, api});
        }
        return api.verifyNodeEmployee(RequestBodyBuilder.createRequestBody(2, params));
    }

    public static Observable<BaseResponse<List<SiteModel>>> getStationCodeList(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("488146ca", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestStationCodeList(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestStationCodeList(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("df5f7bd5", new Object[]{params, api});
        }
        return api.queryStationsByUnionCode(RequestBodyBuilder.createRequestBody(2, params));
    }

    public static Observable<BaseResponse<List<DirectSiteModel>>> queryDirectStationList(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("6baff2b2", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestDirectStationList(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestDirectStationList(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("f9f4836", new Object[]{params, api});
        }
        return api.queryDirectStations(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * Like getCustomerLabels, the response is an untyped BaseResponse, so the batch number has to
     * be read from its body by the caller.
     */
    public static Observable<BaseResponse> getWaybillCreateBatchNo(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("d57c29b4", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestWaybillCreateBatchNo(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestWaybillCreateBatchNo(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("3fdf1497", new Object[]{params, api});
        }
        return api.createWaybillBatchNo(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * Mirrors getWaybillCreateBatchNo, but calls createRejectBatchNo and builds the body with 3
     * instead of 2.
     */
    public static Observable<BaseResponse> getRejectCreateBatchNo(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("cc26a209", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestRejectCreateBatchNo(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    private static ObservableSource requestRejectCreateBatchNo(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("701ee0f8", new Object[]{params, api});
        }
        return api.createRejectBatchNo(RequestBodyBuilder.createRequestBody(3, params));
    }
}
