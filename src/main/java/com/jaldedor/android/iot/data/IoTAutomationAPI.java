/*
 * Declares the Retrofit endpoints for automated dispatch and outlet devices: loading dispatch
 * plans, scanning, updating, deleting and batch-uploading waybill entries, checking dispatch
 * permission and user role, switching the device management status, and asking whether a station
 * is light or on the upgrade whitelist. Every method posts a caller-built RequestBody declared as
 * UTF-8 JSON. Each returns an RxJava Observable wrapping a BaseResponse or, for plans only, a
 * BaseListResponse.
 */
package com.jaldedor.android.iot.data;

import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.db.autodispatch.AutoDispatcherModel;
import com.jaldedor.android.common.model.AutomationConfigPlanModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IoTAutomationAPI {

    /**
     * 补件接口
     */
    String POST_REQUEST_DISPATCH_PLAN = "/app/iotBasic/app/automateDispatchPlan/getAutomateSchemeData";
    String POST_REQUEST_DISPATCH_WAYBILL_INFO = "/app/iotCenter/app/automateDispatchScanWaybill/getDispatchWaybillInfo";
    String POST_UPDATE_DISPATCH_WAYBILL_INFO = "/app/iotCenter/app/automateDispatchScanWaybill/updateDispatchWaybillInfo";
    String POST_DELETE_DISPATCH_WAYBILL_INFO = "/app/iotCenter/app/automateDispatchScanWaybill/deleteDispatchWaybillInfo";
    String POST_UPLOAD_BATCH_WAYBILL_INFO = "/app/iotCenter/app/automateDispatchScanWaybill/callBackDispatchWaybill";
    String POST_CHECK_DISPATCH_PERMISSION = "/app/iotCenter/app/automateDispatchScanWaybill/getAutomateDispatchAuth";
    /**
     * The user-role and management-status paths sit under the outletBasic prefix; the role arrives
     * as a plain String and the status update returns an untyped payload.
     */
    String POST_REQUEST_USER_ROLE = "/app/outletBasic/app/outletDevice/getUserRole";
    String POST_UPDATE_DEVICE_STATUS ="/app/outletBasic/app/outletDevice/updateManagerStatus";
    /**
     * These last two paths have no leading slash, so Retrofit resolves them against the base URL's
     * path, unlike the rooted paths above; both answer with a Boolean.
     */
    String METHOD_QUERY_LIGHT_STATION = "app/iotBasic/app/light/isLightStation";
    String METHOD_QUERY_UPGRADE_WHITELIST = "app/iotBasic/app/light/inUpgradeWhiteList";


    /**
     * 查询补件计划
     *
     * @param body 请求参数
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(POST_REQUEST_DISPATCH_PLAN)
    Observable<BaseListResponse<AutomationConfigPlanModel>> queryDispatchPlan(@Body RequestBody body);

    /**
     * 扫描补件信息
     *
     * @param body 请求参数
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(POST_REQUEST_DISPATCH_WAYBILL_INFO)
    Observable<BaseResponse<AutoDispatcherModel>> queryDispatchWaybillInfo(@Body RequestBody body);


    /**
     * 修改补件信息
     *
     * @param body 请求参数
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(POST_UPDATE_DISPATCH_WAYBILL_INFO)
    Observable<BaseResponse<AutoDispatcherModel>> updateDispatchWaybillInfo(@Body RequestBody body);

    /**
     * 删除补件信息
     *
     * @param body 请求参数
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(POST_DELETE_DISPATCH_WAYBILL_INFO)
    Observable<BaseResponse<Boolean>> deleteDispatchWaybillInfo(@Body RequestBody body);

    /**
     * 批量上传补件信息
     *
     * @param body 请求参数
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(POST_UPLOAD_BATCH_WAYBILL_INFO)
    Observable<BaseResponse<Boolean>> uploadBatchWaybillInfo(@Body RequestBody body);

    /**
     * 查询是否具有补件权限
     *
     * @param body 请求参数
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(POST_CHECK_DISPATCH_PERMISSION)
    Observable<BaseResponse<Boolean>> checkDispatchPermission(@Body RequestBody body);

    /**
     * 查询网点角色权限
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(POST_REQUEST_USER_ROLE)
    Observable<BaseResponse<String>> requestUserRole(@Body RequestBody body);

    /**
     * 更新设备管理模式
     * @param body 请求参数
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(POST_UPDATE_DEVICE_STATUS)
    Observable<BaseResponse<Object>> updateDeviceStatus(@Body RequestBody body);


    /**
     * 查询是否为轻站
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_QUERY_LIGHT_STATION)
    Observable<BaseResponse<Boolean>> queryLightStation(@Body RequestBody body);


    /**
     * 查询是否在升级白名单中
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_QUERY_UPGRADE_WHITELIST)
    Observable<BaseResponse<Boolean>> queryUpgradeWhitelist(@Body RequestBody body);

}
