package com.jaldedor.android.operate.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.callback.MessageSendConditionCheckModel;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.operate.data.model.CollectAllocationModel;
import com.jaldedor.android.operate.data.model.GrayModel;
import com.jaldedor.android.operate.data.model.OrderDetailModel;
import com.jaldedor.android.operate.data.model.PieManagerModel;
import com.jaldedor.android.operate.data.model.SearchConfigModel;
import com.jaldedor.android.operate.model.BatchValidationResultModel;
import com.jaldedor.android.operate.model.HomeSearchModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Map;

/**
 * Static facade over OperateAPI. Each public method returns a cold Observable: nothing is sent
 * until it is subscribed. Each private *Request helper makes exactly one OperateAPI call. Every
 * method starts with the same $ipChange check, so a patched dispatch replaces the whole body,
 * including any side effect the body would have had.
 */
public class OperateData {

    // Hot-patch hook: when set, every call is redirected through it.
    public static transient volatile IpChange $ipChange;

    private static OperateAPI operateApi;

    /**
     * The helpers are declared "throws Exception" because they are called from Function.apply,
     * which declares the same. Any exception raised while building the body reaches the subscriber
     * as onError.
     */
    private static ObservableSource postUpdatingWaybillBatchRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("1f926076", new Object[]{params, operateAPI}) : operateAPI.updateWaybillFeature(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postUploadingWaybillBatch(final Map<String, Object> params) {
        // $ipChange is read once into a local. The instanceof test and the dispatch then see the
        // same value even if another thread swaps the volatile field in between. instanceof is
        // false for null, so the null case falls through to the normal path.
        IpChange ipChange$ = $ipChange;
        // The map is captured by reference and read only when the API Observable emits, so changes
        // the caller makes to params before subscribing are still sent. The transformer is applied
        // after flatMap, so it covers both obtaining the API and the request itself. New endpoints
        // should compose it the same way to keep threading uniform.
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("e56a3b0e", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                // If the emitted item is not an OperateAPI, this cast throws inside the flatMap
                // mapper. RxJava routes that to the subscriber's onError instead of throwing to
                // the caller.
                return OperateData.postUploadingWaybillBatchRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource postUploadingWaybillBatchRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        // This passes 2 to createRequestBody where most calls here pass 3. Keep the value matched
        // to what this endpoint expects when copying the pattern.
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("4fd22cd7", new Object[]{params, operateAPI}) : operateAPI.uploadWaybillBatch(RequestBodyBuilder.createRequestBody(2, params));
    }

    private static ObservableSource postUploadingSignOrReturnBatchNoRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("8011f938", new Object[]{params, operateAPI}) : operateAPI.confirmAllOfflineBills(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * Like the other batch posts, this returns a plain BaseResponse and builds its body with 3.
     */
    public static Observable<BaseResponse> postUploadingSignOrReturnBatchNo(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("f4d8cc09", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.postUploadingSignOrReturnBatchNoRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource messageSendCheckRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("b051c599", new Object[]{params, operateAPI}) : operateAPI.checkManualSendCondition(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * The declared BaseResponse<MessageSendConditionCheckModel> is not checked at runtime, for the
     * same erasure reason as the other typed results.
     */
    public static Observable<BaseResponse<MessageSendConditionCheckModel>> messageSendCheck(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("710ba9fa", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.messageSendCheckRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource postSendScanBatchSmsRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("e09191fa", new Object[]{params, operateAPI}) : operateAPI.sendMessageAfterScan(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postSendScanBatchSms(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("5e816f", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.postSendScanBatchSmsRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource inventoryBatchSendSmsRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("10d15e5b", new Object[]{params, operateAPI}) : operateAPI.sendInventoryMessage(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> inventoryBatchSendSms(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("b085c40", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.inventoryBatchSendSmsRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource postStationMobilesSilentRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("41112abc", new Object[]{params, operateAPI}) : operateAPI.setMobileSilent(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postStationMobilesSilent(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("c260e2c1", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.postStationMobilesSilentRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource postAppOperatePicUploadRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("7150f71d", new Object[]{params, operateAPI}) : operateAPI.uploadPicture(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postAppOperatePicUpload(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("d12dbe2b", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.postAppOperatePicUploadRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * The file map and string params go out together as one multipart body from
     * getPictureMultipartBody, not through createRequestBody. That is why this helper takes two
     * maps.
     */
    private static ObservableSource uploadPicRequest(Map fileMap, Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("a64352c8", new Object[]{fileMap, params, operateAPI}) : operateAPI.checkAccountPractice(RequestBodyBuilder.getPictureMultipartBody(fileMap, params));
    }

    /**
     * The parameter types are narrower than elsewhere, File values and String params, to suit the
     * multipart body. Both maps are captured and read only at subscription, so the files must
     * still exist then.
     */
    public static Observable<BaseResponse> uploadPic(final Map<String, File> fileMap, final Map<String, String> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("d690b4c5", new Object[]{fileMap, params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.uploadPicRequest(fileMap, params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource postAppOcrBadCaseInfoRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("a190c37e", new Object[]{params, operateAPI}) : operateAPI.uploadOcrBadCase(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postAppOcrBadCaseInfo(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("3519670d", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.postAppOcrBadCaseInfoRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource postDeliveryBatchSignRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("d1d08fdf", new Object[]{params, operateAPI}) : operateAPI.batchSignDelivery(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * After the hook check, this adds location data to params and then posts the batch delivery
     * sign. It is the only public method here that touches params before subscription.
     */
    public static Observable<BaseResponse> postDeliveryBatchSign(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        // This uses an explicit if rather than the usual ternary because a statement has to run
        // between the hook check and the pipeline. Keep addLocationParams after the check so
        // patched calls never see it.
        if (ipChange$ instanceof IpChange) {
            return (Observable) ipChange$.ipc$dispatch("941c6810", new Object[]{params});
        }
        // addLocationParams gets the caller's own map at call time, not at subscription. Anything
        // it does to params happens even if the Observable is never subscribed, and happens again
        // on each call with the same map. It runs only on the unpatched path because the dispatch
        // above returns first.
        addLocationParams(params);
        return getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.postDeliveryBatchSignRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource postDeliveryBatchIssueRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("139c0e46", new Object[]{params, operateAPI}) : operateAPI.batchIssueDelivery(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postDeliveryBatchIssue(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("71cdfa40", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.postDeliveryBatchIssueRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource postBatchSignRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("43dbdaa7", new Object[]{params, operateAPI}) : operateAPI.batchSignWaybills(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postBatchSign(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("7899a9fc", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.postBatchSignRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource postBatchSignCheckRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        // This also passes 2 rather than 3, like the upload batch request. Do not align it with
        // the others without checking the endpoint.
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("741ba708", new Object[]{params, operateAPI}) : operateAPI.checkBatchNoSign(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * The helper and the API call are untyped, and generics are erased, so nothing checks at
     * runtime that the response really carries a HomeSearchModel. A mismatch only shows up as a
     * ClassCastException where the caller reads the data.
     */
    public static Observable<BaseResponse<HomeSearchModel>> postBatchSignCheck(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("bd940922", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.postBatchSignCheckRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource postCollectionBatchIssueRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("a45b7369", new Object[]{params, operateAPI}) : operateAPI.batchIssueCollection(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postCollectionBatchIssue(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("1a8cedd6", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.postCollectionBatchIssueRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource postBatchSendSmsRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("d49b3fca", new Object[]{params, operateAPI}) : operateAPI.sendBatchSms(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postBatchSendSms(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("ef6f007c", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.postBatchSendSmsRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource signBatchSendSmsRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        // This hits the same sendBatchSms call with the same body as postBatchSendSmsRequest. The
        // two public methods differ only in their dispatch id, so a patch can redirect one without
        // the other.
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("4db0c2b", new Object[]{params, operateAPI}) : operateAPI.sendBatchSms(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> signBatchSendSms(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("9cb7ebf", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.signBatchSendSmsRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource postBatchDeliveryToCollectionRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("351ad88c", new Object[]{params, operateAPI}) : operateAPI.batchDeliveryToCollection(RequestBodyBuilder.createRequestBody(3, params));
    }

    public static Observable<BaseResponse> postBatchDeliveryToCollection(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("d5d49c2c", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.postBatchDeliveryToCollectionRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource submitBatchValidationRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("655aa4ed", new Object[]{params, operateAPI}) : operateAPI.submitBatchValidation(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * This returns an untyped BaseResponse. The typed BatchValidationResultModel only comes back
     * from queryBatchValidationResult, which is a separate request with its own params.
     */
    public static Observable<BaseResponse> submitBatchValidation(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("2e6d8eb8", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.submitBatchValidationRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource queryBatchValidationResultRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("959a714e", new Object[]{params, operateAPI}) : operateAPI.queryBatchValidationResult(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * This is a separate request from the submission. Subscribing to submitBatchValidation does
     * not trigger it, so the caller decides when to query.
     */
    public static Observable<BaseResponse<BatchValidationResultModel>> queryBatchValidationResult(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("5d92374b", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.queryBatchValidationResultRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * The public method comes before its helper here, unlike most pairs. The order does not matter
     * to the pipeline.
     */
    public static Observable<BaseResponse<PieManagerModel>> getWaybillList(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("3aa3fef5", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.getWaybillListRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource getWaybillListRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        // The map is handed to the API method as is, not wrapped by RequestBodyBuilder. The same
        // holds for the delivery gray, search config, phone concat config, concat gray and
        // collection waybill queries. Moving one of these to a body changes how the parameters are
        // sent.
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("c5da3daf", new Object[]{params, operateAPI}) : operateAPI.queryPieWaybills(params);
    }

    private static ObservableSource getCollectionConfigRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("f61a0a10", new Object[]{params, operateAPI}) : operateAPI.queryCollectAllocation(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * This returns the collect allocation model and, unlike the other config reads here, builds a
     * request body with 3.
     */
    public static Observable<BaseResponse<CollectAllocationModel>> getCollectionConfig(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("38105cfd", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.getCollectionConfigRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource getDeliveryGrayRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        // This query also passes the raw map rather than a built body.
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("2659d671", new Object[]{params, operateAPI}) : operateAPI.queryDeliveryGray(params);
    }

    public static Observable<BaseResponse<GrayModel>> getDeliveryGray(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("2c992ca6", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.getDeliveryGrayRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource getSearchConfigRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("5699a2d2", new Object[]{params, operateAPI}) : operateAPI.queryHomeSearchConfig(params);
    }

    public static Observable<BaseResponse<SearchConfigModel>> getSearchConfig(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("1d85f833", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.getSearchConfigRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource getCollectNewCustomerConfigRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("86d96f33", new Object[]{params, operateAPI}) : operateAPI.queryPhoneConcatConfig(params);
    }

    /**
     * This returns an untyped BaseResponse, so callers must cast the data themselves. The same
     * goes for getCollectNewCustomerGray.
     */
    public static Observable<BaseResponse> getCollectNewCustomerConfig(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("68ee5e47", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.getCollectNewCustomerConfigRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource getCollectNewCustomerGrayRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("b7193b94", new Object[]{params, operateAPI}) : operateAPI.queryConcatGray(params);
    }

    public static Observable<BaseResponse> getCollectNewCustomerGray(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("87cada06", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.getCollectNewCustomerGrayRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    private static ObservableSource getWaybillCollectionListRequest(Map params, OperateAPI operateAPI) throws Exception {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (ObservableSource) ipChange$.ipc$dispatch("e75907f5", new Object[]{params, operateAPI}) : operateAPI.queryPieCollectionWaybills(params);
    }

    /**
     * This uses the same PieManagerModel response type as getWaybillList. It reaches a different
     * query and likewise sends the raw map.
     */
    public static Observable<BaseResponse<PieManagerModel>> getWaybillCollectionList(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("7f5e6877", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.getWaybillCollectionListRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }

    /**
     * Same pipeline as the other reads. The response is declared as
     * BaseResponse<OrderDetailModel>.
     */
    public static Observable<BaseResponse<OrderDetailModel>> getWaybillDetail(final Map<String, Object> params) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ instanceof IpChange ? (Observable) ipChange$.ipc$dispatch("df053d62", new Object[]{params}) : getApiObservable().flatMap(new Function() {
            @Override
            public final Object apply(Object obj) throws Exception {
                return OperateData.getWaybillDetailRequest(params, (OperateAPI) obj);
            }
        }).compose(new SchedulerTransformer(AppExecutors.get().networkIO()));
    }
}
