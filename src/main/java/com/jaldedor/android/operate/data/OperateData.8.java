package com.jaldedor.android.operate.data;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.common.user.XNUser;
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

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class OperateData {

    public static transient volatile IpChange $ipChange;

    private static OperateAPI operateApi;

    private static ObservableSource fetchWithMap(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("ca363faa", new Object[]{map, api});
        }
        return api.queryPackagesByMouth(map).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, params);
        return getApiObservable().flatMap(api -> bindPackage(requestBody, api));
    }

    private static ObservableSource bindPackage(RequestBody body, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("be3b5565", new Object[]{body, api});
        }
        return api.bindSorterPackage(body).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, params);
        return getApiObservable().flatMap(api -> unbindPackage(requestBody, api));
    }

    private static ObservableSource unbindPackage(RequestBody body, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("5ae9506", new Object[]{body, api});
        }
        return api.unbindSorterPackage(body).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        if (forceReplace) {
            params.put("forcedReplace", true);
        }
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, params);
        return getApiObservable().flatMap(api -> addPackageWaybill(requestBody, api));
    }

    private static ObservableSource addPackageWaybill(RequestBody body, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("4d21d4a7", new Object[]{body, api});
        }
        return api.changeSorterPackage(body).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        RequestBody requestBody = RequestBodyBuilder.createRequestBody(3, params);
        return getApiObservable().flatMap(api -> removePackageWaybill(requestBody, api));
    }

    private static ObservableSource removePackageWaybill(RequestBody body, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("94951448", new Object[]{body, api});
        }
        return api.removeSorterWaybill(body).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }


    /**
     * 查询资产类型
     */
    public static Observable<BaseResponse<List<AssetType>>> queryAssetsTypes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("d87002ea", new Object[0]);
        }
        Map<String, Object> params = new HashMap<>();
        return getApiObservable().flatMap(api -> queryAssets(params, api));
    }

    private static ObservableSource queryAssets(Map params, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("fa760c0b", new Object[]{params, api});
        }
        return api.queryAssetsTypes(params).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> postCancelPratice(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> postReceiptDelete(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> postReceiptUpload(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> postDepartureBunching(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> queryDevices(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> queryDepartureTasks(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> queryDepartureRecord(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        Map<String, Object> data = new HashMap<>();
        data.put("siteCode", siteCode);
        return getApiObservable().flatMap(api -> queryShelf(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        Map<String, Object> data = new HashMap<>();
        data.put("siteCode", siteCode);
        data.put("switchType", switchType);
        return getApiObservable().flatMap(api -> queryIotSwitchConfig(data, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        Map<String, Object> params = new HashMap<>();
        params.put("unionCode", XNUser.getInstance().getUnionCode());
        params.put("customerCode", customerCode);
        params.put("waybillNo", buc);
        params.put("type", 6);
        params.put("shelfType", type);
        return getApiObservable().flatMap(api -> updatePackageTypeRequest(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> modifyPickup(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> queryCheckLight(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> batchUnbindLight(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource batchUnbindLight(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("6db36cf8", new Object[]{map, api});
        }
        return api.unbindLightBar(RequestBodyBuilder.createRequestBody(3, map));
    }

    /**
     * 广播消息
     */
    public static Observable<BaseResponse<AnnouncementModel>> queryByStation(Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Observable) ipChange.ipc$dispatch("ab4a159e", new Object[]{params});
        }
        return getApiObservable().flatMap(api -> queryStation(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> querySettlement(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> batchRejectRequest(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> aacLightUpRequest(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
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
        return getApiObservable().flatMap(api -> aacLightDownRequest(params, api)).compose(new SchedulerTransformer<>(AppExecutors.get().c()));
    }

    private static ObservableSource aacLightDownRequest(Map map, OperateAPI api) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ObservableSource) ipChange.ipc$dispatch("5ef26add", new Object[]{map, api});
        }
        return api.lightOffAac(RequestBodyBuilder.createRequestBody(3, map));
    }

}
