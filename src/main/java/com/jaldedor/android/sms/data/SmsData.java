/*
 * Wraps each SMS-related server call in a static RxJava helper that resolves a Retrofit-backed
 * SmsApi, issues the matching request and composes a SchedulerTransformer built on the app's
 * request executor. getSmsApi is the shared entry point: it returns the cached SmsApi or builds
 * one from DataClient's Retrofit, and createSmsApi stores it in the static cache. Each public
 * method flatMaps that SmsApi into a private helper, which turns a parameter map into a
 * RequestBody through RequestBodyBuilder and calls one SmsApi endpoint. Every method first checks
 * the static $ipChange field and, when it is set, hands the call to that object instead of running
 * its own body.
 */
package com.jaldedor.android.sms.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.sms.model.CheckSMSResultModel;
import com.jaldedor.android.sms.model.MessageAliCallRecordModel;
import com.jaldedor.android.sms.model.MessageConfigModel;
import com.jaldedor.android.sms.model.MessageConfigResultModel;
import com.jaldedor.android.sms.model.MessageReceiverPhoneDTO;
import com.jaldedor.android.sms.model.SMSPackageModel;
import com.jaldedor.android.sms.model.SMSWayBillDetailModel;
import com.jaldedor.android.sms.model.SaveAddrResultModel;
import com.jaldedor.android.sms.model.SmsCheckModel;
import com.jaldedor.android.sms.model.SmsSendRecordModel;
import com.jaldedor.android.sms.model.TemplatePreviewModel;
import com.jaldedor.android.sms.model.XnTemplateModel;
import com.jaldedor.android.sms.model.XnTemplateTagModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

/**
 * @Description: 短信接口类
 */
public class SmsData {

    /**
     * Static redirect hook shared by every method in the class: while it is null each method runs
     * its own body, and once it holds an object each method returns whatever ipc$dispatch yields
     * for that method's key and boxed arguments.
     */
    public static volatile transient IpChange $ipChange;
    /**
     * Cache for the SmsApi built from Retrofit; it is written only by createSmsApi and read by
     * getSmsApi, with no locking around either access.
     */
    private static SmsApi smsApi;

    /**
     * Returns a one-item Observable of the API: the cached instance when present, otherwise a
     * chain that creates and caches it once DataClient's Retrofit emits. The branch is chosen when
     * this method is called, not at subscription time.
     */
    public static Observable<SmsApi> getSmsApi() {
        IpChange ipChange = $ipChange;
        // The same guard opens every method in this class: a non-null $ipChange receives a method
        // key and an Object array of the arguments, and its result is cast to the return type, so
        // the code after the guard never runs.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("ab13e793", new Object[0]);
        } else if (smsApi != null) {
            return Observable.just(smsApi);
        } else {
            // Until the cache is filled, each call builds its own chain on
            // DataClient.getRetrofit(), so several early calls can each create an SmsApi before
            // one of them lands in the field.
            return DataClient.getRetrofit().map(retrofit -> createSmsApi(retrofit));
        }
    }

    /**
     * Mapping function for the cold path of getSmsApi; it both returns the new API and stores it
     * so later getSmsApi calls take the Observable.just branch.
     */
    private static SmsApi createSmsApi(Retrofit retrofit) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (SmsApi) ipChange.ipc$dispatch("d0766bc8", new Object[]{retrofit});
        } else {
            // Retrofit.create produces an implementation of the SmsApi interface; storing it here
            // is the only place the cache gets set.
            smsApi = retrofit.create(SmsApi.class);
            return smsApi;
        }
    }

    /**
     * Pages through send records filtered by keyword, a start and end time, status and send type.
     * The value i is passed through unchanged next to pageSize, alongside the other filters.
     */
    public static Observable<BaseResponse<SmsSendRecordModel>> getSendRecord(String keyword,
                                                                             long startTime,
                                                                             long endTime,
                                                                             int i,
                                                                             int pageSize,
                                                                             String status,
                                                                             String sendType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The long and int arguments are boxed because ipc$dispatch takes a plain Object
            // array.
            return (Observable) ipChange.ipc$dispatch("45a0fcc9",
                    new Object[]{keyword, Long.valueOf(startTime), Long.valueOf(endTime), Integer.valueOf(i),
                            Integer.valueOf(pageSize), status, sendType});
        }
        // The API is resolved first, and only then is the query built, so a failure in obtaining
        // Retrofit reaches the subscriber as an error before any request is made; the transformer
        // is applied after the flatMap so it covers both steps.
        return getSmsApi().flatMap(api -> querySendRecord(keyword, startTime, endTime, i, pageSize, status, sendType, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback for getSendRecord: passes every filter straight to the endpoint with no
     * request body, unlike most helpers here.
     */
    private static ObservableSource querySendRecord(String keyword,
                                                    long startTime,
                                                    long endTime,
                                                    int i,
                                                    int pageSize,
                                                    String status,
                                                    String sendType,
                                                    SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("48cd0c46",
                    new Object[]{keyword, Long.valueOf(startTime), Long.valueOf(endTime), Integer.valueOf(i),
                            Integer.valueOf(pageSize), status, sendType, api});
        }
        return api.getSendRecords(keyword, startTime, endTime, i, pageSize, status, sendType);
    }

    /**
     * Requests a rendered template preview; the caller's map becomes the JSON body, and the map is
     * read only when the API emits, so changes made to it before subscription still reach the
     * request.
     */
    public static Observable<BaseResponse<TemplatePreviewModel>> postSmsTemplatePreview(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("6f771a7e", new Object[]{map});
        }
        return getSmsApi().flatMap(api -> postTemplatePreview(map, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    private static ObservableSource postTemplatePreview(Map map, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("c03e3ab", new Object[]{map, api});
        }
        // Most helpers in this class pass 3 as the first argument of createRequestBody; the
        // package list and buy check pass 2 instead.
        return api.getMessagePreview(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * Fetches the server-side message configuration for the options carried in map, returning a
     * MessageConfigResultModel.
     */
    public static Observable<BaseResponse<MessageConfigResultModel>> getSmsServerMsgConfig(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("6918c816", new Object[]{map});
        }
        return getSmsApi().flatMap(api -> requestServerMsgConfig(map, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback: builds the body from map and calls getMessageConfig.
     */
    private static ObservableSource requestServerMsgConfig(Map map, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("c662a10c", new Object[]{map, api});
        }
        return api.getMessageConfig(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * Saves or updates the send configuration; the response is an untyped BaseResponse, so callers
     * can only inspect the wrapper, not a payload model.
     */
    public static Observable<BaseResponse> saveOrUpdateSmsConfigToServer(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("40a05523", new Object[]{map});
        }
        return getSmsApi().flatMap(api -> saveConfigToServer(map, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback for saveOrUpdateSmsConfigToServer, posting map to saveSendConfig.
     */
    private static ObservableSource saveConfigToServer(Map map, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("80c15e6d", new Object[]{map, api});
        }
        return api.saveSendConfig(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 执行前置检测.
     *
     * @param map   参数
     * @param taskType 任务类型
     */
    public static Observable<BaseResponse<SmsCheckModel>> checkSmsAllowed(Map<String, Object> map, int taskType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("55a209f1", new Object[]{map, Integer.valueOf(taskType)});
        }
        // Unlike the other helpers, the body is built here, before the API is resolved, so the
        // map's contents are captured at call time and later edits to the map do not change this
        // request.
        RequestBody createRequestBody = RequestBodyBuilder.createRequestBody(3, map);
        // taskType picks the check endpoint inside the flatMap; the already-built body is shared
        // by whichever endpoint is chosen.
        return getSmsApi().flatMap(api -> dispatchSmsCheck(taskType, createRequestBody, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Routes the pre-send check by task type. Example: taskType 6 matches the first test and goes
     * to checkBeforeSend, 9 goes to checkBeforeBatchMessagesSend, and a value matched by none of
     * the tests, such as 5, falls through to checkBeforeScanSend.
     */
    private static ObservableSource dispatchSmsCheck(int taskType, RequestBody createRequestBody, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("44860055", new Object[]{Integer.valueOf(taskType), createRequestBody, api});
        }
        // Types 4 and 6 share the single-send check.
        if (taskType == 4 || taskType == 6) {
            return api.checkBeforeSend(createRequestBody);
        }
        // Type 3 uses the batch-send check.
        if (taskType == 3) {
            return api.checkBeforeBatchSend(createRequestBody);
        }
        // Type 9 uses the batch-messages check.
        if (taskType == 9) {
            return api.checkBeforeBatchMessagesSend(createRequestBody);
        }
        // Type 11 uses the inventory check.
        if (taskType == 11) {
            return api.checkBeforeInventorySend(createRequestBody);
        }
        // Default branch: every task type not listed above, including 0 and negative values, uses
        // the scan-send check.
        return api.checkBeforeScanSend(createRequestBody);
    }

    /**
     * Records a marketing entry with a code and value pair and returns a CheckSMSResultModel.
     */
    public static Observable<BaseResponse<CheckSMSResultModel>> insertSmsMarketing(String marketingCode, String marketingValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("d47aed6", new Object[]{marketingCode, marketingValue});
        }
        return getSmsApi().flatMap(api -> insertMarketing(marketingCode, marketingValue, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * Both strings go to insertMarketingRecord as separate arguments; no RequestBody is built for
     * this call.
     */
    private static ObservableSource insertMarketing(String marketingCode, String marketingValue, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("57cfc2dd", new Object[]{marketingCode, marketingValue, api});
        }
        return api.insertMarketingRecord(marketingCode, marketingValue);
    }

    /**
     * Updates the status for a marketing code; the payload is just a Boolean inside the response
     * wrapper.
     */
    public static Observable<BaseResponse<Boolean>> updateSmsMarketing(String marketingCode, String marketingValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("68e0ce6", new Object[]{marketingCode, marketingValue});
        }
        return getSmsApi().flatMap(api -> updateMarketing(marketingCode, marketingValue, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback passing the code and value directly to updateMarketingStatus.
     */
    private static ObservableSource updateMarketing(String marketingCode, String marketingValue, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("17a4dc1c", new Object[]{marketingCode, marketingValue, api});
        }
        return api.updateMarketingStatus(marketingCode, marketingValue);
    }

    /**
     * Loads the available SMS packages as a list response; no caller input is needed.
     */
    public static Observable<BaseListResponse<SMSPackageModel>> getSmsPackageList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("b1bbe37d", new Object[0]);
        }
        return getSmsApi().flatMap(api -> requestPackageList(api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback for getSmsPackageList.
     */
    private static ObservableSource requestPackageList(SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("c6885008", new Object[]{api});
        }
        // Sends a body built from a fresh empty map with builder mode 2, so the request carries no
        // business fields of its own.
        return api.getSmsPackages(
                RequestBodyBuilder.createRequestBody(2, new HashMap<>()));
    }

    /**
     * Checks whether the package with the given id can be bought.
     */
    public static Observable<BaseResponse<CheckSMSResultModel>> smsBuyCheck(long packageId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("623a6f7", new Object[]{Long.valueOf(packageId)});
        }
        return getSmsApi().flatMap(api -> requestBuyCheck(packageId, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback for smsBuyCheck; the id is boxed to Long when put into the map.
     */
    private static ObservableSource requestBuyCheck(long packageId, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("9ab4edfc", new Object[]{Long.valueOf(packageId), api});
        }
        // A TreeMap keeps its keys in sorted order; with the single key packageId that order has
        // no visible effect here.
        TreeMap treeMap = new TreeMap();
        treeMap.put("packageId", packageId);
        return api.checkSmsMarketing(RequestBodyBuilder.createRequestBody(2, treeMap));
    }

    /**
     * Fetches link preview entries for the given parameters, returning a list of
     * TemplatePreviewModel rather than the single preview that postSmsTemplatePreview returns.
     */
    public static Observable<BaseListResponse<TemplatePreviewModel>> getSmsLinkPreviewData(Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("1c0f6bfe", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> requestLinkPreviewData(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to getLinkPreview.
     */
    private static ObservableSource requestLinkPreviewData(Map paramsMap, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("3b201bce", new Object[]{paramsMap, api});
        }
        return api.getLinkPreview(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }

    /**
     * Saves a station address from paramsMap and returns a SaveAddrResultModel.
     */
    public static Observable<BaseResponse<SaveAddrResultModel>> saveStationAddr(final Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("816ef2b", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> saveStationAddrCall(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to saveStationAddress.
     */
    private static ObservableSource saveStationAddrCall(Map paramsMap,
                                                        SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("f57ed92f", new Object[]{paramsMap, api});
        }
        return api.saveStationAddress(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }

    /**
     * Sends messages described by paramsMap; the result is an untyped BaseResponse.
     */
    public static Observable<BaseResponse> loadOperateSendSMS(Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("544da6c0", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> loadOperateSendSmsCall(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback: the body built from paramsMap goes to sendMessage.
     */
    private static ObservableSource loadOperateSendSmsCall(Map paramsMap,
                                                           SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("afdd9690", new Object[]{paramsMap, api});
        }
        return api.sendMessage(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }

    /**
     * Loads per-waybill send details for the filters in paramsMap.
     */
    public static Observable<BaseResponse<SMSWayBillDetailModel>> loadSMSSendList(final Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("76f1741a", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> loadSendListCall(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to getWayBillSendDetails.
     */
    private static ObservableSource loadSendListCall(final Map paramsMap, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("6a3c53f1", new Object[]{paramsMap, api});
        }
        return api.getWayBillSendDetails(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }

    /**
     * Reads the cloud message configuration for paramsMap; the same MessageConfigModel type is
     * returned by the address and template-config writes below.
     */
    public static Observable<BaseResponse<MessageConfigModel>> getMessageCloudConfig(final Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("177300ad", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> requestCloudConfig(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to getCloudConfig.
     */
    private static ObservableSource requestCloudConfig(Map paramsMap, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("249b1152", new Object[]{paramsMap, api});
        }
        return api.getCloudConfig(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }


    /**
     * Saves the selected template address; the response carries a MessageConfigModel.
     */
    public static Observable<BaseResponse<MessageConfigModel>> updateTemplateAddress(final Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("70bb302", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> updateTemplateAddressCall(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to saveSelectAddress.
     */
    private static ObservableSource updateTemplateAddressCall(final Map paramsMap,
                                                              SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("def9ceb3", new Object[]{paramsMap, api});
        }
        return api.saveSelectAddress(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }



    /**
     * Deletes a template address identified by the fields in paramsMap.
     */
    public static Observable<BaseResponse<MessageConfigModel>> deleteTemplateAddress(final Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("b739c164", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> deleteTemplateAddressCall(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to deleteAddress.
     */
    private static ObservableSource deleteTemplateAddressCall(final Map paramsMap,
                                                              SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("99588c14", new Object[]{paramsMap, api});
        }
        return api.deleteAddress(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }


    /**
     * Adds a template address described by paramsMap.
     */
    public static Observable<BaseResponse<MessageConfigModel>> addTemplateAddress(final Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("5c94f4da", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> addTemplateAddressCall(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to addAddress.
     */
    private static ObservableSource addTemplateAddressCall(final Map paramsMap,
                                                           SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("53b74975", new Object[]{paramsMap, api});
        }
        return api.addAddress(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }

    /**
     * Saves template configuration from paramsMap.
     */
    public static Observable<BaseResponse<MessageConfigModel>> saveTemplateConfig(final Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("2fde60da", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> saveTemplateConfigCall(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to the SmsApi method of the same name.
     */
    private static ObservableSource saveTemplateConfigCall(final Map paramsMap,
                                                           SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("e1606d6", new Object[]{paramsMap, api});
        }
        return api.saveTemplateConfig(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }

    /**
     * Asks for the URL of a call recording by record id, with subPath sent as fileType; all other
     * fields are fixed or taken from the current user.
     */
    public static Observable<BaseResponse<MessageAliCallRecordModel>> getAliCallRecordUrl(long id, String subPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("9b20a24",
                    new Object[]{Long.valueOf(id), subPath});
        }
        // Built before the API is resolved, so the user's union code is read at call time, not at
        // subscription. As a TreeMap it iterates keys in sorted order: bizType, fileType, id,
        // orgCode, subBiz.
        Map map = new TreeMap<>();
        // bizType and subBiz are always sent as the integer 1 for this request.
        map.put("bizType", 1);
        map.put("subBiz", 1);
        // orgCode comes from the XNUser singleton's union code.
        map.put("orgCode", XNUser.getInstance().getUnionCode());
        // The long id is autoboxed to Long in the raw map.
        map.put("id", id);
        map.put("fileType", subPath);
        // The filled map is captured by the lambda and handed unchanged to the helper.
        return getSmsApi().flatMap(api -> requestAliCallRecordUrl(map, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback that wraps the prepared map into a body for getAliCallRecordUrl.
     */
    private static ObservableSource requestAliCallRecordUrl(Map map,
                                                            SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("c874c437",
                    new Object[]{map, api});
        }
        return api.getAliCallRecordUrl(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * Fetches the given URL through the same SmsApi and transformer; the raw ResponseBody is
     * emitted with no BaseResponse wrapper, so the caller reads and closes the stream itself.
     */
    public static Observable<ResponseBody> downloadFile(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("dcefa4a",
                    new Object[]{url});
        }
        return getSmsApi().flatMap(api -> requestFileDownload(url, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback for downloadFile.
     */
    private static ObservableSource requestFileDownload(String url,
                                                        SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("b3fa1552",
                    new Object[]{url, api});
        }
        // The URL string is passed as-is to fetchUrl, with no body built.
        return api.fetchUrl(url);
    }

    /**
     * Loads the template list for the filters in paramsMap.
     */
    public static Observable<BaseResponse<XnTemplateModel>> getXnTemplateList(Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("b38cfbef", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> requestXnTemplateList(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to getTemplateList.
     */
    private static ObservableSource requestXnTemplateList(Map paramsMap, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("82d38198", new Object[]{paramsMap, api});
        }
        return api.getTemplateList(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }

    /**
     * Loads template tags for the current user's union code; callers pass no parameters.
     */
    public static Observable<BaseListResponse<XnTemplateTagModel>> getXnTemplateTagList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("dcce8f0e", new Object[0]);
        }
        // The HashMap is filled when this method is called, so it holds the union code of the user
        // who was current at that moment.
        Map hashMap = new HashMap<>();
        hashMap.put("unionCode", XNUser.getInstance().getUnionCode());
        return getSmsApi().flatMap(api -> requestXnTemplateTagList(hashMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting the union-code map to getTemplateTags.
     */
    private static ObservableSource requestXnTemplateTagList(Map map, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("3d323ef9", new Object[]{map, api});
        }
        return api.getTemplateTags(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * Deletes a template; the response carries a single TemplateListDTO.
     */
    public static Observable<BaseResponse<XnTemplateModel.TemplateListDTO>> deleteXnTemplate(
            Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("15f92d38", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> deleteXnTemplateCall(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to deleteTemplate.
     */
    private static ObservableSource deleteXnTemplateCall(Map paramsMap, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("f790fc5a", new Object[]{paramsMap, api});
        }
        return api.deleteTemplate(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }


    /**
     * Adds a template from paramsMap; the response carries a single TemplateListDTO.
     */
    public static Observable<BaseResponse<XnTemplateModel.TemplateListDTO>> addXnTemplate(
            Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("66bd2802", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> addXnTemplateCall(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to addTemplate.
     */
    private static ObservableSource addXnTemplateCall(Map paramsMap, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("b1efb9bb", new Object[]{paramsMap, api});
        }
        return api.addTemplate(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }


    /**
     * Modifies a template from paramsMap; the response carries a single TemplateListDTO.
     */
    public static Observable<BaseResponse<XnTemplateModel.TemplateListDTO>> modifyXnTemplate(
            Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("cd628589", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> modifyXnTemplateCall(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to modifyTemplate.
     */
    private static ObservableSource modifyXnTemplateCall(Map paramsMap,
                                                         SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("6c4e771c", new Object[]{paramsMap, api});
        }
        return api.modifyTemplate(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }

    /**
     * Looks up receiver phone information for the fields in paramsMap.
     */
    public static Observable<BaseResponse<MessageReceiverPhoneDTO>> getReceiverPhone(
            Map<String, Object> paramsMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Observable) ipChange.ipc$dispatch("6ffd090a", new Object[]{paramsMap});
        }
        return getSmsApi().flatMap(api -> requestReceiverPhone(paramsMap, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * flatMap callback posting paramsMap to getReceiverPhone.
     */
    private static ObservableSource requestReceiverPhone(Map paramsMap, SmsApi api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ObservableSource) ipChange.ipc$dispatch("26ad347d", new Object[]{paramsMap, api});
        }
        return api.getReceiverPhone(RequestBodyBuilder.createRequestBody(3, paramsMap));
    }

}
