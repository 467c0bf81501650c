package com.jaldedor.android.operate.data;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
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
import com.jaldedor.android.operate.model.SiteModel;
import com.jaldedor.android.operate.model.WaybillResultModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.RequestBody;

// Static entry points that build and send operate requests for delivery, collection,
// mixed-scan, transit and waybill work.
public class OperateData {
    /**
     * When this field is non-null, every method here hands its arguments to it and returns that
     * result instead of running its own body. Each method passes a different key string, so two
     * methods must never share one.
     */
    public static transient volatile IpChange $ipChange;
    private static OperateAPI operateApi;

    public static Observable<BaseResponse<WaybillResultModel>> postDeliveryWaybillInBound(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        // The same guard opens every method in this class. When it fires, the lines below it,
        // including addLocationParams, do not run.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("c80447c", new Object[]{params});
        }
        // This adds the location fields to the caller's map right away, at call time, before
        // anything subscribes. Of the scan calls, only the inbound submissions get these fields;
        // transit and problem scans do not.
        addLocationParams(params);
        // The request body is built inside flatMap, so it is made only when the API observable
        // emits. Changes the caller makes to the map before then still reach the request.
        return getApiObservable().flatMap(apiService -> {
            return requestDeliveryInBound(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestDeliveryInBound(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("a05ead59", new Object[]{params, apiService});
        }
        // Body type 2 here, unlike the type 3 used by most queries. The other inbound submissions,
        // waybill-order deletion and customer update also use type 2, so keep them matching when
        // adding a similar write.
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        return apiService.scanDeliveryIn(body);
    }

    public static Observable<BaseResponse<List<SiteModel>>> getMixScanStationList(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("d011ed24", new Object[]{params});
        }
        // The map is sent as given, with no location fields added, because this is a lookup rather
        // than a scan submission.
        return getApiObservable().flatMap(apiService -> {
            return requestMixScanStationList(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestMixScanStationList(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("d09e79ba", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.listMixScanStations(body);
    }

    public static Observable<BaseResponse<MixSiteDefaultModel>> getMixScanDefaultSiteList(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("c29a2d30", new Object[]{params});
        }
        // Despite the site-oriented method name, this pipeline calls listDefaultPostmen on the
        // API.
        return getApiObservable().flatMap(apiService -> {
            return requestMixScanDefaultSiteList(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestMixScanDefaultSiteList(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("de461b", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        // Same type 3 body as the station list; only the endpoint differs.
        return apiService.listDefaultPostmen(body);
    }

    public static Observable<BaseResponse<Boolean>> deleteMixScanDefaultSite(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("1b3b2bf9", new Object[]{params});
        }
        // Goes through deleteDefaultPostman; the response carries only a Boolean and no updated
        // list, so callers must refresh the list themselves.
        return getApiObservable().flatMap(apiService -> {
            return requestDeleteMixScanDefaultSite(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestDeleteMixScanDefaultSite(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("311e127c", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.deleteDefaultPostman(body);
    }

    public static Observable<BaseResponse<MixSiteChangeModel>> switchMixScanStation(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("fc24f204", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestSwitchMixScanStation(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestSwitchMixScanStation(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("615ddedd", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.switchMixScanStation(body);
    }

    public static Observable<BaseResponse<WaybillResultModel>> deliveryMixScanInBound(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("a7fcb5ff", new Object[]{params});
        }
        // The mix-scan inbound adds location fields the same way as the plain delivery inbound,
        // and also uses a type 2 body.
        addLocationParams(params);
        return getApiObservable().flatMap(apiService -> {
            return requestDeliveryMixScanInBound(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestDeliveryMixScanInBound(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("919dab3e", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        return apiService.mixScan(body);
    }

    public static Observable<BaseResponse<WaybillResultModel>> transitScan(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("c8b36cc3", new Object[]{params});
        }
        // A transit scan posts to scanTransitOutbound with a type 3 body and no location fields,
        // unlike the inbound scans.
        return getApiObservable().flatMap(apiService -> {
            return requestTransitScan(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestTransitScan(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("c1dd779f", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.scanTransitOutbound(body);
    }

    public static Observable<BaseResponse<ProblemScanWaybillModel>> problemScan(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("89441e77", new Object[]{params});
        }
        // A problem scan returns a ProblemScanWaybillModel instead of the WaybillResultModel
        // returned by the other scans.
        return getApiObservable().flatMap(apiService -> {
            return requestProblemScan(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestProblemScan(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("f21d4400", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.scanProblemWaybill(body);
    }

    public static Observable<BaseResponse<WaybillResultModel>> postDeliveryOrSenderWaybillInBound(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("8ff7e164", new Object[]{params});
        }
        // Location fields are added to the caller's map before the request is queued, the same as
        // for the other inbound submissions.
        addLocationParams(params);
        return getApiObservable().flatMap(apiService -> {
            return requestDeliveryOrSenderInBound(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestDeliveryOrSenderInBound(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("1b959a66", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        return apiService.scanDeliveryOrSenderInBound(body);
    }

    public static Observable<BaseResponse<WaybillResultModel>> postCollectWaybillInBound(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("9a972186", new Object[]{params});
        }
        // The collection inbound also carries location fields and uses a type 2 body, posting to
        // submitCollectionInbound.
        addLocationParams(params);
        return getApiObservable().flatMap(apiService -> {
            return requestCollectInBound(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestCollectInBound(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("4bd566c7", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        return apiService.submitCollectionInbound(body);
    }

    public static Observable<BaseResponse<Boolean>> postCheckThirdPickupCode(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("634a56cb", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestCheckThirdPickupCode(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestCheckThirdPickupCode(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("7c153328", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.checkThirdPickupCode(body);
    }

    public static Observable<BaseResponse<List<CollectionStationModel>>> getSecondCollectionList(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("5d7f678d", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestSecondCollectionList(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestSecondCollectionList(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("ac54ff89", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.listCollectionStations(body);
    }

    public static Observable<BaseResponse<List<CollectionStationModel>>> requestQueryTransitSiteList(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("faf53194", new Object[]{params});
        }
        // Despite its name, this method only builds the pipeline; the actual call is made by
        // requestQueryTransitSiteListCall, which uses queryCollectionStationByUnion.
        return getApiObservable().flatMap(apiService -> {
            return requestQueryTransitSiteListCall(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestQueryTransitSiteListCall(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("dc94cbea", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        // Transit sites are looked up through the collection-station endpoint by union, so the
        // result shares the CollectionStationModel type.
        return apiService.queryCollectionStationByUnion(body);
    }

    public static Observable<BaseResponse<CollectionStationModel>> requestAddTransitSiteList(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("5964886d", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            // Adding a site returns the single created CollectionStationModel, not the whole list.
            return requestAddTransitSite(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestAddTransitSite(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("cd4984b", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.addCollectionStation(body);
    }

    public static Observable<BaseResponse<Object>> requestDeleleStation(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("607e63c1", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            // The response payload is an untyped Object; callers should check only the response
            // status.
            return requestDeleteStation(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestDeleteStation(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("3d1464ac", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.deleteCollectionStation(body);
    }

    public static Observable<BaseResponse<WaybillResultModel>> getCollectionInBoundInfo(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("25f0fb60", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestCollectionInBoundInfo(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestCollectionInBoundInfo(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("6d54310d", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.getCollectionInboundInfo(body);
    }

    public static Observable<BaseResponse<CollectionConfigModel>> getCollectionConfigInfo(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("20789a6f", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestCollectionConfigInfo(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestCollectionConfigInfo(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("9d93fd6e", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.getCollectionConfig(body);
    }

    public static Observable<BaseResponse<CheckPickupModel>> postCheckCollectPickCode(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("a8bdd423", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestCheckCollectPickCode(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestCheckCollectPickCode(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("cdd3c9cf", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.checkPickupCode(body);
    }

    public static Observable<BaseResponse<PickupConfigModel>> getPickupCodeConfig(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("4be59407", new Object[]{unionCode});
        }
        // The map is built here, at call time, so the user's union code and the preference values
        // are read when the method is called, not when the observable is subscribed.
        final Map<String, Object> params = new HashMap<>();
        // A null or empty unionCode falls back to the current user's union code. The "unionCode"
        // key is therefore always present, though its value still depends on the user state.
        params.put("unionCode", TextUtils.isEmpty(unionCode) ? XNUser.getInstance().getUnionCode() : unionCode);
        // isLightOperate is added only when RFID is enabled and the lightbar check-in mode equals
        // 2. Otherwise the key is left out entirely rather than sent as false.
        if (BizPrefUtils.isRfidEnabled() && BizPrefUtils.getLightbarCheckinMode() == 2) {
            params.put("isLightOperate", true);
        }
        return getApiObservable().flatMap(apiService -> {
            return requestPickupCodeConfig(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestPickupCodeConfig(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("fe139630", new Object[]{params, apiService});
        }
        // This is the only request here that passes the raw map to the API instead of a
        // RequestBody, so the map's contents must be values that queryPickupConfig accepts
        // directly.
        return apiService.queryPickupConfig(params);
    }

    public static Observable<BaseListResponse<CollectionBrandModel>> getCollectionBrandSwitch(String stationCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("1afc594d", new Object[]{stationCode});
        }
        final Map<String, Object> params = new HashMap<>();
        // A null or empty stationCode falls back to the current user's union code, which is sent
        // under the "stationCode" key.
        params.put("stationCode", TextUtils.isEmpty(stationCode) ? XNUser.getInstance().getUnionCode() : stationCode);
        return getApiObservable().flatMap(apiService -> {
            return requestCollectionBrandSwitch(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestCollectionBrandSwitch(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("2e536291", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        // The brand switch comes back as a BaseListResponse, unlike the BaseResponse wrapper used
        // by every other call here.
        return apiService.queryCollectionBrands(body);
    }

    /**
     * Type 2 body posted to deleteWaybillOrder. The raw BaseResponse carries no typed payload.
     */
    public static Observable<BaseResponse> postDeleteWaybillOrder(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("8349ee50", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestDeleteWaybillOrder(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestDeleteWaybillOrder(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("5e932ef2", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        return apiService.deleteWaybillOrder(body);
    }

    /**
     * This removes one offline bill through deleteOneOfflineBill with a type 3 body. It is a
     * different request from postDeleteWaybillOrder, which uses deleteWaybillOrder and a type 2
     * body.
     */
    public static Observable<BaseResponse> requestDeleteWaybill(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("7160c337", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestDeleteOfflineBill(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestDeleteOfflineBill(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("8ed2fb53", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        return apiService.deleteOneOfflineBill(body);
    }

    private static ObservableSource requestWaybillUpdateCustomer(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("bf12c7b4", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(2, params);
        // The customer update uses a type 2 body, the same as the inbound writes. The change
        // result is returned as a PhoneCustomerChangeModel.
        return apiService.updateWaybillCustomer(body);
    }

    public static Observable<BaseResponse<PhoneCustomerChangeModel>> postWaybillUpdateCustomer(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("3438dd76", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestWaybillUpdateCustomer(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    public static Observable<BaseResponse<WaybillPlatformModel>> postCheckWaybillPlatform(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("7a460272", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            return requestCheckWaybillPlatform(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }

    private static ObservableSource requestCheckWaybillPlatform(Map params, OperateAPI apiService) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("ef529415", new Object[]{params, apiService});
        }
        RequestBody body = RequestBodyBuilder.createRequestBody(3, params);
        // The platform check is a type 3 query; it reports which platform a waybill belongs to,
        // through WaybillPlatformModel, without changing the waybill.
        return apiService.checkWaybillPlatform(body);
    }

    public static Observable<BaseResponse> postWaybillUpdateFeature(final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("975be7c", new Object[]{params});
        }
        return getApiObservable().flatMap(apiService -> {
            // The feature update is routed through requestWaybillBatchData, not through a method
            // of its own, so changes to that method also affect this call.
            return requestWaybillBatchData(params, apiService);
        }).compose(new SchedulerTransformer(AppExecutors.get().c()));
    }
}
