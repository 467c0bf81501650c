/*
 * Defines the IoT device contract: setup with the Application, patch update checks, network
 * detection, device registration and status reporting, and auto-dispatch waybill requests keyed by
 * union code, waybill number and batch number. Remote calls return RxJava Observables that wrap
 * BaseResponse or BaseListResponse. ping reports through a PingCallBack, and the nested interfaces
 * carry registration and patch-check results. start takes a station id, and end takes a station id
 * and a device id.
 */
package com.jaldedor.android.common.service;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.jaldedor.android.common.callback.PingCallBack;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherModel;
import com.jaldedor.android.common.model.AutomationConfigPlanModel;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.common.model.IoTOperateLog;
import com.jaldedor.android.common.model.IoTPostDeviceModel;
import com.jaldedor.android.common.model.PatchListDTO;

import io.reactivex.Observable;

import java.util.Map;

public interface IIoTService extends IXNService {

    /**
     * This overloads IXNService.init(Context) rather than overriding it. ARouter calls only the
     * Context version when it creates the provider, so this one has to be called explicitly.
     */
    void init(Application application);

    void checkUpdate();


    void launchNetworkDetect(@NonNull Context context);

    void postDeviceOperateLog(IoTOperateLog ioTOperateLog);

    /**
     * All four are plain Strings, so swapping them at a call site will not fail to compile.
     */
    Observable<BaseResponse<IoTDeviceModel>> registerDevice(String type, String snCode, String factoryType, String modelCode);

    Observable<BaseResponse<Object>> postDeviceBasicInfo(IoTPostDeviceModel ioTPostDeviceModel);

    Observable<BaseResponse<Boolean>> queryUpgradeWhiteList(String unionCode);

    Observable<BaseResponse<Object>> updateDeviceStatus(String deviceId, String status);

    Observable<BaseResponse<Boolean>> checkDispatchPermission(String unionCode);

    /**
     * The request fields travel in an untyped map, so the compiler does not check key names or
     * value types.
     */
    Observable<BaseResponse<AutoDispatcherModel>> requestDispatchWaybillInfo(Map<String, Object> map);

    Observable<BaseResponse<Boolean>> uploadBatchWaybillInfo(String statusCode, String batchNo);

    /**
     * Unlike deleteDispatchWaybillInfo, this also takes a customerCode and returns the updated
     * AutoDispatcherModel instead of a Boolean.
     */
    Observable<BaseResponse<AutoDispatcherModel>> updateDispatchWaybillInfo(String waybillNo, String batchNo, String customerCode);

    Observable<BaseResponse<Boolean>> deleteDispatchWaybillInfo(String waybillNo, String batchNo);

    Observable<BaseResponse<Boolean>> queryLightStation(String unionCode);

    Observable<BaseResponse<Boolean>> checkDeviceScope(String stationId, String deviceId, String postKey);

    Observable<BaseResponse<String>> getUserRole(String jvCode, String scCode);

    Observable<BaseListResponse<AutomationConfigPlanModel>> requestDispatchPlan(String unionCode);

    void ping(String host, PingCallBack pingCallBack);

    void start(String stationId);

    void end(String stationId, String deviceId);

    /**
     * Reports a registration outcome, with the device id and name on success and with no details
     * on failure.
     */
    interface IoTDeviceRegisterCallback {
        void onRegisterSuccess(String deviceId, String deviceName );

        void onRegisterFailed();
    }

    interface CheckUpdateCallback {
        /**
         * 检测热更结果回调
         *
         * @param hasPatch 是否有补丁
         */
        void onCheckUpdateResult(boolean hasPatch, PatchListDTO patchListDTO);
    }

}
