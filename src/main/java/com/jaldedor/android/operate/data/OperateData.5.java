package com.jaldedor.android.operate.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.model.CheckPermissionModel;
import com.jaldedor.android.operate.data.model.PicRestoreModel;
import com.jaldedor.android.operate.data.model.SearchModel;
import com.jaldedor.android.operate.model.CustomerItemModel;
import com.jaldedor.android.operate.model.HomeOrderDetailModel;
import com.jaldedor.android.operate.model.LogisticDetailModel;
import com.jaldedor.android.operate.model.OrderReceiveInfoModel;
import com.jaldedor.android.operate.model.ProblemDetailModel;
import com.jaldedor.android.operate.model.ProblemTypeAndReasonModel;
import com.jaldedor.android.operate.model.ProblemUpdateModel;
import com.jaldedor.android.operate.model.RfidChangeBindModel;
import com.jaldedor.android.operate.model.SelfMentionReasonModel;
import com.jaldedor.android.operate.model.StationReasonModel;
import com.jaldedor.android.operate.model.WaybillResultModel;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.HashMap;
import java.util.Map;

/**
 * Static facade over OperateAPI. Each public method returns a cold Observable: it gets the API
 * from getApiObservable(), builds the request in flatMap, then applies the scheduler transformer.
 * No network call starts until someone subscribes, and each new subscription sends the request
 * again.
 */
public class OperateData {
    /**
     * When set, every method in this class forwards its arguments to this hook's ipc$dispatch and
     * returns that result instead of running its own body. Being volatile, a value set on one
     * thread is seen by calls on other threads.
     */
    public static transient volatile IpChange $ipChange;
    private static OperateAPI operateAPI;

    private static ObservableSource requestQueryWithParams(Map map, OperateAPI api) throws Exception {
        // The field is read once into a local so the null check and the dispatch use the same
        // instance even if the field changes concurrently.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("96cc8773", new Object[]{map, api});
        }
        return api.queryWithParams(map);
    }

    /**
     * 获取中转扫描运单列表。
     */
    public static Observable<BaseResponse<SearchModel>> getTransitScanList(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("4953a93b", new Object[]{params});
        }
        // The transformer is applied last, so its schedulers cover both getApiObservable() and the
        // request built inside flatMap. The other public methods use the same order.
        return getApiObservable()
                .flatMap(sampleAPI -> requestTransitScanList(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    /**
     * Helpers declare "throws Exception" because RxJava's flatMap Function may throw checked
     * exceptions. Anything thrown here reaches the subscriber as onError rather than escaping the
     * call.
     */
    private static ObservableSource<BaseResponse<SearchModel>> requestTransitScanList(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("c70c53d4", new Object[]{map, api});
        }
        // The map goes to the API as is and is not wrapped by RequestBodyBuilder. The search, home
        // and logistics queries work the same way, unlike the body-based calls below.
        return api.queryTransitScanWaybills(map);
    }

    /**
     * 揽件查询订单
     *
     * @param params 查询条件
     */
    public static Observable<BaseResponse<SearchModel>> getSearchCollectionWaybills(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("73263a5a", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestSearchCollectionWaybills(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("aa2fd458", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestSearchWaybills(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("ac1faf39", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestHomeSearchWaybills(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseResponse<SearchModel>> requestHomeSearchWaybills(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("57cbb8f7", new Object[]{map, api});
        }
        return api.queryHomeWaybills(map);
    }

    /**
     * 检验操作权限
     */
    public static Observable<BaseResponse<CheckPermissionModel>> checkOperatePermission(String unionCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("1644c231", new Object[]{unionCode});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestOperatePermission(unionCode, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseResponse<CheckPermissionModel>> requestOperatePermission(String unionCode, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("ad7542b5", new Object[]{unionCode, api});
        }
        // Single-key map built per subscription. A null unionCode is stored as a null value, since
        // HashMap accepts null values.
        Map<String, Object> map = new HashMap<>();
        map.put("unionCode", unionCode);
        // Passes 2 as the first argument to createRequestBody. Keep the value paired with this
        // endpoint when editing, because calls in this class use both 2 and 3.
        return api.checkOperatePermission(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * 还原图片压缩链接
     *
     * @return 新的URL
     */
    public static Observable<BaseResponse<PicRestoreModel>> imgRestore(String url) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("6a840131", new Object[]{url});
        }

        return getApiObservable()
                .flatMap(sampleAPI -> requestImgRestore(url, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));

    }

    private static ObservableSource<BaseResponse<PicRestoreModel>> requestImgRestore(String url, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("7dbe0eb4", new Object[]{url, api});
        }
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        // Passes 3, not 2, unlike the permission check above.
        return api.restorePicture(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * @return 首页订单详请
     */
    public static Observable<BaseResponse<HomeOrderDetailModel>> getHomeDetail(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("1e73dbed", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestHomeDetail(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseResponse<HomeOrderDetailModel>> requestHomeDetail(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("880b8558", new Object[]{map, api});
        }
        // Unlike the home search, the detail query sends params through RequestBodyBuilder rather
        // than passing the raw map.
        return api.queryHomeOrderDetail(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * RFID 校验，根据物理RFID获取电子面单号
     *
     * @param params 参数
     * @return 电子面单result
     */
    public static Observable<BaseResponse<WaybillResultModel>> rfidQuery(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("5c1d545a", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestRfidQuery(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("15971dad", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestRfidLightOn(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseResponse<String>> requestRfidLightOn(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("e88b1e1a", new Object[]{map, api});
        }
        return api.lightOnRfid(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * Older RFID rebinding call that only returns a Boolean. newRfidChangeBinding adds the same
     * fields but returns a RfidChangeBindModel from a different endpoint.
     */
    public static Observable<BaseResponse<Boolean>> rfidChangeBinding(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("52fe8f4d", new Object[]{params});
        }
        // 添加设备来源和操作人
        if (null != params) {
            params.put("deviceSource", "XN_APP");
            // The user name is read when this method is called, not when the Observable is
            // subscribed. A user change in between is not reflected in the request.
            params.put("operatorName", XNUser.getInstance().getUserName());
        }
        // The fields are added eagerly, but the request body is only built at subscription. Later
        // changes the caller makes to the same map before subscribing therefore end up in the
        // request.
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestRfidChangeBinding(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
            params.put("deviceSource", "XN_APP");
            params.put("operatorName", XNUser.getInstance().getUserName());
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestNewRfidChangeBinding(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseResponse<RfidChangeBindModel>> requestNewRfidChangeBinding(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("490ab6dc", new Object[]{map, api});
        }
        // Calls changeRfidBindingApp, not changeRfidBinding, and returns the richer
        // RfidChangeBindModel.
        return api.changeRfidBindingApp(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * 异常件编辑
     *
     * @param params 参数
     */
    public static Observable<BaseResponse<ProblemUpdateModel>> abnormalEdit(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("35913401", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestAbnormalEdit(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseResponse<ProblemUpdateModel>> requestAbnormalEdit(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("794a833d", new Object[]{map, api});
        }
        // Uses 3, the same as the problem-type, reason, detail and report calls.
        return api.editProblem(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * Returns a BaseListResponse, not a BaseResponse. Params are sent through RequestBodyBuilder
     * with 2.
     */
    public static Observable<BaseListResponse<CustomerItemModel>> findCustomer(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("8a4fb49c", new Object[]{params});
        }
        return getApiObservable()
                .flatMap(sampleAPI -> requestFindCustomer(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("6b0947e4", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestReturnScanReasonList(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseListResponse<StationReasonModel>> requestReturnScanReasonList(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("eb55ce05", new Object[]{map, api});
        }
        // Station reject reasons use 2, while the problem and self-mention reason lists use 3.
        return api.queryStationRejectReasons(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * 获取各种问题件类型
     *
     * @param params 参数
     * @return 数据
     */
    public static Observable<BaseListResponse<ProblemTypeAndReasonModel>> getProblemTypes(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("3332d423", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestProblemTypes(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseListResponse<ProblemTypeAndReasonModel>> requestProblemTypes(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("1b959a66", new Object[]{map, api});
        }
        // Problem types and problem reasons share ProblemTypeAndReasonModel and both use 3.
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
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseListResponse<ProblemTypeAndReasonModel>> requestProblemReason(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("4bd566c7", new Object[]{map, api});
        }
        return api.queryProblemReasons(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * Loads one problem item's detail. Like the other problem calls, the body is built with 3.
     */
    public static Observable<BaseResponse<ProblemDetailModel>> getProblemDetail(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("32755559", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestProblemDetail(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("bcd2519f", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestDoProblem(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseResponse> requestDoProblem(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("ac54ff89", new Object[]{map, api});
        }
        // The response type is the raw BaseResponse, so callers get no typed payload.
        return api.reportStationProblem(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 提交自提件
     *
     * @param params 参数
     * @return 数据
     */
    public static Observable<BaseResponse> doSelfMention(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("3a2e2860", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestDoSelfMention(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseResponse> requestDoSelfMention(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("dc94cbea", new Object[]{map, api});
        }
        // Same raw BaseResponse as doProblem, with the body built using 3.
        return api.transferToSelfMention(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 获取自提件理由
     *
     * @param params 参数
     * @return 数据
     */
    public static Observable<BaseListResponse<SelfMentionReasonModel>> getSelfMentionReason(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("fd786607", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestSelfMentionReason(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("56e27167", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestRepairLogisticsPhoto(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseResponse> requestRepairLogisticsPhoto(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("3d1464ac", new Object[]{map, api});
        }
        // Sends params through RequestBodyBuilder with 3, and the response is the raw
        // BaseResponse.
        return api.repairSignPictureUpload(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 修改手机号
     *
     * @param params 参数
     * @return 修改成功的信息
     */
    public static Observable<BaseResponse<OrderReceiveInfoModel>> updatePhone(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("b51426e", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestUpdatePhone(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseResponse<OrderReceiveInfoModel>> requestUpdatePhone(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("6d54310d", new Object[]{map, api});
        }
        // Returns the receiver info from the response as OrderReceiveInfoModel. The body uses 2.
        return api.updateReceiverPhone(RequestBodyBuilder.createRequestBody(2, map));
    }

    /**
     * 获取物流明细
     */
    public static Observable<BaseListResponse<LogisticDetailModel>> getLogisticsList(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("d9da2538", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestLogisticsList(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseListResponse<LogisticDetailModel>> requestLogisticsList(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("9d93fd6e", new Object[]{map, api});
        }
        // The raw map is passed directly, with no RequestBodyBuilder wrapping.
        return api.queryAppLogistics(map);
    }

    /**
     * 获取物流明细(快递公司使用)
     */
    public static Observable<BaseListResponse<LogisticDetailModel>> getExpressLogisticsList(Map<String, Object> params) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("558b651c", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestExpressLogisticsList(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseListResponse<LogisticDetailModel>> requestExpressLogisticsList(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("cdd3c9cf", new Object[]{map, api});
        }
        // Same result model as getLogisticsList but a different endpoint, queryExpressLogistics.
        // The raw map is passed here too.
        return api.queryExpressLogistics(map);
    }

    /**
     * 设备操作记录
     */
    public static Observable<BaseListResponse<LogisticDetailModel>> getHardwareRecordList(Map<String, Object> params) {
        // Device operation records reuse LogisticDetailModel as their list item type, so changing
        // that model affects this list too.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Observable) change.ipc$dispatch("3dfa5906", new Object[]{params});
        }
        return OperateData.getApiObservable()
                .flatMap(sampleAPI -> requestHardwareRecordList(params, sampleAPI))
                .compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource<BaseListResponse<LogisticDetailModel>> requestHardwareRecordList(Map map, OperateAPI api) throws Exception {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ObservableSource) change.ipc$dispatch("fe139630", new Object[]{map, api});
        }
        // The raw map is passed directly, like the logistics queries.
        return api.queryDeviceLogs(map);
    }

}
