package com.jaldedor.android.operate.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.operate.data.model.CustomerDetailModel;
import com.jaldedor.android.operate.data.model.LabelModel;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.DeliveryPersonModel;
import com.jaldedor.android.operate.model.DeviceLogExistConditionModel;
import com.jaldedor.android.operate.model.HomeBillMoreModel;
import com.jaldedor.android.operate.model.HomeReceivePhoneModel;
import com.jaldedor.android.operate.model.HomeSearchModel;
import com.jaldedor.android.operate.model.LogisticDetailModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.SearchCustomModel;
import com.jaldedor.android.operate.model.WaybillResultModel;
import com.jaldedor.android.operate.ocr.model.OcrPhoneMatchModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.Map;

/**
 * Static entry points for the operate screens' network calls. Each public method builds its
 * request on top of getApiObservable(), so the request lambda runs only when the returned
 * Observable is subscribed and getApiObservable emits an API.
 */
public class OperateData {

    /**
     * Patch hook. When it holds an IpChange, each method hands its arguments to ipc$dispatch,
     * returns that result cast to its own return type, and skips the body below. The string key is
     * fixed per method, and the Object[] lists the parameters in declaration order. Keep the key
     * and the array in step with any change to a method's signature.
     */
    public static transient volatile IpChange $ipChange;
    private static OperateAPI operateApi;

    /**
     * 按时间范围查询设备日志列表
     */
    public static Observable<BaseListResponse<LogisticDetailModel>> getTimeRangeDeviceLogList(Map<String, Object> params) {
        // The volatile field is read once into a local so the instanceof test and the dispatch see
        // the same value even if another thread swaps it. instanceof is false for null, so with no
        // hook set the normal path runs.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("73432541", new Object[] { params });
        }
        // flatMap sends one request for every API instance getApiObservable emits. An error from
        // either the API source or the request ends the stream with that error. The scheduler
        // transformer sits after flatMap, so it covers obtaining the API as well as the request.
        return getApiObservable()
                .flatMap(api -> fetchTimeRangeDeviceLogList(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    /**
     * Declared throws Exception so it can be the body of an RxJava Function lambda, whose apply
     * may throw. Anything thrown here reaches the subscriber through onError. The return type is a
     * raw ObservableSource, so the element type is set only by the public method's declared return
     * type and is not checked here.
     */
    private static ObservableSource fetchTimeRangeDeviceLogList(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("2e536291", new Object[] { params, api });
        }
        // params goes to the API as is, not wrapped by RequestBodyBuilder like the later calls. A
        // null or empty map is passed through without any check.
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
        // Unlike the other calls, there is no transformer on this outer chain. getApiObservable
        // and the flatMap are therefore not covered by SchedulerTransformer.
        return getApiObservable()
                .flatMap(api -> fetchDeviceLogExist(params, api));
    }

    private static ObservableSource fetchDeviceLogExist(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("5e932ef2", new Object[] { params, api });
        }
        // The transformer wraps only this request Observable. Moving it to the outer chain would
        // also change where getApiObservable's emission is handled.
        return api.checkDeviceLogExists(params)
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    /**
     * 查询包裹标签页总数
     */
    public static Observable<BaseResponse<Long>> getParcelTabTotalCount(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("df8e1632", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchParcelTabTotalCount(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("b12895ce", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchParcelManagerSearchCondition(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("9d1f8877", new Object[] { bizId });
        }
        return getApiObservable()
                .flatMap(api -> fetchAbnormalReasons(bizId, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("9e8eb28a", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> postAbnormalReason(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource postAbnormalReason(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("ef529415", new Object[] { params, api });
        }
        // The first argument to createRequestBody is set per call and does not depend on params.
        // This class passes 3 to most posts and 2 to signOutStation, rejectDeliverySign,
        // queryHomeSearch, queryMuchWaybills, queryReceiverPhoneDesensitized and
        // queryDeliveryPerson. Changing it changes how the body is built for that endpoint.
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
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource postDeleteAbnormalReason(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("1f926076", new Object[] { params, api });
        }
        // Builds the body the same way as saveAbnormalReason; only the endpoint differs.
        return api.deletePracticeExceptionConfig(RequestBodyBuilder.createRequestBody(3, params));
    }

    /**
     * 查询客户
     */
    public static Observable<BaseListResponse<CustomerItemModel>> queryCustomer(String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("ba75b56c", new Object[] { bizId });
        }
        return getApiObservable()
                .flatMap(api -> fetchCustomer(bizId, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("17c4870b", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchDeliveryHomeTab(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("1dd86cf4", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> postMessage(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("d3bc3617", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> postRePhotoSign(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource postRePhotoSign(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("b051c599", new Object[] { params, api });
        }
        // Builds the body with 2, unlike the abnormal-reason, message and location posts, which
        // use 3.
        return api.signOutStation(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * 获取拒签内容
     */
    public static Observable<BaseResponse<WaybillResultModel>> getRejectSignContent(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("baa23d2c", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchRejectSignContent(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource fetchRejectSignContent(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("e09191fa", new Object[] { params, api });
        }
        // Sends a body built with 2, although the response is read as WaybillResultModel content.
        return api.rejectDeliverySign(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * 上报位置
     */
    public static Observable<BaseResponse> reportLocation(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("e470210a", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> postLocation(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("16583b2b", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> checkLightStation(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("39f1bec8", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchDeliveryHomeConfig(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("5c674972", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchHomeSearch(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource fetchHomeSearch(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("a190c37e", new Object[] { params, api });
        }
        // Uses the body built with 2, while homeSearchCustom, homeSearchMore and
        // homeSearchQueryMoreByBizId use 3.
        return api.queryHomeSearch(RequestBodyBuilder.createRequestBody(2, params));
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
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource fetchMuchWaybillList(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("b0b10184", new Object[] { params, api });
        }
        // Same body build and response model as homeSearchQuery, but a separate endpoint,
        // queryMuchWaybills.
        return api.queryMuchWaybills(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * 搜索客户
     */
    public static Observable<BaseResponse<SearchCustomModel>> homeSearchCustom(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("65369cfb", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchHomeSearchCustom(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("8a9f68d7", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchHomeSearchMore(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource fetchHomeSearchMore(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("11309a46", new Object[] { params, api });
        }
        // The lookup key is carried inside params. homeSearchQueryMoreByBizId returns the same
        // HomeBillMoreModel from a different endpoint.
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
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("6b1b5a63", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchHomeSearchSuspectPackage(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("18d11570", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchLabels(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("53a0515", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchDetailByPhone(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("f84f17fe", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchDesensitizationPhone(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource fetchDesensitizationPhone(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("26f982b", new Object[] { params, api });
        }
        // Body built with 2. The response model is HomeReceivePhoneModel.
        return api.queryReceiverPhoneDesensitized(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * 派送员列表信息
     */
    public static Observable<BaseResponse<DeliveryPersonModel>> getPersonList(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("cd5ff08a", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchDeliveryPerson(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource fetchDeliveryPerson(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("32af648c", new Object[] { params, api });
        }
        // Body built with 2. The response is a single DeliveryPersonModel in BaseResponse, not a
        // BaseListResponse.
        return api.queryDeliveryPerson(RequestBodyBuilder.createRequestBody(2, params));
    }

    /**
     * Loads a list of OcrPhoneMatchModel from queryOcrPhoneMatches. It follows the same hook
     * check, flatMap and scheduler pattern as the other calls.
     */
    public static Observable<BaseListResponse<OcrPhoneMatchModel>> loadStationPhonesTailData(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("1d71a286", new Object[] { params });
        }
        return getApiObservable()
                .flatMap(api -> fetchStationPhonesTailData(params, api))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource fetchStationPhonesTailData(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("62ef30ed", new Object[] { params, api });
        }
        // Body built with 3. The list comes back in BaseListResponse.
        return api.queryOcrPhoneMatches(RequestBodyBuilder.createRequestBody(3, params));
    }
}
