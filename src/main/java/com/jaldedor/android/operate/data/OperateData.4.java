package com.jaldedor.android.operate.data;

import static com.jaldedor.android.common.data.internal.RequestBodyBuilder.createRequestBody;
import static com.jaldedor.android.common.system.AppExecutors.get;

import androidx.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ParcelSearchConditionModel;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.operate.data.model.PhoneCallMoreWaybillModel;
import com.jaldedor.android.operate.data.model.PieManagerModel;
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

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static entry points for the operate network calls. Each public method returns a cold Observable,
 * so nothing is sent until it is subscribed. The request body is built inside flatMap, so it
 * reflects the map's contents when the API instance is emitted, not when the method was called.
 * Edits the caller makes to the map in between are sent too.
 */
public class OperateData {

    // Hot-patch hook: when set, every method hands its call over to it.
    public static transient volatile IpChange $ipChange;
    private static OperateAPI operateApi;

    private static ObservableSource sendPostRequest(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        // The hook is read once into a local, so a concurrent change to the volatile field cannot
        // split one call across both paths. instanceof is false for null, so with no hook
        // installed the local code below always runs.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("1798d456", new Object[]{body, operateAPI});
        } else {
            return operateAPI.postRequest(createRequestBody((int) 2, (Map<String, Object>) body));
        }
    }

    /**
     * 补全运单基本信息
     *
     * @param body 请求参数
     * @return 运单信息
     */
    @NonNull
    public static Observable<BaseResponse<OrderReceiveInfoModel>> updateWaybillDetailInfo(@NonNull Map<String, Object> body) {
        // Every public method first offers the call to the hook and returns its result unchanged.
        // Local side effects such as map edits happen only when no hook is installed.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("7e570347", new Object[]{body});
        }
        return getApiObservable().flatMap(api -> requestWaybillDetailUpdate(body, api))
                .compose(new SchedulerTransformer<>(get().ioExecutor()));
    }

    /**
     * Builds the body with 3 as the first argument of createRequestBody, unlike the sign, revoke
     * and manual-sign calls, which use 2.
     */
    private static ObservableSource requestWaybillDetailUpdate(Map<String, Object> data, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("47d8a0b7", new Object[]{data, operateAPI});
        } else {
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
            return getApiObservable().flatMap(api -> requestRevokeSignOut(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    private static ObservableSource requestRevokeSignOut(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("78186d18", new Object[]{body, operateAPI});
        } else {
            // Revoking a sign-out sends the caller's map unchanged and adds no location fields,
            // unlike manual sign.
            return operateAPI.cancelSignOut(createRequestBody((int) 2, (Map<String, Object>) body));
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
            // addLocationParams writes into the caller's map, so the map must be mutable. Because
            // it runs only on the local path, an installed hook receives the map without these
            // fields.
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
            // The map here already carries the location fields added in manualSign.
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
            return getApiObservable().flatMap(api -> requestOneMoreWayBill(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    private static ObservableSource requestOneMoreWayBill(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("d89805da", new Object[]{body, operateAPI});
        } else {
            // Uses 2 as the first argument of createRequestBody, like the other sign-related
            // queries.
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
        // A fresh map is built per call, so the caller supplies only the phone and no state is
        // shared between requests. The union code is read when this method runs, not when the
        // result is subscribed.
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
        Map<String, Object> temp = new HashMap<>();
        // Light-off uses different key names ("siteCode", "phoneNo") for the same union code and
        // phone, and sends no "source"/"from" fields. These keys belong to this endpoint and
        // cannot be swapped with the light-up ones.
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
            // Light-off uses 3 as the first argument of createRequestBody, while light-up and the
            // RFID count use 2.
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
        // Builds the same four fields as invokeLightByPhoneNumber. If the light-up keys change,
        // check whether this count query must change with them.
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
            // Here the scheduler transformer is applied inside requestSign to the inner API
            // observable, not to the outer chain. Whatever threading it sets covers only the
            // request itself, not getApiObservable.
            return getApiObservable().flatMap((OperateAPI api) -> requestSign(body, api));
        }

    }

    private static ObservableSource requestSign(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("9997375e", new Object[]{body, operateAPI});
        } else {
            // Uses 2 as the first argument of createRequestBody, while the remind, offline-bill
            // and batch calls use 3. Each endpoint keeps its own value, so move it together with
            // the call rather than unifying it.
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
            // The transformer is applied inside sendMoreBillRemind to the inner request, as in
            // sign, not to the outer chain.
            return getApiObservable().flatMap(api -> sendMoreBillRemind(body, api));
        }

    }

    private static ObservableSource sendMoreBillRemind(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("c9d703bf", new Object[]{body, operateAPI});
        } else {
            return operateAPI.remindMoreBill(createRequestBody((int) 3, (Map<String, Object>) body)).compose(new SchedulerTransformer<>(get().ioExecutor()));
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
            // The transformer is applied inside sendOneMoreReceiverInfoQuery to the inner request,
            // not to the outer chain.
            return getApiObservable().flatMap(operateAPI -> sendOneMoreReceiverInfoQuery(body, operateAPI));
        }

    }

    private static ObservableSource sendOneMoreReceiverInfoQuery(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("f34f5a25", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryMorePackageName(createRequestBody((int) 3, (Map<String, Object>) body))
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
            // This call sends no request body. The method reference calls queryCollectionPoints on
            // the emitted OperateAPI instance.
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
            // The transformer is applied inside sendOfflineBillsQuery, so only the inner request
            // gets its threading.
            return getApiObservable().flatMap(api -> sendOfflineBillsQuery(body, api));
        }

    }

    private static ObservableSource sendOfflineBillsQuery(Map<String, Object> body, OperateAPI operateAPI) throws Exception {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("238f2686", new Object[]{body, operateAPI});
        } else {
            return operateAPI.queryOfflineSignBills(createRequestBody((int) 3, (Map<String, Object>) body))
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
            // The transformer is applied inside sendDeleteOfflineBill to the inner request, not
            // here.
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
            // The transformer is applied inside sendConfirmAllBillsSign to the inner request, not
            // here.
            return getApiObservable().flatMap(api -> sendConfirmAllBillsSign(body, api));
        }
    }

    private static ObservableSource sendConfirmAllBillsSign(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("840ebf48", new Object[]{body, operateAPI});
        } else {
            return operateAPI.confirmOfflineBill(createRequestBody((int) 3, (Map<String, Object>) body))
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
            return getApiObservable().flatMap(operateAPI -> sendWaitToPickupList(body, operateAPI))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }

    }

    private static ObservableSource sendWaitToPickupList(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("b44e8ba9", new Object[]{body, operateAPI});
        } else {
            // The map goes to queryWaitToPickUp as is, without createRequestBody, because this API
            // method takes the raw map. Wrapping it like the other calls would change the request
            // shape.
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
            // As with manual sign and sign, location fields are written into the caller's map
            // before the request is built. They are added only on the local path.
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
            // Uses 3 as the first argument of createRequestBody, with the location fields already
            // added by the caller method.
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
            return getApiObservable().flatMap(api -> sendRepairBillPhoto(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }


    }

    private static ObservableSource sendRepairBillPhoto(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("14ce246b", new Object[]{body, operateAPI});
        } else {
            // Sends the caller's map unchanged, and adds no location or unionCode fields.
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
            return getApiObservable().flatMap(api -> sendBatchCollectionCount(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    private static ObservableSource sendBatchCollectionCount(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("450df0cc", new Object[]{body, operateAPI});
        } else {
            // Uses 3 as the first argument of createRequestBody, like the other batch count query
            // below.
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
            return getApiObservable().flatMap(api -> sendReturnList(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

    private static ObservableSource sendReturnList(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("a58d898e", new Object[]{body, operateAPI});
        } else {
            // Like the wait-to-pickup list, the return list passes the caller's map straight
            // through instead of a built request body.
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
            return getApiObservable().flatMap(operateAPI -> sendReceiverPhone(body, operateAPI))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }

    }

    private static ObservableSource sendReceiverPhone(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("d5cd55ef", new Object[]{body, operateAPI});
        } else {
            // Uses 2 as the first argument of createRequestBody. The map is sent without adding
            // unionCode, unlike getReceiverInfo.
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
            // Overwrites any unionCode already in the caller's map with the current user's value.
            // The map must be mutable, and the caller sees the added key afterwards. The value is
            // read at call time, so a user switch before subscription is not picked up.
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
            // The map here already carries unionCode from getReceiverInfo.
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
            // Same unionCode overwrite as getReceiverInfo, with the same requirement that the
            // caller's map be mutable.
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
            // The map here already carries unionCode from getDetailReceiverInfo.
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
            return getApiObservable().flatMap(api -> sendPhoneCallMoreWaybill(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }

    }

    private static ObservableSource sendPhoneCallMoreWaybill(Map<String, Object> body, OperateAPI operateAPI) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("668cbb12", new Object[]{body, operateAPI});
        } else {
            // Uses 3 as the first argument of createRequestBody, while the similar
            // getOneMoreWayBill query uses 2.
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
            return getApiObservable().flatMap(api -> fetchTransitScanMap(body, api))
                    .compose(new SchedulerTransformer<>(get().ioExecutor()));
        }
    }

}
