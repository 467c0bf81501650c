/*
 * Wraps the OperateAPI calls as static RxJava methods, each returning an Observable that the
 * caller subscribes to. Almost every public method takes the same path: getApiObservable emits the
 * OperateAPI proxy, which is cached in operateApi after createApi first builds it from
 * DataClient's Retrofit. A flatMap then hands the proxy to a private helper, which turns the
 * argument map into a RequestBody through RequestBodyBuilder (or passes the map as is) and calls
 * one OperateAPI method. The chain is composed with a SchedulerTransformer over one AppExecutors
 * executor. Some methods first add fields to the map: device location through addLocationParams,
 * the current user's union code from XNUser, or fixed values. Most methods begin by checking the
 * shared static $ipChange; when it holds an IpChange, they return its ipc$dispatch result instead
 * of running their own body.
 */
package com.jaldedor.android.operate.data;

import android.support.annotation.NonNull;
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
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.operate.collection.model.CollectionBrandModel;
import com.jaldedor.android.operate.collection.model.CollectionConfigModel;
import com.jaldedor.android.operate.collection.model.CollectionStationModel;
import com.jaldedor.android.operate.data.model.CheckPickupModel;
import com.jaldedor.android.operate.data.model.PickupConfigModel;
import com.jaldedor.android.operate.data.model.WaybillPlatformModel;
import com.jaldedor.android.operate.delivery.model.MixSiteChangeModel;
import com.jaldedor.android.operate.delivery.model.MixSiteDefaultModel;
import com.jaldedor.android.operate.model.PhoneCustomerChangeModel;
import com.jaldedor.android.operate.model.ProblemScanWaybillModel;
import okhttp3.RequestBody;
import com.jaldedor.android.common.callback.MessageSendConditionCheckModel;
import com.jaldedor.android.operate.data.model.CollectAllocationModel;
import com.jaldedor.android.operate.data.model.GrayModel;
import com.jaldedor.android.operate.data.model.OrderDetailModel;
import com.jaldedor.android.operate.data.model.PieManagerModel;
import com.jaldedor.android.operate.data.model.SearchConfigModel;
import com.jaldedor.android.operate.model.BatchValidationResultModel;
import com.jaldedor.android.operate.model.HomeSearchModel;
import io.reactivex.functions.Function;
import java.io.File;
import static com.jaldedor.android.common.data.internal.RequestBodyBuilder.createRequestBody;
import static com.jaldedor.android.common.system.AppExecutors.get;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.operate.data.model.PhoneCallMoreWaybillModel;
import com.jaldedor.android.operate.data.model.SearchModel;
import com.jaldedor.android.operate.model.LightModel;
import com.jaldedor.android.operate.model.MoreBillRemindModel;
import com.jaldedor.android.operate.model.MorePackageNameModel;
import com.jaldedor.android.operate.model.MoreWayBillsModel;
import com.jaldedor.android.operate.model.OfflineSignBillModel;
import com.jaldedor.android.operate.model.OrderReceiveInfoModel;
import com.jaldedor.android.operate.model.ReceiverInfoModel;
import com.jaldedor.android.operate.model.SignResultModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.model.WaitToPickUpModel;
import com.jaldedor.android.operate.data.model.CheckPermissionModel;
import com.jaldedor.android.operate.data.model.PicRestoreModel;
import com.jaldedor.android.operate.model.HomeOrderDetailModel;
import com.jaldedor.android.operate.model.LogisticDetailModel;
import com.jaldedor.android.operate.model.ProblemDetailModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.ProblemUpdateModel;
import com.jaldedor.android.operate.model.RfidChangeBindModel;
import com.jaldedor.android.operate.model.SelfMentionReasonModel;
import com.jaldedor.android.operate.data.model.CustomerDetailModel;
import com.jaldedor.android.operate.data.model.LabelModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.DeviceLogExistConditionModel;
import com.jaldedor.android.operate.model.HomeBillMoreModel;
import com.jaldedor.android.operate.model.HomeReceivePhoneModel;
import com.jaldedor.android.operate.model.SearchCustomModel;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;
import com.jaldedor.android.common.net.model.ParcelOperateItemModel;
import com.jaldedor.android.operate.data.model.AssetModel;
import com.jaldedor.android.operate.data.model.DeliveryHomeModel;
import com.jaldedor.android.operate.data.model.IdentityCheckResultModel;
import com.jaldedor.android.operate.data.model.PersonalScanModel;
import com.jaldedor.android.operate.data.model.ReturnReceiptScanModel;
import com.jaldedor.android.operate.data.model.TaoTeResultModel;
import com.jaldedor.android.operate.data.model.WaybillSameCustomerCheckModel;
import com.jaldedor.android.operate.model.BatchMessageModel;
import com.jaldedor.android.operate.model.BatchNoModel;
import com.jaldedor.android.operate.model.DeliveryBrandConfigModel;
import com.jaldedor.android.operate.model.DeliveryHomePackagesModel;
import com.jaldedor.android.operate.model.DeviceVideoUrlModel;
import com.jaldedor.android.operate.model.RecordTimeModel;
import com.jaldedor.android.operate.model.StationHasOperateModel;
import com.jaldedor.android.operate.sorter.model.DeviceInfoModel;
import com.jaldedor.android.operate.sorter.model.MouthModel;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.widget.announcement.AnnouncementModel;
import com.jaldedor.android.operate.collection.model.AACLightOffModel;
import com.jaldedor.android.operate.collection.model.AACLightUpModel;
import com.jaldedor.android.operate.collection.model.SettlementConfigModel;
import com.jaldedor.android.operate.data.model.IotLightInfoModel;
import com.jaldedor.android.operate.data.model.IotSwitchConfigModel;
import com.jaldedor.android.operate.data.model.ShelfTailModel;
import com.jaldedor.android.operate.model.AssetType;
import com.jaldedor.android.operate.model.BatchUnbindLightBarModel;
import com.jaldedor.android.operate.sorter.fragment.DepartureResponse;
import com.jaldedor.android.operate.sorter.model.DepartureSendModel;
import com.jaldedor.android.operate.sorter.model.DepartureTaskModel;
import com.jaldedor.android.operate.sorter.model.PackageWaybillModel;

public class OperateData {

    /**
     * Each method reads this field once into a local, so the instanceof test and the ipc$dispatch
     * call act on the same object even if the field changes in between. When it holds an IpChange,
     * the method returns the dispatch result cast to its own return type, and its local body never
     * runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Map keys written by addLocationParams; these puts replace any lat or lng entries the caller
     * already placed in the map.
     */
    private static final String PARAM_LAT = "lat";
    private static final String PARAM_LNG = "lng";

    /**
     * Shared by every request method through getApiObservable. Only createApi writes it, and it
     * stays null until a Retrofit emission has passed through createApi.
     */
    private static OperateAPI operateApi;

    /**
     * The choice between the cached proxy and a fresh build is made when this method is called,
     * which is when a public method assembles its chain, not at subscription. So a chain assembled
     * while the cache is empty goes through DataClient.getOperateRetrofit even if another chain
     * has filled the cache by the time this one is subscribed.
     */
    private static Observable<OperateAPI> getApiObservable() {
        IpChange ipChange = $ipChange;
        // The instanceof test is already false for null, so a null field falls through to the
        // local body. The same guard, each with its own key and argument array, opens almost every
        // method below.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable<OperateAPI>) ipChange.ipc$dispatch("d26c47fd", new Object[0]);
        }
        OperateAPI api = operateApi;
        if (api != null) {
            // Once cached, the proxy is emitted straight to each subscriber with no further
            // Retrofit lookup, and every public method's flatMap receives this same instance.
            return Observable.just(api);
        }
        // Each Retrofit emission calls createApi, which replaces the cache, so the proxy kept is
        // the one built from the most recent emission.
        return DataClient.getOperateRetrofit().map(OperateData::createApi);
    }

    // Creates the API from the retrofit instance and caches it for later calls.
    private static OperateAPI createApi(Retrofit retrofit) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (OperateAPI) ipChange.ipc$dispatch("f411f028", new Object[]{retrofit});
        }
        // Storing the proxy before returning it is what lets the next getApiObservable call take
        // the Observable.just branch instead of going back to DataClient.
        operateApi = retrofit.create(OperateAPI.class);
        return operateApi;
    }

    /**
     * Writes into the caller's own map, not a copy, so the map still holds lat and lng after the
     * request. Callers run this before assembling the chain, so the location is read on the
     * calling thread even if the returned Observable is never subscribed.
     */
    private static void addLocationParams(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5a42121d", new Object[]{params});
            return;
        }
        // The return value of getLocationInfo is not used; the coordinates come from the two
        // getters read right after it. This call runs even when params is null.
        LocationHelper.getLocationInfo();
        // A null map is skipped here, but the caller's chain still continues and later hands that
        // same null to createRequestBody.
        if (params != null) {
            params.put(PARAM_LAT, LocationHelper.getLocationLat());
            params.put(PARAM_LNG, LocationHelper.getLocationLng());
        }
    }

    /**
     * Flat-maps the proxy into the request and composes a SchedulerTransformer over the networkIO
     * executor; every public method from here through getRejectCreateBatchNo does the same. The
     * lambda keeps a reference to params rather than a snapshot, so entries changed after this
     * call but before the proxy emits are the ones that get serialized and sent.
     */
    public static Observable<BaseResponse<AccountCheckPracticeModel>> checkAccountPracticeInfo(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("4bfe83c5", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestAccountPracticeInfo(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    /**
     * Serializes params with createRequestBody, passing 3 as the first argument, and returns the
     * checkAccountPractice source unchanged; no keys are added to the map here.
     */
    private static ObservableSource requestAccountPracticeInfo(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("69576afd", new Object[]{params, api});
        }
        return api.checkAccountPractice(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * Same pipeline and executor as checkAccountPracticeInfo; the String payload of the response
     * carries the value returned by queryPickUpMobile.
     */
    public static Observable<BaseResponse<String>> queryPickUpMobile(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("cec542ad", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestPickUpMobile(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    /**
     * Builds the body the same way as requestAccountPracticeInfo, with argument 3, and sends it to
     * queryPickUpMobile.
     */
    private static ObservableSource requestPickUpMobile(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("9997375e", new Object[]{params, api});
        }
        return api.queryPickUpMobile(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * Same pipeline as queryPickUpMobile, but its helper hands the raw map to OperateAPI instead
     * of a serialized body.
     */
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
        // params goes straight to queryDeviceAllPhones as a Map, so RequestBodyBuilder is not
        // involved in this call.
        return api.queryDeviceAllPhones(params);
    }

    /**
     * Returns CooperateContentModel data. The helper builds its body with argument 2, rather than
     * the 3 used by the phone helpers above.
     */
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
        // queryCooperateContent receives a body built with argument 2 from the caller's map.
        return api.queryCooperateContent(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * Same shape and body argument as getPayDeliverManList, but the helper calls
     * queryCooperateContentNew and the payload type is CooperateContentNewModel.
     */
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
     * The response is a raw BaseResponse with no model type, and the helper sends the map to
     * saveCustomerLabels rather than a query method.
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
        // Built with argument 3 and passed to saveCustomerLabels.
        return api.saveCustomerLabels(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * Fills the map that the Map overload then sends. Example: currWaybill "W2", preWaybill "U1",
     * a model with mode 1, an empty start code and owner code "C9", resetStartCode 0 and
     * isMsgRepeat true produce waybillNo W2, unionCode U1, isMsgRepeat 1, pickupModel 1, startCode
     * "0", ownerCode C9 and resetStartCode 0.
     */
    public static Observable<BaseResponse<WaybillInfoModel>> doMoveBound(String currWaybill, String preWaybill, PickupModel model, int resetStartCode, boolean isMsgRepeat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("de7c1f5d", new Object[]{currWaybill, preWaybill, model, Integer.valueOf(resetStartCode), Boolean.valueOf(isMsgRepeat)});
        }
        Map<String, Object> params = new HashMap<>();
        params.put("waybillNo", currWaybill);
        // The previous waybill argument is stored under the key unionCode, not under a waybill
        // key.
        params.put("unionCode", preWaybill);
        // The flag travels as the integer 1 or 0, not as a boolean value.
        params.put("isMsgRepeat", Integer.valueOf(isMsgRepeat ? 1 : 0));
        int pickUpMode = 0;
        String stationCode = "0";
        String customerJvCode = "";
        // A null model leaves the defaults in place: pickupModel 0, startCode "0" and ownerCode as
        // an empty string.
        if (model != null) {
            pickUpMode = model.getMode();
            String startCode = model.getStartCode();
            // Only the start code is checked with TextUtils.isEmpty before use; the owner code is
            // copied from the model without that check.
            if (!TextUtils.isEmpty(startCode)) {
                stationCode = startCode;
            }
            customerJvCode = model.getOwnerCode();
        }
        params.put("pickupModel", Integer.valueOf(pickUpMode));
        params.put("startCode", stationCode);
        params.put("ownerCode", customerJvCode);
        params.put("resetStartCode", Integer.valueOf(resetStartCode));
        // Sending goes through the Map overload, so both entry points share one request path, one
        // body argument and one executor.
        return doMoveBound(params);
    }

    /**
     * Public, so callers that already hold a complete map can skip the field assembly above. The
     * helper serializes the map with argument 2 and sends it to moveBound.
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

    /**
     * Builds a two-key map from its arguments at call time and posts it to cancelMoveBound with
     * body argument 2. No location or user data is added.
     */
    public static Observable<BaseResponse<MoveBoundModel>> cancelMoveBound(String waybillNo, String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("7bbe3f83", new Object[]{waybillNo, unionCode});
        }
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
     * The inventory calls from here through inventoryUpdateStatus share one pattern: the caller's
     * map, body argument 2 and the networkIO executor, each hitting a different OperateAPI method.
     * This one queries the task through queryInventory.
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

    /**
     * Sends the caller's map to createInventoryTask; the payload is the resulting
     * InventoryTaskModel.
     */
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

    /**
     * Each scan is posted to scanInventory and answered with a single InventoryListItemModel.
     */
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

    /**
     * Posts to deleteInventory; the payload is the Boolean from the response.
     */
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

    /**
     * Posts the caller's status map to updateInventoryStatus; Boolean payload.
     */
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
     * Batch signing goes through the batchSignOutInventory endpoint (inventory/signOut).
     */
    public static Observable<BaseResponse<Boolean>> inventoryBatchSign(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("a84f84b8", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> requestInventoryBatchSign(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().networkIO()));
    }

    /**
     * Unlike the inventory helpers above, this body is built with argument 3.
     */
    private static ObservableSource requestInventoryBatchSign(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("ee207df0", new Object[]{params, api});
        }
        return api.batchSignOutInventory(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * Returns a list of CustomerItemModel from queryCustomersByJvCode, using body argument 2.
     */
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
     * The inbound and outbound posts differ only in the OperateAPI method: this one calls
     * inboundDistribution, the next calls outboundDistribution. Both use body argument 2 and
     * return WaybillResultModel.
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

    /**
     * Sends body argument 2 to verifyNodeEmployee; the result is a NodeEmployeeVerifyModel.
     */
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

    /**
     * Returns a list of SiteModel from queryStationsByUnionCode, using body argument 2.
     */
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

    /**
     * Returns a list of DirectSiteModel from queryDirectStations, using body argument 3.
     */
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
     * Waybill and reject batch numbers come from separate endpoints with different body arguments:
     * 2 here for createWaybillBatchNo, and 3 in getRejectCreateBatchNo for createRejectBatchNo.
     * Both return a raw BaseResponse.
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
     * Sends the caller's map to createRejectBatchNo with body argument 3.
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

    /**
     * Adds device location to the caller's map, then posts it to scanDeliveryIn with body argument
     * 2. From here through postWaybillUpdateFeature, the chains use the AppExecutors
     * requestExecutor through a raw SchedulerTransformer instead of networkIO.
     */
    public static Observable<BaseResponse<WaybillResultModel>> postDeliveryWaybillInBound(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("c80447c", new Object[]{params});
        }
        // Runs at call time, so lat and lng reflect the location when the chain is built, not when
        // it is subscribed.
        addLocationParams(params);
        return getApiObservable().flatMap(apiService -> {
            return requestDeliveryInBound(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestDeliveryInBound(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("a05ead59", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        return apiService.scanDeliveryIn(body);
    }

    /**
     * The helper serializes the caller's map with argument 3 and calls listMixScanStations,
     * returning a list of SiteModel.
     */
    public static Observable<BaseResponse<List<SiteModel>>> getMixScanStationList(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("d011ed24", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestMixScanStationList(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestMixScanStationList(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("d09e79ba", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.listMixScanStations(body);
    }

    /**
     * The helper calls listDefaultPostmen with body argument 3, and the payload is a single
     * MixSiteDefaultModel rather than a list.
     */
    public static Observable<BaseResponse<MixSiteDefaultModel>> getMixScanDefaultSiteList(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("c29a2d30", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestMixScanDefaultSiteList(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestMixScanDefaultSiteList(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("de461b", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.listDefaultPostmen(body);
    }

    /**
     * Deletes through deleteDefaultPostman with body argument 3; Boolean payload.
     */
    public static Observable<BaseResponse<Boolean>> deleteMixScanDefaultSite(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("1b3b2bf9", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestDeleteMixScanDefaultSite(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestDeleteMixScanDefaultSite(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("311e127c", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.deleteDefaultPostman(body);
    }

    /**
     * Posts the caller's map to switchMixScanStation with body argument 3 and returns a
     * MixSiteChangeModel.
     */
    public static Observable<BaseResponse<MixSiteChangeModel>> switchMixScanStation(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("fc24f204", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestSwitchMixScanStation(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestSwitchMixScanStation(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("615ddedd", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.switchMixScanStation(body);
    }

    /**
     * Like postDeliveryWaybillInBound, this adds location to the caller's map first, then sends
     * body argument 2 to mixScan.
     */
    public static Observable<BaseResponse<WaybillResultModel>> deliveryMixScanInBound(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("a7fcb5ff", new Object[]{params});
        }
        addLocationParams(params);
        return getApiObservable().flatMap(apiService -> {
            return requestDeliveryMixScanInBound(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestDeliveryMixScanInBound(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("919dab3e", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        return apiService.mixScan(body);
    }

    /**
     * No location is added here; the map goes to scanTransitOutbound with body argument 3.
     */
    public static Observable<BaseResponse<WaybillResultModel>> transitScan(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("c8b36cc3", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestTransitScan(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestTransitScan(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("c1dd779f", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.scanTransitOutbound(body);
    }

    /**
     * Posts to scanProblemWaybill with body argument 3; the result is a ProblemScanWaybillModel.
     */
    public static Observable<BaseResponse<ProblemScanWaybillModel>> problemScan(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("89441e77", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestProblemScan(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestProblemScan(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("f21d4400", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.scanProblemWaybill(body);
    }

    /**
     * Location is added to the caller's map before it is sent to sendToOrDelivery with body
     * argument 2.
     */
    public static Observable<BaseResponse<WaybillResultModel>> postDeliveryOrSenderWaybillInBound(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("8ff7e164", new Object[]{params});
        }
        addLocationParams(params);
        return getApiObservable().flatMap(apiService -> {
            return requestDeliveryOrSenderInBound(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestDeliveryOrSenderInBound(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("1b959a66", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        return apiService.sendToOrDelivery(body);
    }

    /**
     * Location is added to the caller's map before it is sent to submitCollectionInbound with body
     * argument 2.
     */
    public static Observable<BaseResponse<WaybillResultModel>> postCollectWaybillInBound(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("9a972186", new Object[]{params});
        }
        addLocationParams(params);
        return getApiObservable().flatMap(apiService -> {
            return requestCollectInBound(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestCollectInBound(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("4bd566c7", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        return apiService.submitCollectionInbound(body);
    }

    /**
     * Sends body argument 3 to checkThirdPickupCode; the payload is a Boolean.
     */
    public static Observable<BaseResponse<Boolean>> postCheckThirdPickupCode(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("634a56cb", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestCheckThirdPickupCode(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestCheckThirdPickupCode(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("7c153328", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.checkThirdPickupCode(body);
    }

    /**
     * Returns a list of CollectionStationModel from listCollectionStations, using body argument 3.
     */
    public static Observable<BaseResponse<List<CollectionStationModel>>> getSecondCollectionList(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("5d7f678d", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestSecondCollectionList(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestSecondCollectionList(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("ac54ff89", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.listCollectionStations(body);
    }

    /**
     * Its helper, requestQueryTransitSiteListCall, calls queryCollectionStationByUnion with body
     * argument 3 and returns a list of CollectionStationModel.
     */
    public static Observable<BaseResponse<List<CollectionStationModel>>> requestQueryTransitSiteList(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("faf53194", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestQueryTransitSiteListCall(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestQueryTransitSiteListCall(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("dc94cbea", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.queryCollectionStationByUnion(body);
    }

    /**
     * Returns the single CollectionStationModel from addCollectionStation, using body argument 3.
     */
    public static Observable<BaseResponse<CollectionStationModel>> requestAddTransitSiteList(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("5964886d", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestAddTransitSite(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestAddTransitSite(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("cd4984b", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.addCollectionStation(body);
    }

    /**
     * Returns a BaseResponse of Object. Its helper, requestDeleteStation, calls
     * deleteCollectionStation with body argument 3.
     */
    public static Observable<BaseResponse<Object>> requestDeleleStation(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("607e63c1", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestDeleteStation(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestDeleteStation(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("3d1464ac", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.deleteCollectionStation(body);
    }

    /**
     * Fetches through getCollectionInboundInfo with body argument 3; the payload is a
     * WaybillResultModel.
     */
    public static Observable<BaseResponse<WaybillResultModel>> getCollectionInBoundInfo(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("25f0fb60", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestCollectionInBoundInfo(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestCollectionInBoundInfo(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("6d54310d", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.getCollectionInboundInfo(body);
    }

    /**
     * Calls getCollectionConfig on OperateAPI and returns CollectionConfigModel. Not to be
     * confused with this class's own getCollectionConfig, which calls
     * queryCollectAllocationConfig.
     */
    public static Observable<BaseResponse<CollectionConfigModel>> getCollectionConfigInfo(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("20789a6f", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestCollectionConfigInfo(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestCollectionConfigInfo(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("9d93fd6e", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.getCollectionConfig(body);
    }

    /**
     * Sends body argument 3 to checkPickupCode and returns a CheckPickupModel.
     */
    public static Observable<BaseResponse<CheckPickupModel>> postCheckCollectPickCode(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("a8bdd423", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestCheckCollectPickCode(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestCheckCollectPickCode(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("cdd3c9cf", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.checkPickupCode(body);
    }

    /**
     * Example: unionCode "" with RFID enabled and lightbar check-in mode 2 sends XNUser's union
     * code plus isLightOperate true; the same call with mode 1 sends only the union code.
     */
    public static Observable<BaseResponse<PickupConfigModel>> getPickupCodeConfig(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("4be59407", new Object[]{unionCode});
        }
        final Map<String, Object> params = new HashMap<>();
        // TextUtils.isEmpty treats null like an empty string, so both fall back to the logged-in
        // user's union code, read at call time.
        params.put("unionCode", TextUtils.isEmpty(unionCode) ? XNUser.getInstance().getUnionCode() : unionCode);
        // isLightOperate is added only when both settings match; otherwise the key is absent
        // rather than false.
        if (BizPrefUtils.isRfidEnabled() && BizPrefUtils.getLightbarCheckinMode() == 2) {
            params.put("isLightOperate", true);
        }
        return getApiObservable().flatMap(apiService -> {
            return requestPickupCodeConfig(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestPickupCodeConfig(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("fe139630", new Object[]{params, apiService});
        }
        // The map goes to queryPickupConfig as is, without a RequestBody.
        return apiService.queryPickupConfig(params);
    }

    /**
     * When the argument is null or empty, the stationCode key falls back to XNUser's union code.
     * The response is a BaseListResponse of CollectionBrandModel from queryCollectionBrands.
     */
    public static Observable<BaseListResponse<CollectionBrandModel>> getCollectionBrandSwitch(String stationCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("1afc594d", new Object[]{stationCode});
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("stationCode", TextUtils.isEmpty(stationCode) ? XNUser.getInstance().getUnionCode() : stationCode);
        return getApiObservable().flatMap(apiService -> {
            return requestCollectionBrandSwitch(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestCollectionBrandSwitch(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("2e536291", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.queryCollectionBrands(body);
    }

    /**
     * Posts the caller's map to deleteWaybill with body argument 2; raw response.
     */
    public static Observable<BaseResponse> postDeleteWaybillOrder(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("8349ee50", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestDeleteWaybillOrder(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestDeleteWaybillOrder(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("5e932ef2", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        return apiService.deleteWaybill(body);
    }

    /**
     * Sends to deleteOfflineBill with body argument 3, the same OperateAPI method that
     * deleteOfflineBill below uses. Here the transformer wraps the whole chain.
     */
    public static Observable<BaseResponse> requestDeleteWaybill(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("7160c337", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestDeleteOfflineBill(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestDeleteOfflineBill(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("8ed2fb53", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.deleteOfflineBill(body);
    }

    /**
     * Helper for postWaybillUpdateCustomer, declared ahead of it; sends body argument 2 to
     * updateWaybillCustomer.
     */
    private static ObservableSource requestWaybillUpdateCustomer(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("bf12c7b4", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        return apiService.updateWaybillCustomer(body);
    }

    /**
     * The result is a PhoneCustomerChangeModel, produced by requestWaybillUpdateCustomer above.
     */
    public static Observable<BaseResponse<PhoneCustomerChangeModel>> postWaybillUpdateCustomer(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("3438dd76", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestWaybillUpdateCustomer(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    /**
     * Sends body argument 3 to checkWaybillPlatform and returns a WaybillPlatformModel.
     */
    public static Observable<BaseResponse<WaybillPlatformModel>> postCheckWaybillPlatform(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("7a460272", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestCheckWaybillPlatform(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource requestCheckWaybillPlatform(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("ef529415", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.checkWaybillPlatform(body);
    }

    /**
     * Delegates to requestWaybillBatchData at the end of the class. That helper calls
     * updateWaybillFeature with body argument 3 and has no $ipChange guard of its own.
     */
    public static Observable<BaseResponse> postWaybillUpdateFeature(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("975be7c", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestWaybillBatchData(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource postUpdatingWaybillBatchRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("1f926076", new Object[]{params, operateAPI}) : operateAPI.updateWaybillFeature(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * From here through getWaybillDetail, the chains go back to the networkIO executor and use
     * anonymous Function classes. Their apply casts the emitted object to OperateAPI before
     * calling the private helper.
     */
    public static Observable<BaseResponse> postUploadingWaybillBatch(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("e56a3b0e", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                // The raw Function receives the emitted item as Object; the cast works because
                // getApiObservable only emits OperateAPI instances.
                return OperateData.postUploadingWaybillBatchRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Builds the body with argument 2, unlike most of the neighbouring batch helpers, which use 3.
     */
    private static ObservableSource postUploadingWaybillBatchRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("4fd22cd7", new Object[]{params, operateAPI}) : operateAPI.uploadWaybillBatch(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * Sends to confirmAllOfflineBills. confirmAllBillsSign further down sends to a different
     * method, confirmOfflineBills.
     */
    private static ObservableSource postUploadingSignOrReturnBatchNoRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("8011f938", new Object[]{params, operateAPI}) : operateAPI.confirmAllOfflineBills(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postUploadingSignOrReturnBatchNo(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("f4d8cc09", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.postUploadingSignOrReturnBatchNoRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 3 to checkMessageSendCondition.
     */
    private static ObservableSource messageSendCheckRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("b051c599", new Object[]{params, operateAPI}) : operateAPI.checkMessageSendCondition(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * The payload is MessageSendConditionCheckModel from the common callback package.
     */
    public static Observable<BaseResponse<MessageSendConditionCheckModel>> messageSendCheck(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("710ba9fa", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.messageSendCheckRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 3 to sendMessageAfterScan.
     */
    private static ObservableSource postSendScanBatchSmsRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("e09191fa", new Object[]{params, operateAPI}) : operateAPI.sendMessageAfterScan(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postSendScanBatchSms(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("5e816f", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.postSendScanBatchSmsRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 3 to sendInventoryMessage.
     */
    private static ObservableSource inventoryBatchSendSmsRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("10d15e5b", new Object[]{params, operateAPI}) : operateAPI.sendInventoryMessage(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> inventoryBatchSendSms(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("b085c40", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.inventoryBatchSendSmsRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 3 to setMobileSilent.
     */
    private static ObservableSource postStationMobilesSilentRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("41112abc", new Object[]{params, operateAPI}) : operateAPI.setMobileSilent(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postStationMobilesSilent(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("c260e2c1", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.postStationMobilesSilentRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * The body comes from createRequestBody over the map, not from a multipart file body; file
     * uploads go through uploadPic.
     */
    private static ObservableSource postAppOperatePicUploadRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("7150f71d", new Object[]{params, operateAPI}) : operateAPI.uploadPicture(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postAppOperatePicUpload(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("d12dbe2b", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.postAppOperatePicUploadRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Builds the multipart body with getPictureMultipartBody from the file map and string fields,
     * then posts it to uploadOperateFiles.
     */
    private static ObservableSource uploadPicRequest(Map fileMap, Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("a64352c8", new Object[]{fileMap, params, operateAPI}) : operateAPI.uploadOperateFiles(RequestBodyBuilder.getPictureMultipartBody(fileMap, params));
    }

    /**
     * The only method here that takes files: fileMap holds File values and params holds strings,
     * and both reach the multipart builder when the proxy emits.
     */
    public static Observable<BaseResponse> uploadPic(final Map<String, File> fileMap, final Map<String, String> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("d690b4c5", new Object[]{fileMap, params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.uploadPicRequest(fileMap, params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 3 to uploadOcrBadCase.
     */
    private static ObservableSource postAppOcrBadCaseInfoRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("a190c37e", new Object[]{params, operateAPI}) : operateAPI.uploadOcrBadCase(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postAppOcrBadCaseInfo(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("3519670d", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.postAppOcrBadCaseInfoRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 3 to batchSignDelivery.
     */
    private static ObservableSource postDeliveryBatchSignRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("d1d08fdf", new Object[]{params, operateAPI}) : operateAPI.batchSignDelivery(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postDeliveryBatchSign(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        // This guard omits the explicit null check but behaves the same, since instanceof is false
        // for null.
        if (ipChange$ instanceof IpChange) {
            return (Observable) ipChange$.ipc$dispatch("941c6810", new Object[]{params});
        }
        // Adds location to the caller's map before the chain is built, as the delivery inbound
        // methods do.
        addLocationParams(params);
        return getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.postDeliveryBatchSignRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 3 to batchIssueDelivery.
     */
    private static ObservableSource postDeliveryBatchIssueRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("139c0e46", new Object[]{params, operateAPI}) : operateAPI.batchIssueDelivery(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postDeliveryBatchIssue(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("71cdfa40", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.postDeliveryBatchIssueRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 3 to batchSignWaybills.
     */
    private static ObservableSource postBatchSignRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("43dbdaa7", new Object[]{params, operateAPI}) : operateAPI.batchSignWaybills(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postBatchSign(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("7899a9fc", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.postBatchSignRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 2 to checkBatchNoSign; the response type is HomeSearchModel.
     */
    private static ObservableSource postBatchSignCheckRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("741ba708", new Object[]{params, operateAPI}) : operateAPI.checkBatchNoSign(RequestBodyBuilder.createRequestBody(2, params));
    }

    public static Observable<BaseResponse<HomeSearchModel>> postBatchSignCheck(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("bd940922", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.postBatchSignCheckRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 3 to batchIssueCollection.
     */
    private static ObservableSource postCollectionBatchIssueRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("a45b7369", new Object[]{params, operateAPI}) : operateAPI.batchIssueCollection(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postCollectionBatchIssue(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("1a8cedd6", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.postCollectionBatchIssueRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * postBatchSendSms and signBatchSendSms reach the same OperateAPI method, sendBatchSms, with
     * the same body argument 3 and the same networkIO executor.
     */
    private static ObservableSource postBatchSendSmsRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("d49b3fca", new Object[]{params, operateAPI}) : operateAPI.sendBatchSms(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postBatchSendSms(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("ef6f007c", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.postBatchSendSmsRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Same request as postBatchSendSmsRequest, reached through signBatchSendSms.
     */
    private static ObservableSource signBatchSendSmsRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("4db0c2b", new Object[]{params, operateAPI}) : operateAPI.sendBatchSms(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> signBatchSendSms(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("9cb7ebf", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.signBatchSendSmsRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 3 to batchDeliveryToCollection.
     */
    private static ObservableSource postBatchDeliveryToCollectionRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("351ad88c", new Object[]{params, operateAPI}) : operateAPI.batchDeliveryToCollection(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postBatchDeliveryToCollection(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("d5d49c2c", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.postBatchDeliveryToCollectionRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 3 to submitBatchValidation; the raw response carries no model.
     */
    private static ObservableSource submitBatchValidationRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("655aa4ed", new Object[]{params, operateAPI}) : operateAPI.submitBatchValidation(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> submitBatchValidation(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("2e6d8eb8", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.submitBatchValidationRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Sends body argument 3 to queryBatchValidationResult, typed as BatchValidationResultModel.
     */
    private static ObservableSource queryBatchValidationResultRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("959a714e", new Object[]{params, operateAPI}) : operateAPI.queryBatchValidationResult(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse<BatchValidationResultModel>> queryBatchValidationResult(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("5d92374b", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.queryBatchValidationResultRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Returns PieManagerModel; its helper passes the map to queryPieWaybills without a
     * RequestBody.
     */
    public static Observable<BaseResponse<PieManagerModel>> getWaybillList(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("3aa3fef5", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.getWaybillListRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource getWaybillListRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("c5da3daf", new Object[]{params, operateAPI}) : operateAPI.queryPieWaybills(params);
    }

    /**
     * Sends body argument 3 to queryCollectAllocationConfig.
     */
    private static ObservableSource getCollectionConfigRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("f61a0a10", new Object[]{params, operateAPI}) : operateAPI.queryCollectAllocationConfig(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * The result type is CollectAllocationModel, unlike getCollectionConfigInfo above, which
     * returns CollectionConfigModel.
     */
    public static Observable<BaseResponse<CollectAllocationModel>> getCollectionConfig(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("38105cfd", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.getCollectionConfigRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * The gray, search-config, concat and collection-pie helpers from here through
     * getWaybillCollectionList pass the map directly, with no RequestBody.
     */
    private static ObservableSource getDeliveryGrayRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("2659d671", new Object[]{params, operateAPI}) : operateAPI.queryDeliveryGray(params);
    }

    /**
     * The map reaches queryDeliveryGray unchanged; GrayModel payload.
     */
    public static Observable<BaseResponse<GrayModel>> getDeliveryGray(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("2c992ca6", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.getDeliveryGrayRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource getSearchConfigRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("5699a2d2", new Object[]{params, operateAPI}) : operateAPI.queryHomeSearchConfig(params);
    }

    /**
     * The map reaches queryHomeSearchConfig unchanged; SearchConfigModel payload.
     */
    public static Observable<BaseResponse<SearchConfigModel>> getSearchConfig(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("1d85f833", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.getSearchConfigRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource getCollectNewCustomerConfigRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("86d96f33", new Object[]{params, operateAPI}) : operateAPI.queryPhoneConcatConfig(params);
    }

    /**
     * The map reaches queryPhoneConcatConfig unchanged; raw response.
     */
    public static Observable<BaseResponse> getCollectNewCustomerConfig(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("68ee5e47", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.getCollectNewCustomerConfigRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource getCollectNewCustomerGrayRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("b7193b94", new Object[]{params, operateAPI}) : operateAPI.queryConcatGray(params);
    }

    /**
     * The map reaches queryConcatGray unchanged; raw response.
     */
    public static Observable<BaseResponse> getCollectNewCustomerGray(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("87cada06", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.getCollectNewCustomerGrayRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource getWaybillCollectionListRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("e75907f5", new Object[]{params, operateAPI}) : operateAPI.queryPieCollectionWaybills(params);
    }

    /**
     * Same PieManagerModel response as getWaybillList, from queryPieCollectionWaybills.
     */
    public static Observable<BaseResponse<PieManagerModel>> getWaybillCollectionList(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("7f5e6877", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.getWaybillCollectionListRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Its helper, getWaybillDetailRequest, sits at the end of the class, calls queryOrderDetail
     * with body argument 3 and has no $ipChange guard.
     */
    public static Observable<BaseResponse<OrderDetailModel>> getWaybillDetail(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("df053d62", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object api) throws Exception {
                return OperateData.getWaybillDetailRequest(params, (OperateAPI) api);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }


    /**
     * 补全运单基本信息
     *
     * @param body 请求参数
     * @return 运单信息
     */
    @NonNull
    public static Observable<BaseResponse<OrderReceiveInfoModel>> updateWaybillDetailInfo(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("7e570347", new Object[]{body});
        }
        // From here through getSearchCheckMoreList, the chains use the ioExecutor, reached through
        // the static import get(), which is AppExecutors.get.
        return getApiObservable().flatMap(api -> requestWaybillDetailUpdate(body, api))
                .compose(new SchedulerTransformer<>(get().ioExecutor()));
    }

    private static ObservableSource requestWaybillDetailUpdate(Map<String, Object> data, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("47d8a0b7", new Object[]{data, operateAPI});
        } else {
            // The int and Map casts change nothing; the body is built with argument 3 and sent to
            // updateOrderDetail.
            return operateAPI.updateOrderDetail(createRequestBody((int) 3, (Map<String, Object>) data));
        }
    }


    /**
     * 撤销签出
     *
     * @param body 请求参数
     * @return 撤销签出结果
     */
    @NonNull
    public static Observable<BaseResponse> revokeSignOut(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("6881e8", new Object[]{body});
        } else {
            // Revocation posts to signOutInventory with body argument 2.
            return getApiObservable().flatMap(api -> requestRevokeSignOut(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    private static ObservableSource requestRevokeSignOut(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("78186d18", new Object[]{body, operateAPI});
        } else {
            return operateAPI.signOutInventory(createRequestBody((int) 2, (Map<String, Object>) body));
        }
    }


    /**
     * 手动签操作
     *
     * @param body 请求参数
     * @return 签出结果
     */
    public static Observable<BaseResponse> manualSign(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("435be330", new Object[]{body});
        } else {
            // Location is written into body before the chain is built, so the caller's map holds
            // lat and lng afterwards.
            OperateData.addLocationParams(body);
            return getApiObservable().flatMap(api -> requestManualSign(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    private static ObservableSource requestManualSign(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("a8583979", new Object[]{body, operateAPI});
        } else {
            // Sends body argument 2 to manualSign on OperateAPI.
            return operateAPI.manualSign(createRequestBody((int) 2, (Map<String, Object>) body));
        }
    }


    /**
     * 查询站点下多单运单
     *
     * @param body 请求参数
     * @return 多单运单
     */
    @NonNull
    public static Observable<BaseResponse<MoreWayBillsModel>> getOneMoreWayBill(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("7e26dbe2", new Object[]{body});
        } else {
            // Its helper sends body argument 2 to queryMoreWaybillsToSign; MoreWayBillsModel
            // payload.
            return getApiObservable().flatMap(api -> requestOneMoreWayBill(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    private static ObservableSource requestOneMoreWayBill(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("d89805da", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryMoreWaybillsToSign(createRequestBody((int) 2, (Map<String, Object>) body));
        }
    }


    /**
     * 通过手机号点亮设备
     *
     * @param phone 收件人手机号码
     * @return 信息
     */
    @NonNull
    public static Observable<BaseResponse<LightModel>> invokeLightByPhoneNumber(@NonNull String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("728a6a48", new Object[]{phone});
        }
        // Builds the map at call time from unionCode from XNUser, the phone, and the fixed values
        // source "dc" and from "app". queryRfidCountByPhoneNumber builds the same four keys.
        Map<String, Object> temp = new HashMap<>();
        temp.put("unionCode", XNUser.getInstance().getUnionCode());
        temp.put("receiverPhone", phone);
        temp.put("source", "dc");
        temp.put("from", "app");
        return getApiObservable().flatMap(api -> requestLightByPhone(temp, api))
                .compose(new SchedulerTransformer<>(get().ioExecutor()));
    }

    private static ObservableSource requestLightByPhone(Map<String, Object> temp, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("8d7d23b", new Object[]{temp, operateAPI});
        } else {
            // Sends body argument 2 to lightUpByPhone; LightModel payload.
            return operateAPI.lightUpByPhone(createRequestBody((int) 2, temp));
        }
    }


    /**
     * 通过手机号灭灯
     *
     * @param phone 收件人手机号码
     * @return 灭灯结果
     */
    @NonNull
    public static Observable<BaseResponse> invokeLightOffByPhoneNumber(@NonNull String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("3d228cd5", new Object[]{phone});
        }
        // Uses different key names from the light-up call, siteCode and phoneNo, and the helper
        // builds the body with argument 3 instead of 2.
        Map<String, Object> temp = new HashMap<>();
        temp.put("siteCode", XNUser.getInstance().getUnionCode());
        temp.put("phoneNo", phone);
        return getApiObservable().flatMap(api -> requestLightOffByPhone(temp, api))
                .compose(new SchedulerTransformer<>(get().ioExecutor()));
    }

    private static ObservableSource requestLightOffByPhone(Map<String, Object> temp, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("39179e9c", new Object[]{temp, operateAPI});
        } else {
            return operateAPI.lightOffByPhone(createRequestBody((int) 3, temp));
        }
    }


    /**
     * 查询手机号关联Rfid数量
     *
     * @param phone 收件人手机号码
     * @return RFID数量
     */
    @NonNull
    public static Observable<BaseResponse<Integer>> queryRfidCountByPhoneNumber(@NonNull String phone) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("bc4ec96e", new Object[]{phone});
        }
        // Same four entries as invokeLightByPhoneNumber; the helper sends body argument 2 to
        // countRfidByPhone and gets an Integer payload.
        Map<String, Object> temp = new HashMap<>();
        temp.put("unionCode", XNUser.getInstance().getUnionCode());
        temp.put("receiverPhone", phone);
        temp.put("source", "dc");
        temp.put("from", "app");
        return getApiObservable().flatMap(api -> requestRfidCountByPhone(temp, api))
                .compose(new SchedulerTransformer<>(get().ioExecutor()));
    }

    private static ObservableSource requestRfidCountByPhone(Map<String, Object> temp, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("69576afd", new Object[]{temp, operateAPI});
        } else {
            return operateAPI.countRfidByPhone(createRequestBody((int) 2, temp));
        }
    }


    /**
     * 签收
     *
     * @param body 请求参数
     * @return 签收结果
     */
    @NonNull
    public static Observable<BaseResponse<SignResultModel>> sign(@NonNull Map<String, Object> body) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("c4a13fd6", new Object[]{body});
        } else {
            OperateData.addLocationParams(body);
            // There is no transformer on the outer chain. requestSign composes it onto the
            // signStationResult source only, so getApiObservable and the flatMap step run wherever
            // the caller subscribes.
            return getApiObservable().flatMap((OperateAPI api) -> requestSign(body, api));
        }

    }

    private static ObservableSource requestSign(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("9997375e", new Object[]{body, operateAPI});
        } else {
            // The body uses argument 2 and carries the lat and lng added by sign.
            return operateAPI.signStationResult(createRequestBody((int) 2, (Map<String, Object>) body))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    /**
     * 提醒用户查询更多运单信息
     *
     * @param body 请求参数
     * @return 提醒信息
     */
    @NonNull
    public static Observable<BaseResponse<MoreBillRemindModel>> requestMoreBillRemind(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("3c673e23", new Object[]{body});
        } else {
            // As in sign, the transformer sits in the helper around remindOneMore, which is sent
            // body argument 3.
            return getApiObservable().flatMap(api -> sendMoreBillRemind(body, api));
        }

    }

    private static ObservableSource sendMoreBillRemind(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("c9d703bf", new Object[]{body, operateAPI});
        } else {
            return operateAPI.remindOneMore(createRequestBody((int) 3, (Map<String, Object>) body)).compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }


    /**
     * 查询该收件人是否有其他包裹
     *
     * @param body 请求参数
     * @return 包裹信息
     */
    @NonNull
    public static Observable<BaseResponse<MorePackageNameModel>> queryOneMoreReceiverInfo(@NonNull Map<String, Object> body) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("59dd33e3", new Object[]{body});
        } else {
            // The transformer sits in the helper, around queryOneMoreReceiverInfo with body
            // argument 3.
            return getApiObservable().flatMap(operateAPI -> sendOneMoreReceiverInfoQuery(body, operateAPI));
        }

    }

    private static ObservableSource sendOneMoreReceiverInfoQuery(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("f34f5a25", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryOneMoreReceiverInfo(createRequestBody((int) 3, (Map<String, Object>) body))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }


    /**
     * 集货点线下收件
     *
     * @return 集货点列表
     */
    @NonNull
    public static Observable<BaseResponse<List<StationReasonModel>>> getCollectionPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("c0284c78", new Object[0]);
        } else {
            // Takes no parameters: the method reference calls queryCollectionPoints on the emitted
            // proxy.
            return getApiObservable().flatMap(OperateAPI::queryCollectionPoints)
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }

    }


    /**
     * 获取线下签单列表
     *
     * @param body 请求参数
     * @return 线下签单列表
     */
    @NonNull
    public static Observable<BaseResponse<OfflineSignBillModel>> getOfflineBills(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("48a85cb4", new Object[]{body});
        } else {
            // The transformer is applied in the helper around queryOfflineBills, which receives
            // body argument 3.
            return getApiObservable().flatMap(api -> sendOfflineBillsQuery(body, api));
        }

    }

    private static ObservableSource sendOfflineBillsQuery(Map<String, Object> body, OperateAPI operateAPI) throws Exception {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("238f2686", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryOfflineBills(createRequestBody((int) 3, (Map<String, Object>) body))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }


    /**
     * 删除本站点下的线下签单列表
     *
     * @param body 请求参数
     * @return 删除结果
     */
    @NonNull
    public static Observable<BaseResponse> deleteOfflineBill(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("aa94a674", new Object[]{body});
        } else {
            // Reaches deleteOfflineBill with body argument 3, as requestDeleteWaybill does, but
            // with the transformer inside the helper rather than around the whole chain.
            return getApiObservable().flatMap(api -> sendDeleteOfflineBill(body, api));
        }

    }

    private static ObservableSource sendDeleteOfflineBill(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("53cef2e7", new Object[]{body, operateAPI});
        } else {
            return operateAPI.deleteOfflineBill(createRequestBody((int) 3, (Map<String, Object>) body))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }


    /**
     * 批量确认线下签单
     *
     * @param body 请求参数
     * @return 确认结果
     */
    @NonNull
    public static Observable<BaseResponse> confirmAllBillsSign(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("e231b14b", new Object[]{body});
        } else {
            // The transformer is applied in the helper around confirmOfflineBills, which receives
            // body argument 3.
            return getApiObservable().flatMap(api -> sendConfirmAllBillsSign(body, api));
        }
    }

    private static ObservableSource sendConfirmAllBillsSign(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("840ebf48", new Object[]{body, operateAPI});
        } else {
            return operateAPI.confirmOfflineBills(createRequestBody((int) 3, (Map<String, Object>) body))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }


    /**
     * 待揽件列表
     *
     * @param body 请求参数
     * @return 待揽件运单列表对象
     */
    @NonNull
    public static Observable<BaseResponse<WaitToPickUpModel>> getWaitToPickupListData(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a4d97c09", new Object[]{body});
        } else {
            // The helper hands the map to queryWaitToPickUp directly, without a RequestBody.
            return getApiObservable().flatMap(operateAPI -> sendWaitToPickupList(body, operateAPI))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }

    }

    private static ObservableSource sendWaitToPickupList(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("b44e8ba9", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryWaitToPickUp(body);
        }
    }


    /**
     * 待揽件批量处理
     *
     * @param body 请求参数
     * @return 批量处理结果
     */
    @NonNull
    public static Observable<BaseResponse> postWaitToPickUpBatchOperate(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("1bbdba9d", new Object[]{body});
        } else {
            // Adds location to the caller's map before the batch operation is sent to
            // batchOperateWaitToPickUp with body argument 3.
            OperateData.addLocationParams(body);
            return getApiObservable().flatMap(api -> sendWaitToPickUpBatchOperate(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }

    }

    private static ObservableSource sendWaitToPickUpBatchOperate(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("e48e580a", new Object[]{body, operateAPI});
        } else {
            return operateAPI.batchOperateWaitToPickUp(createRequestBody((int) 3, (Map<String, Object>) body));
        }
    }


    /**
     * 补图凭证
     *
     * @param body 请求参数
     * @return 补图结果
     */
    @NonNull
    public static Observable<BaseResponse> repairBillPhoto(@NonNull Map<String, Object> body) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("643c3d95", new Object[]{body});
        } else {
            // Sends body argument 3 to repairSignPicture; repairLogisticsPhoto below uses
            // repairSignPictureUpload instead.
            return getApiObservable().flatMap(api -> sendRepairBillPhoto(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }


    }

    private static ObservableSource sendRepairBillPhoto(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("14ce246b", new Object[]{body, operateAPI});
        } else {
            return operateAPI.repairSignPicture(createRequestBody((int) 3, (Map<String, Object>) body));
        }
    }


    /**
     * 获取集货出库待组建包数量
     *
     * @param body 请求参数
     * @return 待组建包数量
     */
    @NonNull
    public static Observable<BaseResponse> getBatchCollectionCount(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("e15f18a6", new Object[]{body});
        } else {
            // Sends body argument 3 to queryBatchDeliveryToCollectionCount; the count arrives in a
            // raw BaseResponse.
            return getApiObservable().flatMap(api -> sendBatchCollectionCount(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    private static ObservableSource sendBatchCollectionCount(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("450df0cc", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryBatchDeliveryToCollectionCount(createRequestBody((int) 3, (Map<String, Object>) body));
        }
    }


    /**
     * 集货签收批量出库待签收数量查询
     *
     * @param body 请求参数
     * @return 待签收数量
     */
    @NonNull
    public static Observable<BaseResponse> getCollectionSignBatchOutBoundCount(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("2dbfb89d", new Object[]{body});
        } else {
            // Sends body argument 3 to queryBatchCollectionSignCount; raw response.
            return getApiObservable().flatMap(api -> sendCollectionSignBatchOutBoundCount(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }

    }

    private static ObservableSource sendCollectionSignBatchOutBoundCount(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("754dbd2d", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryBatchCollectionSignCount(createRequestBody((int) 3, (Map<String, Object>) body));
        }
    }


    /**
     * 退货列表
     *
     * @param body 请求参数
     * @return 退货列表对象
     */
    @NonNull
    public static Observable<BaseResponse<PieManagerModel>> getReturnList(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("50dba94f", new Object[]{body});
        } else {
            // The helper passes the map directly to queryReturnList; PieManagerModel payload.
            return getApiObservable().flatMap(api -> sendReturnList(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    private static ObservableSource sendReturnList(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("a58d898e", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryReturnList(body);
        }
    }


    /**
     * 查询退货列表搜索条件
     *
     * @return 搜索条件列表
     */
    @NonNull
    public static Observable<BaseResponse<List<ParcelSearchConditionModel>>> getReturnSearchCondition() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("2f3d38e9", new Object[0]);
        } else {
            // A method reference with no parameters; AppExecutors.get() here is the same accessor
            // as the static get() used above.
            return getApiObservable().flatMap(OperateAPI::getReturnListSearchCondition)
                    .compose(new SchedulerTransformer<>(AppExecutors.get().ioExecutor()));
        }

    }

    /**
     * 查询收件人手机
     *
     * @param body 请求参数
     * @return 收件人手机号
     */
    @NonNull
    public static Observable<BaseResponse<String>> getReceiverPhone(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("6ffd090a", new Object[]{body});
        } else {
            // Sends body argument 2 to queryReceiverPhone; the phone comes back as a String
            // payload.
            return getApiObservable().flatMap(operateAPI -> sendReceiverPhone(body, operateAPI))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }

    }

    private static ObservableSource sendReceiverPhone(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("d5cd55ef", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryReceiverPhone(createRequestBody((int) 2, (Map<String, Object>) body));
        }
    }


    /**
     * 查询收件人信息
     *
     * @param body 请求参数，会补充 unionCode
     * @return 收件人信息
     */
    @NonNull
    public static Observable<BaseResponse<ReceiverInfoModel>> getReceiverInfo(@NonNull Map<String, Object> body) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("3d6d3a20", new Object[]{body});
        } else {
            // Overwrites any unionCode in the caller's own map with XNUser's current union code
            // before the chain is built.
            body.put("unionCode", XNUser.getInstance().getUnionCode());
            return getApiObservable().flatMap(api -> sendReceiverInfo(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    private static ObservableSource sendReceiverInfo(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("60d2250", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryReceiverInfo(createRequestBody((int) 2, (Map<String, Object>) body));
        }
    }


    /**
     * 查询收件人详细信息
     *
     * @param body 请求参数，会补充 unionCode
     * @return 收件人信息模型
     */
    @NonNull
    public static Observable<BaseResponse<ReceiverInfoModel>> getDetailReceiverInfo(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("128d330f", new Object[]{body});
        } else {
            // Same overwrite as getReceiverInfo; the helper then calls queryReceiverInfoDetail
            // instead of queryReceiverInfo.
            body.put("unionCode", XNUser.getInstance().getUnionCode());
            return getApiObservable().flatMap(api -> sendDetailReceiverInfo(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    private static ObservableSource sendDetailReceiverInfo(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("364ceeb1", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryReceiverInfoDetail(createRequestBody((int) 2, (Map<String, Object>) body));
        }
    }


    /**
     * 查询电话关联的多单运单
     *
     * @param body 请求参数
     * @return 多单运单信息
     */
    @NonNull
    public static Observable<BaseResponse<PhoneCallMoreWaybillModel>> getPhoneCallMoreWaybill(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("fa463a88", new Object[]{body});
        } else {
            // Sends body argument 3 to queryPhoneMoreWaybills.
            return getApiObservable().flatMap(api -> sendPhoneCallMoreWaybill(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }

    }

    private static ObservableSource sendPhoneCallMoreWaybill(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("668cbb12", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryPhoneMoreWaybills(createRequestBody((int) 3, (Map<String, Object>) body));
        }
    }


    /**
     * 查询更多搜索结果
     *
     * @param body 请求参数
     * @return 搜索结果
     */
    @NonNull
    public static Observable<BaseResponse<SearchModel>> getSearchCheckMoreList(@NonNull Map<String, Object> body) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("2f7df6d6", new Object[]{body});
        } else {
            // Its helper, fetchTransitScanMap at the end of the class, passes body straight to
            // queryWaybillsByPhone without a RequestBody and without an $ipChange guard.
            return getApiObservable().flatMap(api -> fetchTransitScanMap(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    private static OperateAPI operateAPI;


    /**
     * 获取中转扫描运单列表。
     */
    public static Observable<BaseResponse<SearchModel>> getTransitScanList(Map<String, Object> params) {
        // From here to the end, the chains use the requestExecutor. The helper passes the map
        // straight to queryTransitScanWaybills.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("4953a93b", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestTransitScanList(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<SearchModel>> requestTransitScanList(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("c70c53d4", new Object[]{map, api});
        }
        return api.queryTransitScanWaybills(map);
    }

    /**
     * 揽件查询订单
     *
     * @param params 查询条件
     */
    public static Observable<BaseResponse<SearchModel>> getSearchCollectionWaybills(Map<String, Object> params) {
        // The map is passed directly to queryCollectionSearchWaybills.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("73263a5a", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestSearchCollectionWaybills(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<SearchModel>> requestSearchCollectionWaybills(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("f74c2035", new Object[]{map, api});
        }
        return api.queryCollectionSearchWaybills(map);
    }

    /**
     * 查询订单
     *
     * @param params 查询条件
     */
    public static Observable<BaseResponse<SearchModel>> getSearchWaybills(Map<String, Object> params) {
        // The map is passed directly to querySearchWaybills.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("aa2fd458", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestSearchWaybills(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<SearchModel>> requestSearchWaybills(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("278bec96", new Object[]{map, api});
        }
        return api.querySearchWaybills(map);
    }

    /**
     * 首页查询订单
     *
     * @param params 查询条件
     */
    public static Observable<BaseResponse<SearchModel>> getHomeSearchWaybills(Map<String, Object> params) {
        // The map is passed directly to queryHomeSearchWaybills.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("ac1faf39", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestHomeSearchWaybills(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<SearchModel>> requestHomeSearchWaybills(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("57cbb8f7", new Object[]{map, api});
        }
        return api.queryHomeSearchWaybills(map);
    }

    /**
     * 检验操作权限
     */
    public static Observable<BaseResponse<CheckPermissionModel>> checkOperatePermission(String unionCode) {
        // Takes a bare union code; the single-key map is built later, inside the helper.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("1644c231", new Object[]{unionCode});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestOperatePermission(unionCode, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<CheckPermissionModel>> requestOperatePermission(String unionCode, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("ad7542b5", new Object[]{unionCode, api});
        }
        // Built when the proxy is emitted, once per emission; a null unionCode is still put as an
        // entry.
        Map<String, Object> map = new HashMap<>();
        map.put("unionCode", unionCode);
        return api.checkOperatePermission(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * 还原图片压缩链接
     *
     * @return 新的URL
     */
    public static Observable<BaseResponse<PicRestoreModel>> imgRestore(String url) {
        // Takes one url; the helper wraps it in a single-key map and sends body argument 3 to
        // restorePicture.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("6a840131", new Object[]{url});
        }

        return getApiObservable()
                .flatMap(sampleAPI -> requestImgRestore(url, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));

    }

    private static ObservableSource<BaseResponse<PicRestoreModel>> requestImgRestore(String url, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("7dbe0eb4", new Object[]{url, api});
        }
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        return api.restorePicture(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * @return 首页订单详请
     */
    public static Observable<BaseResponse<HomeOrderDetailModel>> getHomeDetail(Map<String, Object> params) {
        // Sends body argument 2 to queryHomeOrderDetail.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("1e73dbed", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestHomeDetail(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<HomeOrderDetailModel>> requestHomeDetail(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("880b8558", new Object[]{map, api});
        }
        return api.queryHomeOrderDetail(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * RFID 校验，根据物理RFID获取电子面单号
     *
     * @param params 参数
     * @return 电子面单result
     */
    public static Observable<BaseResponse<WaybillResultModel>> rfidQuery(Map<String, Object> params) {
        // Sends body argument 2 to queryRfidWaybill; the result is a WaybillResultModel.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("5c1d545a", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestRfidQuery(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<WaybillResultModel>> requestRfidQuery(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("b84b51b9", new Object[]{map, api});
        }
        return api.queryRfidWaybill(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * 开启RFID
     */
    public static Observable<BaseResponse<String>> rfidLightOn(Map<String, Object> params) {
        // Sends body argument 2 to lightOnRfid; String payload.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("15971dad", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestRfidLightOn(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<String>> requestRfidLightOn(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("e88b1e1a", new Object[]{map, api});
        }
        return api.lightOnRfid(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * Returns a Boolean from changeRfidBinding. newRfidChangeBinding adds the same fields but
     * calls changeRfidBindingApp and returns RfidChangeBindModel.
     */
    public static Observable<BaseResponse<Boolean>> rfidChangeBinding(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("52fe8f4d", new Object[]{params});
        }
        // 添加设备来源和操作人
        if (null != params) {
            // Written into the caller's map, replacing any deviceSource or operatorName it held;
            // operatorName is XNUser's user name at call time. A null map skips both puts and is
            // still handed to the helper.
            params.put("deviceSource", "XN_APP");
            params.put("operatorName", XNUser.getInstance().getUserName());
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestRfidChangeBinding(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<Boolean>> requestRfidChangeBinding(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("18caea7b", new Object[]{map, api});
        }
        return api.changeRfidBinding(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * RFID换绑
     *
     * @param params 参数
     * @return 绑定结果
     */
    public static Observable<BaseResponse<RfidChangeBindModel>> newRfidChangeBinding(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("637f9d0d", new Object[]{params});
        }

        // 添加设备来源和操作人
        if (null != params) {
            // Same two fields as rfidChangeBinding, written into the caller's map at call time.
            params.put("deviceSource", "XN_APP");
            params.put("operatorName", XNUser.getInstance().getUserName());
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestNewRfidChangeBinding(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<RfidChangeBindModel>> requestNewRfidChangeBinding(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("490ab6dc", new Object[]{map, api});
        }
        return api.changeRfidBindingApp(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * 异常件编辑
     *
     * @param params 参数
     */
    public static Observable<BaseResponse<ProblemUpdateModel>> abnormalEdit(Map<String, Object> params) {
        // Sends body argument 3 to editProblem; ProblemUpdateModel result.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("35913401", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestAbnormalEdit(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<ProblemUpdateModel>> requestAbnormalEdit(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("794a833d", new Object[]{map, api});
        }
        return api.editProblem(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * Sends body argument 2 to findCustomersNotAuto; list response.
     */
    public static Observable<BaseListResponse<CustomerItemModel>> findCustomer(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("8a4fb49c", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestFindCustomer(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseListResponse<CustomerItemModel>> requestFindCustomer(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("a98a4f9e", new Object[]{map, api});
        }
        return api.findCustomersNotAuto(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * 获取驳回件理由
     *
     * @param params 参数
     * @return 数据
     */
    public static Observable<BaseListResponse<StationReasonModel>> getReturnScanReasonListData(Map<String, Object> params) {
        // Sends body argument 2 to queryRejectReasons; list of StationReasonModel.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("6b0947e4", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestReturnScanReasonList(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseListResponse<StationReasonModel>> requestReturnScanReasonList(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("eb55ce05", new Object[]{map, api});
        }
        return api.queryRejectReasons(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * 获取各种问题件类型
     *
     * @param params 参数
     * @return 数据
     */
    public static Observable<BaseListResponse<ProblemTypeAndReasonModel>> getProblemTypes(Map<String, Object> params) {
        // Types and reasons share ProblemTypeAndReasonModel. Types come from queryProblemTypes and
        // reasons from queryProblemReasons, both with body argument 3.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("3332d423", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestProblemTypes(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseListResponse<ProblemTypeAndReasonModel>> requestProblemTypes(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("1b959a66", new Object[]{map, api});
        }
        return api.queryProblemTypes(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 获取各种问题理由
     *
     * @param params 参数
     * @return 数据
     */
    public static Observable<BaseListResponse<ProblemTypeAndReasonModel>> getProblemReason(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("a3f04186", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestProblemReason(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseListResponse<ProblemTypeAndReasonModel>> requestProblemReason(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("4bd566c7", new Object[]{map, api});
        }
        return api.queryProblemReasons(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * Sends body argument 3 to queryProblemDetail.
     */
    public static Observable<BaseResponse<ProblemDetailModel>> getProblemDetail(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("32755559", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestProblemDetail(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<ProblemDetailModel>> requestProblemDetail(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("7c153328", new Object[]{map, api});
        }
        return api.queryProblemDetail(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 提交问题件
     *
     * @param params 参数
     * @return 数据
     */
    public static Observable<BaseResponse> doProblem(Map<String, Object> params) {
        // Sends body argument 3 to reportStationProblem; raw response.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("bcd2519f", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestDoProblem(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse> requestDoProblem(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("ac54ff89", new Object[]{map, api});
        }
        return api.reportStationProblem(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 提交自提件
     *
     * @param params 参数
     * @return 数据
     */
    public static Observable<BaseResponse> doSelfMention(Map<String, Object> params) {
        // Sends body argument 3 to transferToSelfMention.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("3a2e2860", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestDoSelfMention(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse> requestDoSelfMention(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("dc94cbea", new Object[]{map, api});
        }
        return api.transferToSelfMention(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 获取自提件理由
     *
     * @param params 参数
     * @return 数据
     */
    public static Observable<BaseListResponse<SelfMentionReasonModel>> getSelfMentionReason(Map<String, Object> params) {
        // Sends body argument 3 to querySelfMentionReasons.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("fd786607", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestSelfMentionReason(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseListResponse<SelfMentionReasonModel>> requestSelfMentionReason(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("cd4984b", new Object[]{map, api});
        }
        return api.querySelfMentionReasons(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 补传物流照片
     *
     * @param params 参数
     * @return 数据
     */
    public static Observable<BaseResponse> repairLogisticsPhoto(Map<String, Object> params) {
        // Sends body argument 3 to repairSignPictureUpload.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("56e27167", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestRepairLogisticsPhoto(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse> requestRepairLogisticsPhoto(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("3d1464ac", new Object[]{map, api});
        }
        return api.repairSignPictureUpload(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 修改手机号
     *
     * @param params 参数
     * @return 修改成功的信息
     */
    public static Observable<BaseResponse<OrderReceiveInfoModel>> updatePhone(Map<String, Object> params) {
        // Sends body argument 2 to updateReceiverPhone and returns the updated
        // OrderReceiveInfoModel.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("b51426e", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestUpdatePhone(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseResponse<OrderReceiveInfoModel>> requestUpdatePhone(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("6d54310d", new Object[]{map, api});
        }
        return api.updateReceiverPhone(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * 获取物流明细
     */
    public static Observable<BaseListResponse<LogisticDetailModel>> getLogisticsList(Map<String, Object> params) {
        // The logistics and device-log queries from here through getTimeRangeDeviceLogList pass
        // the map directly to OperateAPI, and each returns a list of LogisticDetailModel. This one
        // calls queryAppLogistics.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("d9da2538", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestLogisticsList(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseListResponse<LogisticDetailModel>> requestLogisticsList(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("9d93fd6e", new Object[]{map, api});
        }
        return api.queryAppLogistics(map);
    }

    /**
     * 获取物流明细(快递公司使用)
     */
    public static Observable<BaseListResponse<LogisticDetailModel>> getExpressLogisticsList(Map<String, Object> params) {
        // Calls queryExpressLogistics with the raw map.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("558b651c", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestExpressLogisticsList(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseListResponse<LogisticDetailModel>> requestExpressLogisticsList(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("cdd3c9cf", new Object[]{map, api});
        }
        return api.queryExpressLogistics(map);
    }

    /**
     * 设备操作记录
     */
    public static Observable<BaseListResponse<LogisticDetailModel>> getHardwareRecordList(Map<String, Object> params) {
        // Calls queryDeviceLogs with the raw map.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("3dfa5906", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestHardwareRecordList(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource<BaseListResponse<LogisticDetailModel>> requestHardwareRecordList(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("fe139630", new Object[]{map, api});
        }
        return api.queryDeviceLogs(map);
    }

    /**
     * 按时间范围查询设备日志列表
     */
    public static Observable<BaseListResponse<LogisticDetailModel>> getTimeRangeDeviceLogList(Map<String, Object> params) {
        // Calls queryDeviceLogsByTime with the raw map.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("73432541", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchTimeRangeDeviceLogList(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchTimeRangeDeviceLogList(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("2e536291", new Object[] { params, api });
        }
        return api.queryDeviceLogsByTime(params);
    }


    /**
     * 查询设备日志是否存在
     */
    public static Observable<BaseResponse<DeviceLogExistConditionModel>> queryDeviceLogExist(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("1ad2dfa2", new Object[] { params });
        }
        // The transformer is applied in fetchDeviceLogExist, around checkDeviceLogExists only.
        return getApiObservable()
                .flatMap(api -> fetchDeviceLogExist(params, api));
    }

    private static ObservableSource fetchDeviceLogExist(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("5e932ef2", new Object[] { params, api });
        }
        return api.checkDeviceLogExists(params)
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * 查询包裹标签页总数
     */
    public static Observable<BaseResponse<Long>> getParcelTabTotalCount(Map<String, Object> params) {
        // The map is passed directly to countWaybills; Long payload.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("df8e1632", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchParcelTabTotalCount(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchParcelTabTotalCount(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("8ed2fb53", new Object[] { params, api });
        }
        return api.countWaybills(params);
    }

    /**
     * 获取搜索条件
     */
    public static Observable<BaseListResponse<ParcelSearchConditionModel>> getParcelManagerSearchCondition(Map<String, Object> params) {
        // The map is passed directly to querySearchCondition.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("b12895ce", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchParcelManagerSearchCondition(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchParcelManagerSearchCondition(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("bf12c7b4", new Object[] { params, api });
        }
        return api.querySearchCondition(params);
    }

    /**
     * 获取异常原因
     */
    public static Observable<BaseListResponse<ProblemTypeAndReasonModel>> getAbnormalReasons(String bizId) {
        // bizId goes to queryAbnormalReasons as a plain String argument, with no map or body.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("9d1f8877", new Object[] { bizId });
        }
        return getApiObservable()
                .flatMap(api -> fetchAbnormalReasons(bizId, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchAbnormalReasons(String bizId, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("4e06dab3", new Object[] { bizId, api });
        }
        return api.queryAbnormalReasons(bizId);
    }

    /**
     * 保存异常原因
     */
    public static Observable<BaseResponse> saveAbnormalReason(Map<String, Object> params) {
        // Save and delete go to savePracticeExceptionConfig and deletePracticeExceptionConfig,
        // both with body argument 3.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("9e8eb28a", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> postAbnormalReason(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource postAbnormalReason(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("ef529415", new Object[] { params, api });
        }
        return api.savePracticeExceptionConfig(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 删除异常原因
     */
    public static Observable<BaseResponse> deletelAbnormalReason(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("9cacd466", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> postDeleteAbnormalReason(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource postDeleteAbnormalReason(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("1f926076", new Object[] { params, api });
        }
        return api.deletePracticeExceptionConfig(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 查询客户
     */
    public static Observable<BaseListResponse<CustomerItemModel>> queryCustomer(String bizId) {
        // bizId is passed as a String to queryPraCustomers.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("ba75b56c", new Object[] { bizId });
        }
        return getApiObservable()
                .flatMap(api -> fetchCustomer(bizId, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchCustomer(String bizId, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("1e4fa6b2", new Object[] { bizId, api });
        }
        return api.queryPraCustomers(bizId);
    }

    /**
     * 查询是否有派送上门标签页
     */
    public static Observable<BaseResponse<Boolean>> hasDeliveryHomeTab(Map<String, Object> params) {
        // The map is passed directly to queryHasHomeService; Boolean payload.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("17c4870b", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchDeliveryHomeTab(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchDeliveryHomeTab(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("4fd22cd7", new Object[] { params, api });
        }
        return api.queryHasHomeService(params);
    }

    /**
     * 发送短信
     */
    public static Observable<BaseResponse> sendMessage(Map<String, Object> params) {
        // Sends body argument 3 to sendMessage on OperateAPI.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("1dd86cf4", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> postMessage(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource postMessage(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("8011f938", new Object[] { params, api });
        }
        return api.sendMessage(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 重新拍照签收
     */
    public static Observable<BaseResponse> rePhotoSign(Map<String, Object> params) {
        // Sends body argument 2 to signOutStation.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("d3bc3617", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> postRePhotoSign(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource postRePhotoSign(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("b051c599", new Object[] { params, api });
        }
        return api.signOutStation(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * 获取拒签内容
     */
    public static Observable<BaseResponse<WaybillResultModel>> getRejectSignContent(Map<String, Object> params) {
        // Sends body argument 2 to rejectDeliverySign; WaybillResultModel result.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("baa23d2c", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchRejectSignContent(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchRejectSignContent(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("e09191fa", new Object[] { params, api });
        }
        return api.rejectDeliverySign(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * 上报位置
     */
    public static Observable<BaseResponse> reportLocation(Map<String, Object> params) {
        // Does not call addLocationParams, so only the position data the caller put is sent, with
        // body argument 3, to reportLocation.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("e470210a", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> postLocation(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource postLocation(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("10d15e5b", new Object[] { params, api });
        }
        return api.reportLocation(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 检测轻网点
     */
    public static Observable<BaseResponse> isLightStation(Map<String, Object> params) {
        // Sends body argument 3 to queryIsLightStation.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("16583b2b", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> checkLightStation(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource checkLightStation(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("41112abc", new Object[] { params, api });
        }
        return api.queryIsLightStation(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 获取上门签收配置
     */
    public static Observable<BaseResponse> getDeliveryHomeConfig(Map<String, Object> params) {
        // Sends body argument 3 to queryDeliveryHomeConfig.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("39f1bec8", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchDeliveryHomeConfig(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchDeliveryHomeConfig(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("7150f71d", new Object[] { params, api });
        }
        return api.queryDeliveryHomeConfig(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 首页搜索
     */
    public static Observable<BaseResponse<HomeSearchModel>> homeSearchQuery(Map<String, Object> params) {
        // Sends body argument 2 to queryHomePageData. muchWaybillList shares the HomeSearchModel
        // response type but calls queryMuchWaybillList.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("5c674972", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchHomeSearch(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchHomeSearch(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("a190c37e", new Object[] { params, api });
        }
        return api.queryHomePageData(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * 首页搜索 大量运单
     */
    public static Observable<BaseResponse<HomeSearchModel>> muchWaybillList(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("574eb06c", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchMuchWaybillList(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchMuchWaybillList(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("b0b10184", new Object[] { params, api });
        }
        return api.queryMuchWaybillList(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * 搜索客户
     */
    public static Observable<BaseResponse<SearchCustomModel>> homeSearchCustom(Map<String, Object> params) {
        // Sends body argument 3 to searchCustomers.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("65369cfb", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchHomeSearchCustom(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchHomeSearchCustom(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("e0f0cde5", new Object[] { params, api });
        }
        return api.searchCustomers(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 首页搜索 更多
     */
    public static Observable<BaseResponse<HomeBillMoreModel>> homeSearchMore(Map<String, Object> params) {
        // Both "more" searches return HomeBillMoreModel: this one through queryMoreBillsByPhone
        // and the next through queryMoreBillsByBizId, each with body argument 3.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("8a9f68d7", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchHomeSearchMore(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchHomeSearchMore(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("11309a46", new Object[] { params, api });
        }
        return api.queryMoreBillsByPhone(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 首页搜索 按 bizId 查询更多
     */
    public static Observable<BaseResponse<HomeBillMoreModel>> homeSearchQueryMoreByBizId(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("bca94d12", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchHomeSearchMoreByBizId(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchHomeSearchMoreByBizId(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("417066a7", new Object[] { params, api });
        }
        return api.queryMoreBillsByBizId(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 查询可疑单
     */
    public static Observable<BaseResponse> homeSearchQuerySuspectPackage(Map<String, Object> params) {
        // Sends body argument 3 to querySuspectWaybillCount; raw response.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("6b1b5a63", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchHomeSearchSuspectPackage(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchHomeSearchSuspectPackage(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("71b03308", new Object[] { params, api });
        }
        return api.querySuspectWaybillCount(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 获取标签集合列表
     */
    public static Observable<BaseListResponse<LabelModel>> getLables(Map<String, Object> params) {
        // Sends body argument 3 to queryKeyUserLabels.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("18d11570", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchLabels(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchLabels(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("a1efff69", new Object[] { params, api });
        }
        return api.queryKeyUserLabels(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 客户详情
     */
    public static Observable<BaseResponse<CustomerDetailModel>> queryDetailByPhone(Map<String, Object> params) {
        // Sends body argument 3 to queryCustomerDetail.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("53a0515", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchDetailByPhone(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchDetailByPhone(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("d22fcbca", new Object[] { params, api });
        }
        return api.queryCustomerDetail(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 获取脱敏号码
     */
    public static Observable<BaseResponse<HomeReceivePhoneModel>> queryDesensitizationPhone(Map<String, Object> params) {
        // Sends body argument 2 to queryReceiverPhoneDesensitized.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("f84f17fe", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchDesensitizationPhone(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchDesensitizationPhone(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("26f982b", new Object[] { params, api });
        }
        return api.queryReceiverPhoneDesensitized(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * 派送员列表信息
     */
    public static Observable<BaseResponse<DeliveryPersonModel>> getPersonList(Map<String, Object> params) {
        // Sends body argument 2 to queryDeliveryPerson.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("cd5ff08a", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchDeliveryPerson(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchDeliveryPerson(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("32af648c", new Object[] { params, api });
        }
        return api.queryDeliveryPerson(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * Sends body argument 3 to queryOcrPhoneMatches; the result is a list of OcrPhoneMatchModel.
     */
    public static Observable<BaseListResponse<OcrPhoneMatchModel>> loadStationPhonesTailData(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("1d71a286", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchStationPhonesTailData(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource fetchStationPhonesTailData(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("62ef30ed", new Object[] { params, api });
        }
        return api.queryOcrPhoneMatches(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * The express company's receiver for one waybill: unionCode, waybillNo, upCpCode.
     */
    public static Observable<BaseResponse<OcrPhoneMatchModel>> getReceiverPhoneByExpress(Map<String, Object> params) {
        // No $ipChange guard and no private helper: the lambda builds body argument 3 and calls
        // queryReceiverPhoneByExpress when the proxy is emitted.
        return getApiObservable()
                .flatMap(api -> api.queryReceiverPhoneByExpress(RequestBodyBuilder.createRequestBody(3, params)))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * The station's collection pay switch (stationCode).
     */
    public static Observable<BaseResponse<Boolean>> getCollectionPaySwitch(Map<String, Object> params) {
        // Same guard-free inline form, with body argument 2 to queryCollectionPaySwitch.
        return getApiObservable()
                .flatMap(api -> api.queryCollectionPaySwitch(RequestBodyBuilder.createRequestBody(2, params)))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

  /**
   * Sends body argument 3 to deleteStationUser.
   */
  private static ObservableSource requestDeleteStationCustomerUser(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("932efd4e",
          new Object[]{map, operateAPI});
    }
    return operateAPI.deleteStationUser(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse> deleteStationCustomerUser(Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("7041a201", new Object[]{map});
    }
    // The transformer wraps the whole chain, so both getApiObservable and the request use the
    // scheduler from AppExecutors.get().requestExecutor().
    return getApiObservable()
        .flatMap(operateAPI -> requestDeleteStationCustomerUser(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  /**
   * Sends body argument 3 to createBatchNo.
   */
  private static ObservableSource requestCreateBatchMessageNo(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("c36ec9af",
          new Object[]{map, operateAPI});
    }
    return operateAPI
        .createBatchNo(RequestBodyBuilder.createRequestBody(3, map));
  }

  /**
   * Here the passed unionCode itself is sent. The current user's union code is not read, unlike in the
   * batch message calls below.
   */
  public static Observable<BaseResponse<BatchNoModel>> createBatchMessageNo(String unionCode) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("e0123d0", new Object[]{unionCode});
    }
    // A single-key map built at call time from the argument.
    Map<String, Object> bodyParam = new HashMap<>();
    bodyParam.put("unionCode", unionCode);
    return getApiObservable().flatMap(operateAPI -> requestCreateBatchMessageNo(bodyParam, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestCreateBatchMessage(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("f3ae9610",
          new Object[]{map, operateAPI});
    }
    // Sends body argument 3 to addToBatchMessages.
    return operateAPI
        .addToBatchMessages(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<BatchMessageModel>> createBatchMessage(String waybillNo,
      String batchNo) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("5d659339", new Object[]{waybillNo, batchNo});
    }
    Map<String, Object> bodyParam = new HashMap<>();
    // Here and in removeBatchMessage, the union code is XNUser's at call time, and waybillNo and
    // batchNo come from the arguments.
    bodyParam.put("unionCode", XNUser.getInstance().getUnionCode());
    bodyParam.put("waybillNo", waybillNo);
    bodyParam.put("batchNo", batchNo);
    return getApiObservable().flatMap(operateAPI -> requestCreateBatchMessage(bodyParam, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestRemoveBatchMessage(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("23ee6271",
          new Object[]{map, operateAPI});
    }
    // Sends body argument 3 to removeFromBatchMessages.
    return operateAPI
        .removeFromBatchMessages(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse> removeBatchMessage(String waybillNo, String batchNo) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("397b9ec1", new Object[]{waybillNo, batchNo});
    }
    Map<String, Object> bodyParam = new HashMap<>();
    bodyParam.put("unionCode", XNUser.getInstance().getUnionCode());
    bodyParam.put("waybillNo", waybillNo);
    bodyParam.put("batchNo", batchNo);
    return getApiObservable().flatMap(operateAPI -> requestRemoveBatchMessage(bodyParam, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestSendBatchMessage(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("542e2ed2",
          new Object[]{map, operateAPI});
    }
    return operateAPI
        .sendBatchMessages(RequestBodyBuilder.createRequestBody(3, map));
  }

  /**
   * Sends the caller's map unchanged; no union code is added here, unlike createBatchMessage.
   */
  public static Observable<BaseResponse> sendBatchMessage(Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("5ff137e", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestSendBatchMessage(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestScanResult(String path, Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("edc65253",
          new Object[]{path, map, operateAPI});
    }
    // path and map go to queryPersonalScan as they are. They do not pass through
    // RequestBodyBuilder, unlike most calls in this class.
    return operateAPI.queryHomeSearch(path, map);
  }

  /**
   * Both the path and the map are forwarded when the proxy emits; the declared payload is
   * PersonalScanModel.
   */
  public static Observable<BaseResponse<PersonalScanModel>> getScanResult(String path,
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("d17f6979", new Object[]{path, map});
    }
    return getApiObservable()
        .flatMap(operateAPI -> requestScanResult(path, map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource fetchDeviceVideoUrl(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("846dfb33",
          new Object[]{map, operateAPI});
    }
    // Sends body argument 3 to startDeviceVideoPlay; stopDeviceVideoPlay below posts to its
    // counterpart.
    return operateAPI
        .startDeviceVideoPlay(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<DeviceVideoUrlModel>> requestDeviceVideoUrl(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("ad405c3a", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> fetchDeviceVideoUrl(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestStopDeviceVideoPlay(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("b4adc794",
          new Object[]{map, operateAPI});
    }
    // Sends body argument 3 to stopDeviceVideoPlay on OperateAPI.
    return operateAPI
        .stopDeviceVideoPlay(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse> stopDeviceVideoPlay(Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("994b091c", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestStopDeviceVideoPlay(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestRecordTime(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("e4ed93f5",
          new Object[]{map, operateAPI});
    }
    // Sends body argument 3 to detectMediaRecord; RecordTimeModel result.
    return operateAPI
        .detectMediaRecord(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<RecordTimeModel>> checkRecordTime(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("cb3c40d", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestRecordTime(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestParcelSignList(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("152d6056",
          new Object[]{map, operateAPI});
    }
    // The map is passed directly to queryCollectionPointItems; the result is a list of
    // ParcelOperateItemModel.
    return operateAPI.queryCollectionPointItems(map);
  }

  public static Observable<BaseListResponse<ParcelOperateItemModel>> getParcelSignList(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("fc77b159", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestParcelSignList(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestTaoTeTag(Map map, OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("456d2cb7",
          new Object[]{map, operateAPI});
    }
    // Sends body argument 3 to queryTaoTeTag on OperateAPI.
    return operateAPI.queryTaoTeTag(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<TaoTeResultModel>> queryTaoTeTag(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("f3e03484", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestTaoTeTag(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestWaybillSameCustomerCheck(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("75acf918",
          new Object[]{map, operateAPI});
    }
    // Sends body argument 3 to checkSameCustomerWaybills.
    return operateAPI.checkSameCustomerWaybills(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<WaybillSameCustomerCheckModel>> waybillSameCustomerCheck(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("ad3670c5", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestWaybillSameCustomerCheck(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestIdentityCheck(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("a5ecc579",
          new Object[]{map, operateAPI});
    }
    // Sends body argument 3 to checkIdentity.
    return operateAPI.checkIdentity(RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<IdentityCheckResultModel>> identityCheck(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("a2ac3889", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestIdentityCheck(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestCustomerCount(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("d62c91da",
          new Object[]{map, operateAPI});
    }
    // Sends body argument 2 to countScanCustomers; Integer payload.
    return operateAPI.countScanCustomers(
        RequestBodyBuilder.createRequestBody(2, map));
  }

  public static Observable<BaseResponse<Integer>> getCustomerCount(Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("9a1fb6b8", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestCustomerCount(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestDeliveryBrandConfig(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("66c5e3b",
          new Object[]{map, operateAPI});
    }
    // Sends body argument 3 to validateDeliveryBrand.
    return operateAPI.validateDeliveryBrand(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<DeliveryBrandConfigModel>> getDeliveryBrandConfig(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("3a17ba74", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestDeliveryBrandConfig(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestRetryUploadImage(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("36ac2a9c",
          new Object[]{map, operateAPI});
    }
    return operateAPI.retryUploadImage(
        RequestBodyBuilder.createRequestBody(2, map));
  }

  public static Observable<BaseResponse> retryUploadImage(String waybillNo, String processId) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("f65474c2", new Object[]{waybillNo, processId});
    }
    // The union code is XNUser's at call time, and waybillNo and processId come from the
    // arguments; the helper uses body argument 2.
    Map<String, Object> bodyParam = new HashMap<>();
    bodyParam.put("unionCode", XNUser.getInstance().getUnionCode());
    bodyParam.put("waybillNo", waybillNo);
    bodyParam.put("processId", processId);
    return getApiObservable().flatMap(operateAPI -> requestRetryUploadImage(bodyParam, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestNewStationCheck(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("66ebf6fd",
          new Object[]{map, operateAPI});
    }
    // Sends body argument 2 to queryStationOperateFeature.
    return operateAPI.queryStationOperateFeature(
        RequestBodyBuilder.createRequestBody(2, map));
  }

  public static Observable<BaseResponse<StationHasOperateModel>> checkIsNewStation(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("e17c888d", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestNewStationCheck(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestDeliveryHomeScan(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("a8b77564",
          new Object[]{map, operateAPI});
    }
    // The delivery-home and return-receipt calls from here through deliveryHomeScanBatchUpload all
    // send the caller's map with body argument 3. This one calls scanDeliveryHome.
    return operateAPI.scanDeliveryHome(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<DeliveryHomeModel>> deliveryHomeScan(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("e28893a3", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestDeliveryHomeScan(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestReturnReceiptScan(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("d8f741c5",
          new Object[]{map, operateAPI});
    }
    // Calls scanReturnReceipt.
    return operateAPI.scanReturnReceipt(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse<ReturnReceiptScanModel>> returnReceiptScan(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("46eff30e", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestReturnReceiptScan(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestDeliveryHomeScanDelete(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("9370e26",
          new Object[]{map, operateAPI});
    }
    // Calls deleteDeliveryHomeScan.
    return operateAPI.deleteDeliveryHomeScan(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse> deliveryHomeScanDelete(Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("6f12dcf8", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestDeliveryHomeScanDelete(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestDeliveryHomePackages(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("3976da87",
          new Object[]{map, operateAPI});
    }
    // Calls queryDeliveryHomePackages; list response.
    return operateAPI.queryDeliveryHomePackages(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseListResponse<DeliveryHomePackagesModel>> getDeliveryHomePackages(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("eb6a67d", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestDeliveryHomePackages(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestDeliveryHomeScanBatchUpload(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("69b6a6e8",
          new Object[]{map, operateAPI});
    }
    // Calls uploadDeliveryHomeScans.
    return operateAPI.uploadDeliveryHomeScans(
        RequestBodyBuilder.createRequestBody(3, map));
  }

  public static Observable<BaseResponse> deliveryHomeScanBatchUpload(Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("d088ed28", new Object[]{map});
    }
    return getApiObservable().flatMap(operateAPI -> requestDeliveryHomeScanBatchUpload(map, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestRfidSignStatus(RequestBody requestBody,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("76c815c4",
          new Object[]{requestBody, operateAPI});
    }
    // Receives the prebuilt body and passes it to syncAssetsSignStatus.
    return operateAPI.syncAssetsSignStatus(requestBody);
  }

  public static Observable<BaseResponse<AssetModel>> syncRfidSignStatus(
      Map<String, Object> map) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("569650da", new Object[]{map});
    }
    // The body is built here, at call time, so the map's contents are fixed now. Later changes to
    // the map are not sent, and the same RequestBody instance serves every subscription.
    RequestBody createRequestBody = RequestBodyBuilder.createRequestBody(3, map);
    return getApiObservable()
        .flatMap(operateAPI -> requestRfidSignStatus(createRequestBody, operateAPI))
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  private static ObservableSource requestDeviceInfoByType(Map map,
      OperateAPI operateAPI) throws Exception {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ObservableSource) ipChange.ipc$dispatch("99f67349",
          new Object[]{map, operateAPI});
    }
    // The map is passed directly to queryIotDeviceInfo, and the transformer wraps only this call.
    return operateAPI.queryIotDeviceInfo(map)
        .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
  }

  public static Observable<BaseListResponse<DeviceInfoModel>> queryDeviceInfoByType(String type) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("74eec6c3", new Object[]{type});
    }
    // A map built at call time from the type argument and XNUser's union code.
    Map<String, Object> bodyParam = new HashMap<>();
    bodyParam.put("type", type);
    bodyParam.put("unionCode", XNUser.getInstance().getUnionCode());
    // No outer transformer; requestDeviceInfoByType applies it.
    return getApiObservable().flatMap(operateAPI -> requestDeviceInfoByType(bodyParam, operateAPI));
  }

  public static Observable<BaseResponse<MouthModel>> querySorterMouthNo(String deviceCode, String mouthNo) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (Observable) ipChange.ipc$dispatch("8b5a7465", new Object[]{deviceCode, mouthNo});
    }
    Map<String, Object> bodyParam = new HashMap<>();
    bodyParam.put("deviceCode", deviceCode);
    bodyParam.put("unionCode", XNUser.getInstance().getUnionCode());
    // replace removes every "gk-" in the string, not only a leading one. For example, "gk-12"
    // becomes "12" and "gk-gk-3" becomes "3". A null mouthNo throws NullPointerException here, before
    // any Observable exists.
    bodyParam.put("mouthNo", mouthNo.replace("gk-", ""));
    // No outer transformer; fetchWithMap applies it around queryPackagesByMouth, which receives
    // the map without a RequestBody.
    return getApiObservable().flatMap(operateAPI -> fetchWithMap(bodyParam, operateAPI));
  }

    private static ObservableSource fetchWithMap(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("ca363faa", new Object[]{map, api});
        }
        return api.queryPackagesByMouth(map).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * 分拣绑定包裹
     */
    public static Observable<BaseResponse<Object>> sorterPackageBind(String deviceCode, String mouthNo,
                                                                     String packageNo, String packageRfid) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("aaa8e21c", new Object[]{deviceCode, mouthNo, packageNo, packageRfid});
        }
        Map<String, Object> params = new HashMap<>();
        params.put("deviceCode", deviceCode);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("mouthNo", mouthNo);
        params.put("packageNo", packageNo);
        params.put("packageRfid", packageRfid);
        // The body is serialized here, before subscription. bindPackage then passes it to
        // bindSorterPackage and applies the transformer to that call alone.
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, params);
        return getApiObservable().flatMap(api -> bindPackage(requestBody, api));
    }

    private static ObservableSource bindPackage(RequestBody body, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("be3b5565", new Object[]{body, api});
        }
        return api.bindSorterPackage(body).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }


    /**
     * 分拣解绑包裹
     */
    public static Observable<BaseResponse<Object>> sorterPackageUnbind(String deviceCode, String mouthNo,
                                                                       String packageNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("b8382eab", new Object[]{deviceCode, mouthNo, packageNo});
        }
        Map<String, Object> params = new HashMap<>();
        params.put("deviceCode", deviceCode);
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("mouthNo", mouthNo);
        params.put("packageNo", packageNo);
        // Same eager body as sorterPackageBind, minus packageRfid; sent to unbindSorterPackage.
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, params);
        return getApiObservable().flatMap(api -> unbindPackage(requestBody, api));
    }

    private static ObservableSource unbindPackage(RequestBody body, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("5ae9506", new Object[]{body, api});
        }
        return api.unbindSorterPackage(body).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }


    /**
     * 包裹新增或替换分拣BUC运单
     *
     * @param forceReplace true强制替换已存在的BUC
     */
    public static Observable<BaseResponse<PackageWaybillModel>> sorterPackageAddWaybill(String packageNo,
                                                                                        String packageRfid,
                                                                                        String waybillNo,
                                                                                        Boolean forceReplace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("39529cad", new Object[]{packageNo, packageRfid, waybillNo, forceReplace});
        }
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("packageRfid", packageRfid);
        params.put("packageNo", packageNo);
        params.put("waybillNo", waybillNo);
        // Unboxes the Boolean: null throws NullPointerException at call time, false leaves
        // forcedReplace out, and only true adds it.
        if (forceReplace) {
            params.put("forcedReplace", true);
        }
        // An eager body with argument 3; addPackageWaybill sends it to changeSorterPackage.
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, params);
        return getApiObservable().flatMap(api -> addPackageWaybill(requestBody, api));
    }

    private static ObservableSource addPackageWaybill(RequestBody body, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("4d21d4a7", new Object[]{body, api});
        }
        return api.changeSorterPackage(body).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }


    /**
     * 包裹移除运单
     */
    public static Observable<BaseResponse<Object>> sorterPackageRemoveWaybill(String waybillNo,
                                                                              String packageNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("4bf3efc7", new Object[]{waybillNo, packageNo});
        }
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("waybillNo", waybillNo);
        params.put("packageNo", packageNo);
        // An eager body with unionCode, waybillNo and packageNo; removePackageWaybill sends it to
        // removeSorterWaybill.
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, params);
        return getApiObservable().flatMap(api -> removePackageWaybill(requestBody, api));
    }

    private static ObservableSource removePackageWaybill(RequestBody body, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("94951448", new Object[]{body, api});
        }
        return api.removeSorterWaybill(body).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }


    /**
     * 查询资产类型
     */
    public static Observable<BaseResponse<List<AssetType>>> queryAssetsTypes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("d87002ea", new Object[0]);
        }
        // An empty map is created per call and sent as is to queryAssetsTypes, with the
        // transformer inside queryAssets.
        Map<String, Object> params = new HashMap<>();
        return getApiObservable().flatMap(api -> queryAssets(params, api));
    }

    private static ObservableSource queryAssets(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("fa760c0b", new Object[]{params, api});
        }
        return api.queryAssetsTypes(params).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * 上报取消练习
     *
     * @param data 上报参数
     */
    public static Observable<BaseResponse> reportCancelPratice(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("cd8a24ab", new Object[]{data});
        }
        // Sends body argument 3 to cancelPractice.
        return getApiObservable().flatMap(api -> postCancelPratice(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource postCancelPratice(Map data, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("2ab5d86c", new Object[]{data, api});
        }
        return api.cancelPractice(RequestBodyBuilder.createRequestBody(3, data));
    }

    /**
     * 返单删除收据
     */
    public static Observable<BaseResponse> returnReceiptDelete(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("8c03a520", new Object[]{data});
        }
        // Sends body argument 3 to deleteReturnReceipt.
        return getApiObservable().flatMap(api -> postReceiptDelete(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource postReceiptDelete(Map data, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("5af5a4cd", new Object[]{data, api});
        }
        return api.deleteReturnReceipt(RequestBodyBuilder.createRequestBody(3, data));
    }

    /**
     * 返单上传收据
     */
    public static Observable<BaseResponse> returnReceiptUpload(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("1ac830a", new Object[]{data});
        }
        // Sends body argument 3 to uploadReturnReceipt.
        return getApiObservable().flatMap(api -> postReceiptUpload(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource postReceiptUpload(Map data, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("8b35712e", new Object[]{data, api});
        }
        return api.uploadReturnReceipt(RequestBodyBuilder.createRequestBody(3, data));
    }

    /**
     * 离柜集包 - 扫码发送集包
     */
    public static Observable<BaseResponse<DepartureSendModel>> departureBunching(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a4ca831d", new Object[]{data});
        }
        // Sends body argument 3 to scanDepartureBunching; DepartureSendModel result.
        return getApiObservable().flatMap(api -> postDepartureBunching(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource postDepartureBunching(Map data, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("bb753d8f", new Object[]{data, api});
        }
        return api.scanDepartureBunching(RequestBodyBuilder.createRequestBody(3, data));
    }

    /**
     * 离柜集包 - 查询设备列表
     */
    public static Observable<BaseResponse<List<IoTDeviceModel>>> departureQueryDevices(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("fbf81c0a", new Object[]{data});
        }
        // The map is passed directly to queryHardwareDeviceInfo; the result is a list of
        // IoTDeviceModel.
        return getApiObservable().flatMap(api -> queryDevices(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource queryDevices(Map data, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("ebb509f0", new Object[]{data, api});
        }
        return api.queryHardwareDeviceInfo(data);
    }

    /**
     * 离柜集包 - 运单任务列表查询
     */
    public static Observable<BaseResponse<List<DepartureTaskModel>>> departureTasks(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("99a1e79", new Object[]{data});
        }
        // Sends body argument 3 to queryDepartureTasks.
        return getApiObservable().flatMap(api -> queryDepartureTasks(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource queryDepartureTasks(Map data, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("1bf4d651", new Object[]{data, api});
        }
        return api.queryDepartureTasks(RequestBodyBuilder.createRequestBody(3, data));
    }

    /**
     * 离柜集包 - 运单任务记录列表查询
     */
    public static Observable<BaseResponse<DepartureResponse>> departureRecord(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("83f1ea2e", new Object[]{data});
        }
        // Sends body argument 3 to queryDepartureBunching, typed as DepartureResponse.
        return getApiObservable().flatMap(api -> queryDepartureRecord(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource queryDepartureRecord(Map data, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("4c34a2b2", new Object[]{data, api});
        }
        return api.queryDepartureBunching(RequestBodyBuilder.createRequestBody(3, data));
    }

    /**
     * 查询货柜尾显数据
     */
    public static Observable<BaseResponse<ShelfTailModel>> queryShelfData(String siteCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a83b7b32", new Object[]{siteCode});
        }
        // A single-key map holding siteCode, built at call time; body argument 3 goes to
        // queryShelfData.
        Map<String, Object> data = new HashMap<>();
        data.put("siteCode", siteCode);
        return getApiObservable().flatMap(api -> queryShelf(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource queryShelf(Map data, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("7c746f13", new Object[]{data, api});
        }
        return api.queryShelfData(RequestBodyBuilder.createRequestBody(3, data));
    }


    /**
     * 查询是否有开关配置
     */
    public static Observable<BaseResponse<IotSwitchConfigModel>> queryIotSwitch(String switchType, String siteCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("fc9f05aa", new Object[]{switchType, siteCode});
        }
        // The argument order is switchType then siteCode, but both go into the map by key; body
        // argument 3 goes to queryIotSwitchConfig.
        Map<String, Object> data = new HashMap<>();
        data.put("siteCode", siteCode);
        data.put("switchType", switchType);
        return getApiObservable().flatMap(api -> queryIotSwitchConfig(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource queryIotSwitchConfig(Map data, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("acb43b74", new Object[]{data, api});
        }
        return api.queryIotSwitchConfig(RequestBodyBuilder.createRequestBody(3, data));
    }

    /**
     * 通过BUC修改包裹类型
     *
     * @param type 货柜类型，作为shelfType上传
     */
    public static Observable<BaseResponse> updatePackageType(String buc, String customerCode, int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("9c037ea6", new Object[]{buc, customerCode, Integer.valueOf(type)});
        }
        // Example: updatePackageType("B1", "C1", 2) sends XNUser's unionCode, customerCode C1,
        // waybillNo B1, type 6 and shelfType 2.
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("customerCode", customerCode);
        params.put("waybillNo", buc);
        // type is the fixed value 6 on every call; the int parameter goes under shelfType instead.
        params.put("type", 6);
        params.put("shelfType", type);
        return getApiObservable().flatMap(api -> updatePackageTypeRequest(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource updatePackageTypeRequest(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("dcf407d5", new Object[]{map, api});
        }
        return api.updateShelfPackageType(RequestBodyBuilder.createRequestBody(3, map));
    }


    /**
     * 修改取件码
     */
    public static Observable<BaseResponse<Object>> modifyPickupCode(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("c3acdef0", new Object[]{params});
        }
        // Sends body argument 3 to modifyPickupCode; Object payload.
        return getApiObservable().flatMap(api -> modifyPickup(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource modifyPickup(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("d33d436", new Object[]{map, api});
        }
        return api.modifyPickupCode(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 查询灯信息
     */
    public static Observable<BaseResponse<IotLightInfoModel>> queryCheckLightInfo(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a7a4f58f", new Object[]{params});
        }
        // Sends body argument 3 to checkIotLightInfo.
        return getApiObservable().flatMap(api -> queryCheckLight(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource queryCheckLight(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("3d73a097", new Object[]{map, api});
        }
        return api.checkIotLightInfo(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 批量解绑灯条
     */
    public static Observable<BaseResponse<BatchUnbindLightBarModel>> batchUnbindLightBar(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("d1159e26", new Object[]{params});
        }
        // Sends body argument 3 to unbindLightBars.
        return getApiObservable().flatMap(api -> batchUnbindLight(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource batchUnbindLight(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("6db36cf8", new Object[]{map, api});
        }
        return api.unbindLightBars(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 广播消息
     */
    public static Observable<BaseResponse<AnnouncementModel>> queryByStation(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("ab4a159e", new Object[]{params});
        }
        // Sends body argument 3 to queryAnnouncement; AnnouncementModel result.
        return getApiObservable().flatMap(api -> queryStation(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource queryStation(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("9df33959", new Object[]{map, api});
        }
        return api.queryAnnouncement(RequestBodyBuilder.createRequestBody(3, map));
    }


    /**
     * 结算配置
     */
    public static Observable<BaseResponse<SettlementConfigModel>> querySettlementConfig(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("a76d5d20", new Object[]{params});
        }
        // Sends body argument 3 to querySettlementConfig.
        return getApiObservable().flatMap(api -> querySettlement(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource querySettlement(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("ce3305ba", new Object[]{map, api});
        }
        return api.querySettlementConfig(RequestBodyBuilder.createRequestBody(3, map));
    }


    /**
     * 批量拒收
     */
    public static Observable<BaseResponse<Object>> batchReject(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("1f25fc9a", new Object[]{params});
        }
        // Sends body argument 3 to rejectCollection.
        return getApiObservable().flatMap(api -> batchRejectRequest(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource batchRejectRequest(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("fe72d21b", new Object[]{map, api});
        }
        return api.rejectCollection(RequestBodyBuilder.createRequestBody(3, map));
    }


    /**
     * 住宅件 点亮灯
     */
    public static Observable<BaseResponse<AACLightUpModel>> aacLightUp(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("2680b465", new Object[]{params});
        }
        // Light-up and light-off go to lightUpAac and lightOffAac, each with body argument 3 and
        // its own result model.
        return getApiObservable().flatMap(api -> aacLightUpRequest(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource aacLightUpRequest(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("2eb29e7c", new Object[]{map, api});
        }
        return api.lightUpAac(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 住宅件 熄灭灯
     */
    public static Observable<BaseResponse<AACLightOffModel>> aacLightDown(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("ec7668be", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> aacLightDownRequest(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource aacLightDownRequest(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("5ef26add", new Object[]{map, api});
        }
        return api.lightOffAac(RequestBodyBuilder.createRequestBody(3, map));
    }

    private static ObservableSource requestWaybillBatchData(Map params, OperateAPI api) throws Exception {
        // Has no $ipChange guard, so whenever it is reached from postWaybillUpdateFeature it calls
        // updateWaybillFeature with body argument 3.
        return api.updateWaybillFeature(RequestBodyBuilder.createRequestBody(3, params));
    }

    private static ObservableSource getWaybillDetailRequest(Map params, OperateAPI api) throws Exception {
        // Also unguarded; reached from getWaybillDetail, it sends body argument 3 to
        // queryOrderDetail.
        return api.queryOrderDetail(RequestBodyBuilder.createRequestBody(3, params));
    }

    private static ObservableSource fetchTransitScanMap(Map<String, Object> body, OperateAPI api) throws Exception {
        // Unguarded; reached from getSearchCheckMoreList, it hands the map to queryWaybillsByPhone
        // without a RequestBody.
        return api.queryWaybillsByPhone(body);
    }
}
