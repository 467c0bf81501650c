/*
 * Declares the Retrofit endpoints for user, station, wallet, collection and settings requests;
 * Retrofit turns each annotated method into an HTTP call whose decoded reply is emitted by an
 * RxJava Observable. Path constants come first and the method annotations refer to them, so
 * changing a constant moves every method that names it. Most calls take a caller-built okhttp3
 * RequestBody, while the others pass data through query strings, form fields or a full URL. The
 * methods share no state and need no call order, and each reply is decoded into the type given as
 * the generic argument of its response wrapper.
 */
package com.jaldedor.android.user.data;

import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.ApproveInfoModel;
import com.jaldedor.android.common.model.UserAccountBalanceModel;
import com.jaldedor.android.common.net.model.AppUserTypeModel;
import com.jaldedor.android.common.net.model.ReturnReasonModel;
import com.jaldedor.android.common.station.ApproveInfoNewModel;
import com.jaldedor.android.user.cooperation.model.CooperateCollectDataModel;
import com.jaldedor.android.user.cooperation.model.CooperateTaskCountModel;
import com.jaldedor.android.user.model.AlarmContact;
import com.jaldedor.android.user.model.AllocationConfigModel;
import com.jaldedor.android.user.model.ApkUrlModel;
import com.jaldedor.android.user.model.BeeAccountStatusModel;
import com.jaldedor.android.user.model.BusinessSettingSwitchModel;
import com.jaldedor.android.user.model.CollectPointManageModel;
import com.jaldedor.android.user.model.CollectPointSaveModel;
import com.jaldedor.android.user.model.DingMsgModel;
import com.jaldedor.android.user.model.ForbidCollectModel;
import com.jaldedor.android.user.model.GrayBusinessConfigModel;
import com.jaldedor.android.user.model.JVCenterConfigNumberModel;
import com.jaldedor.android.user.model.PersonalScanModel;
import com.jaldedor.android.user.model.ProfileSiteUpdateModel;
import com.jaldedor.android.user.model.ProfileTaskModel;
import com.jaldedor.android.user.model.ShakeUploadPictureModel;
import com.jaldedor.android.user.model.StationDetailModel;
import com.jaldedor.android.user.model.StationMemberModel;
import com.jaldedor.android.user.model.TicketCategoryModel;
import com.jaldedor.android.user.model.TransferModel;
import com.jaldedor.android.user.model.VipDetailModel;
import com.jaldedor.android.user.model.VipPermissionModel;
import com.jaldedor.android.user.model.WalletBalanceModel;
import com.jaldedor.android.user.model.auth.PersonAuthPopModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface UserApi {

    /**
     * Retrofit resolves a path with no leading slash, like this one, relative to the base URL's
     * path, and a path starting with a slash from the host root. With a base path of /gw/, this
     * becomes /gw/app/notify/..., but QUERY_ALARM_SETTINGS becomes /app/iot/....
     */
    String DEVICE_LOGOUT = "app/notify/app/user/noticeDeviceLogout";

    String METHOD_POST_CHECK_USER_TYPE = "app/basic/app/user/checkUserType";

    /**
     * Posted by queryWalletBalance with a JSON Content-type header.
     */
    String WALLET_BALANCE = "app/settle/basic/app/wallet/listWallets";

    String DISPLAY_INSURANCEICON = "h5/rights/h5/insurance/displayInsuranceIcon";

    /**
     * Used by queryLogisticsMarketUrl, whose reply is decoded into DingMsgModel.
     */
    String MALL_LOGISTICS = "app/account/app/integral/generateMarketUrl/toLogistics";

    /**
     * Starts with a slash, so it ignores any base URL path; queryAlarmContacts posts to it and
     * gets a list of AlarmContact.
     */
    String QUERY_ALARM_SETTINGS = "/app/iot/app/alarm/contactor/query";

    /**
     * Holds the same text as the literal path on checkMemberStatus, but the two are separate
     * strings, so editing this constant does not move that call.
     */
    String METHOD_POST_CHECK_SWITCH_MANAGEMENT_MODE = "/app/platform/app/member/checkMemberStatus";

    /**
     * Posted by queryUserAccountBalance with no Content-type header.
     */
    String USER_ACCOUNT_BALANCE = "app/income/app/appUserAccountService/queryUserCompositeInfo";

    /**
     * Only this one of the two task paths starts with a slash, so the two resolve differently when
     * the base URL has a path.
     */
    String TASK_LIST = "/app/task/app/task/v2/homePageTaskResponse";
    /**
     * queryCooperateTaskCount posts a JSON body here and decodes the count into
     * CooperateTaskCountModel.
     */
    String METHOD_POST_COOPERATE_TODO_TASK = "app/task/app/task/v2/searchPersonal";

    /**
     * updateRiskBillStatus posts here with no Content-type header, so the request carries the
     * media type of the caller's RequestBody; the reply payload is a Boolean.
     */
    String METHOD_POST_RISK_BILL_STATUS_UPDATE = "app/practiceBasic/app/increment/update/status";

    /**
     * Read with a GET by queryBusinessSettingSwitch, so its parameters go in the query string.
     */
    String METHOD_GET_RISK_BILL_TIP_SWITCH = "/app/practiceBasic/app/getIncrementConfig";

    /**
     * 站点详情
     */
    String STATION_INFO_DETAIL_BY_UNION_CODE = "app/station/app/stationInfoForApp";

    /**
     * 查询网点人员信息
     */
    String STATION_EMPLOYEE_MEMBER_INFO = "app/basic/app/department/getDepartmentEmployeeInfoById";
    /**
     * 离职
     */
    String STATION_DELETE_MEMBER_INFO = "app/basic/app/department/updateEmployeeStatus";

    /**
     * 更新网点人员职位信息
     */
    String STATION_UPDATE_MEMBER_INFO = "app/basic/app/department/updateEmployeeDuty";

    // 查询站点异步签收配置
    String STATION_ASYN_SIGN_CONFIG = "h5/waybillbasic/h5/config/switch/queryWithoutCp";

    // 保存站点异步签收配置
    String STATION_ASYN_SIGN_CONFIG_SETTING = "h5/waybillbasic/h5/config/switch/saveWithoutCp";

    /**
     * 获取站点审批信息
     */
    String METHOD_POST_APPROVE_INFO = "app/basic/app/station/approveInfo2";

    // 站点隐私协议同意
    String METHOD_POST_STATION_PRIVACY_AGREE = "app/basic/app/station/agree";

    /**
     * Starts with a slash, like SITE_BILL_API in OutletsApi, so it resolves from the host root.
     */
    String SITE_SURETY_MONEY_API = "/app/settlement/deposit/queryEntrance";

    /**
     * Read with a GET by queryPersonAuthPop, which sends the station code as a query parameter.
     */
    String METHOD_GET_CHECK_PERSON_CHARGE = "app/basic/app/basic/personCharge/pupPops";


    /**
     * 工单类型
     */
    String METHOD_TICKET_TYPES = "app/basic/xnFeedBack/getQuestionType";

    /**
     * 创建工单
     */
    String METHOD_CREATE_TICKET = "app/basic/xnFeedBack/createGOCTickets";

    /**
     * checkStationFlow posts here and gets ApproveInfoNewModel rather than the ApproveInfoModel
     * used by METHOD_POST_APPROVE_INFO.
     */
    String METHOD_POST_STATION_FLOW_CHECK = "app/station/app/station/stationFlowCheck";

    /**
     * 站点迁移预检
     */
    String TRANSFER_INFO_URL = "app/station/app/station/transfer/pre-check";
    /**
     * Read with a GET and query parameters by queryCollectProhibitConfig, while
     * COLLECT_PROHIBIT_SET below is written by a POST body.
     */
    String COLLECT_PROHIBIT_CONFIG = "app/practiceBasic/app/forbidCollection/getConfig";
    /**
     * Read by queryAllocationConfig with a GET and query parameters.
     */
    String SCAN_ALLOCATION_CONFIG = "app/practiceBasic/app/allocationError/getConfig";
    /**
     * updateCollectProhibitConfig posts here with no Content-type header and no declared payload
     * type.
     */
    String COLLECT_PROHIBIT_SET = "app/practiceBasic/app/forbidCollection/updateConfig";

    /**
     * 拒收原因列表
     */
    String METHOD_POST_REJECT_REASON = "app/practiceBasic/app/rejectReason/queryList";

    /**
     * 保存拒收原因
     */
    String METHOD_POST_SAVE_RETURNED_REASON = "app/practiceBasic/app/rejectReason/saveReason";

    /**
     * 删除拒收原因
     */
    String METHOD_POST_DELETE_RETURNED_REASON = "app/practiceBasic/app/rejectReason/deleteReason";

    // xn version check
    String METHOD_POST_XN_VERSION_CODE = "app/basic/app/myConfig/getConfig";

    /**
     * Read by queryShakePictureUpload with a GET and query parameters.
     */
    String METHOD_GET_SHAKE_PICTURE = "app/serviceCenter/app/oss/ossUrl";

    /**
     * queryIntegralTotal posts here and decodes the payload as an Integer.
     */
    String METHOD_POST_OBTAIN_INTEGRAL = "app/account/app/integral/integralTotal";

    String METHOD_POST_VIP_PERMISSION = "app/basic/app/user/checkBuyOnlinePermission";

    String METHOD_POST_VIP_DETAIL_QUERY = "app/settlement/onlineBuyService/getPriEffective";

    /**
     * querySiteUpdateTips posts here without any parameters.
     */
    String METHOD_POST_QUERY_SITE_UPDATE = "app/station/app/station/stationTipsDescribe";

    /**
     * Read by queryCollectData, whose single query parameter is named postmanId.
     */
    String METHOD_GET_COOPERATE_COLLECTION = "app/practice/app/collection/collectData";

    String METHOD_GET_LATEST_DING_IM_MSG = "app/serviceCenter/app/dingMsg/queryLatestDingImMsg";


    /**
     * The find, save and delete paths for collection points share one prefix; find is posted with
     * no parameters and returns a list wrapper.
     */
    String METHOD_POST_WAY_BILL_FIND_PERSON = "app/practiceBasic/app/collectionPoint/findList";
    String METHOD_POST_WAY_BILL_ADD_PERSON = "app/practiceBasic/app/collectionPoint/save";
    String METHOD_POST_WAY_BILL_DELETE_PERSON = "app/practiceBasic/app/collectionPoint/delete";

    /**
     * Both container-number paths start with a slash; the query and save calls each post a JSON
     * body.
     */
    String METHOD_POST_SAVE_CAR_SIGN_NUMBER = "/app/basic/app/deliveryRef/editContainerNo";
    String METHOD_POST_CAR_SIGN_NUMBER = "/app/basic/app/deliveryRef/queryContainerNo";

    String METHOD_POST_QUERY_GRAY_BUSINESS = "app/basic/appConfigInfo/query";

    /**
     * cancelStationChangeApply posts here and gets the same ApproveInfoModel as queryApproveInfo.
     */
    String CANCEL_STATION_CHANGE_APPLY = "app/basic/app/station/cancelChange";


    /**
     * The path is a literal, not a constant. The Content-type header replaces whatever media type
     * the caller's RequestBody carries, so the body bytes should be JSON to match it.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/app/platform/app/member/checkMemberStatus")
    Observable<BaseResponse<BeeAccountStatusModel>> checkMemberStatus(@Body RequestBody body);

    /**
     * 风险单状态修改
     */
    @POST(METHOD_POST_RISK_BILL_STATUS_UPDATE)
    Observable<BaseResponse<Boolean>> updateRiskBillStatus(@Body RequestBody params);

    /**
     * 查询报警设置
     */
    @POST(QUERY_ALARM_SETTINGS)
    Observable<BaseResponse<List<AlarmContact>>> queryAlarmContacts(@Body RequestBody params);

    /**
     * 禁止揽收设置
     */
    @POST(COLLECT_PROHIBIT_SET)
    Observable<BaseResponse> updateCollectProhibitConfig(@Body RequestBody params);

    /**
     * 站点迁移预检
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(TRANSFER_INFO_URL)
    Observable<BaseResponse<TransferModel>> preCheckTransfer(@Body RequestBody params);

    /**
     * 协作件任务
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_COOPERATE_TODO_TASK)
    Observable<BaseResponse<CooperateTaskCountModel>> queryCooperateTaskCount(@Body RequestBody params);


    /**
     * No body parameter is declared, so Retrofit sends the POST with an empty body.
     */
    @POST(METHOD_POST_CHECK_USER_TYPE)
    Observable<BaseResponse<AppUserTypeModel>> checkUserType();

    /**
     * The argument is sent as the stationCode query parameter; Retrofit leaves out a query
     * parameter whose value is null.
     */
    @GET(METHOD_GET_CHECK_PERSON_CHARGE)
    Observable<BaseResponse<PersonAuthPopModel>> queryPersonAuthPop(@Query("stationCode") String unionCode);

    /**
     * for device logout
     *
     * @param mobile   mobile number
     * @param cnUserId user id
     */
    @FormUrlEncoded
    @POST(DEVICE_LOGOUT)
    Observable<BaseResponse<Object>> noticeDeviceLogout(@Field(encoded = true, value = "mobile") String mobile,
                                                        @Field(encoded = true, value = "cnUserId") String cnUserId);

    @POST
    Observable<BaseResponse<PersonalScanModel>> submitPersonalScan(@Url String url, @QueryMap Map<String, Object> paramMap);

    /**
     * A GET, so every map entry becomes a query parameter, and the same null-entry rule as
     * submitPersonalScan applies.
     */
    @GET(METHOD_GET_RISK_BILL_TIP_SWITCH)
    Observable<BaseResponse<BusinessSettingSwitchModel>> queryBusinessSettingSwitch(@QueryMap Map<String, Object> map);

    /**
     * No Content-type header here, so the request uses the media type set on the caller's
     * RequestBody.
     */
    @POST(METHOD_POST_VIP_DETAIL_QUERY)
    Observable<BaseResponse<VipDetailModel>> queryVipDetail(@Body RequestBody body);

    /**
     * Posted with an empty body; the reply is decoded into ApkUrlModel.
     */
    @POST(METHOD_POST_XN_VERSION_CODE)
    Observable<BaseResponse<ApkUrlModel>> queryApkUrl();

    /**
     * Fetches any URL given by the caller and emits the response body as a String, so Retrofit
     * must have a converter able to produce String for this call to work.
     */
    @GET
    Observable<String> fetchUrlContent(@Url String url);

    /**
     * Both values travel in the query string of a GET; a null value drops its parameter.
     */
    @GET(TASK_LIST)
    Observable<BaseResponse<ProfileTaskModel>> queryHomePageTasks(@Query("appKey") String appKey, @Query("sessionKey") String sessionKey);

    /**
     * Query map rules are the same as for submitPersonalScan: null keys or values throw.
     */
    @GET(SCAN_ALLOCATION_CONFIG)
    Observable<BaseResponse<AllocationConfigModel>> queryAllocationConfig(@QueryMap Map<String, Object> params);

    /**
     * Sent without a Content-type header, so the media type comes from the caller's body.
     */
    @POST(METHOD_POST_VIP_PERMISSION)
    Observable<BaseResponse<VipPermissionModel>> checkVipPermission(@Body RequestBody body);

    /**
     * An empty-body POST; the reply is decoded into ProfileSiteUpdateModel.
     */
    @POST(METHOD_POST_QUERY_SITE_UPDATE)
    Observable<BaseResponse<ProfileSiteUpdateModel>> querySiteUpdateTips();

    /**
     * The jobNum argument is sent under the query name postmanId, and the reply fills
     * CooperateCollectDataModel with its list of today entries.
     */
    @GET(METHOD_GET_COOPERATE_COLLECTION)
    Observable<BaseResponse<CooperateCollectDataModel>> queryCollectData(@Query("postmanId") String jobNum);

    /**
     * A GET whose map entries become query parameters.
     */
    @GET(METHOD_GET_LATEST_DING_IM_MSG)
    Observable<BaseResponse<DingMsgModel>> queryLatestDingMsg(@QueryMap Map<String, Object> params);

    /**
     * The payload is typed as Object, so callers get no structured data back from a delete.
     */
    @POST(METHOD_POST_DELETE_RETURNED_REASON)
    Observable<BaseResponse<Object>> deleteReturnedReason(@Body RequestBody params);

    /**
     * Uses BaseListResponse for the list, unlike queryTicketTypes, which wraps a List inside
     * BaseResponse; the wrapper chosen decides how the reply is decoded.
     */
    @POST(METHOD_POST_REJECT_REASON)
    Observable<BaseListResponse<ReturnReasonModel>> queryReturnedReasons();

    /**
     * The GET counterpart of updateCollectProhibitConfig; settings go out as query parameters.
     */
    @GET(COLLECT_PROHIBIT_CONFIG)
    Observable<BaseResponse<ForbidCollectModel>> queryCollectProhibitConfig(@QueryMap Map<String, Object> params);

    /**
     * Returns the saved reason as a ReturnReasonModel.
     */
    @POST(METHOD_POST_SAVE_RETURNED_REASON)
    Observable<BaseResponse<ReturnReasonModel>> saveReturnedReason(@Body RequestBody params);

    /**
     * Posted with an empty body; collection points come back in a list wrapper.
     */
    @POST(METHOD_POST_WAY_BILL_FIND_PERSON)
    Observable<BaseListResponse<CollectPointManageModel>> queryWayBillPersons();

    /**
     * A GET with query parameters taken from the map.
     */
    @GET(METHOD_GET_SHAKE_PICTURE)
    Observable<BaseResponse<ShakeUploadPictureModel>> queryShakePictureUpload(@QueryMap Map<String, Object> params);

    /**
     * The response has no declared payload type, so callers see the wrapper only.
     */
    @POST(METHOD_POST_WAY_BILL_DELETE_PERSON)
    Observable<BaseResponse> deleteWayBillPerson(@Body RequestBody body);

    /**
     * The list of ticket categories comes back inside BaseResponse rather than BaseListResponse.
     */
    @POST(METHOD_TICKET_TYPES)
    Observable<BaseResponse<List<TicketCategoryModel>>> queryTicketTypes();

    /**
     * Returns the saved point as CollectPointSaveModel.
     */
    @POST(METHOD_POST_WAY_BILL_ADD_PERSON)
    Observable<BaseResponse<CollectPointSaveModel>> saveWayBillPerson(@Body RequestBody body);

    /**
     * The JSON header overrides the media type of the caller's body.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_APPROVE_INFO)
    Observable<BaseResponse<ApproveInfoModel>> queryApproveInfo(@Body RequestBody params);

    /**
     * Returns ApproveInfoNewModel, a different type from the one queryApproveInfo returns.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_STATION_FLOW_CHECK)
    Observable<BaseResponse<ApproveInfoNewModel>> checkStationFlow(@Body RequestBody params);

    /**
     * Sent as JSON, with no declared payload type in the reply.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_STATION_PRIVACY_AGREE)
    Observable<BaseResponse> agreeStationPrivacy(@Body RequestBody params);

    /**
     * 查询站点保证金入口
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(SITE_SURETY_MONEY_API)
    Observable<BaseResponse> querySiteSuretyMoneyEntrance(@Body RequestBody body);

    /**
     * Save and query for the async sign setting share one path prefix, and both post JSON with no
     * declared payload type.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(STATION_ASYN_SIGN_CONFIG_SETTING)
    Observable<BaseResponse> saveStationAsynSignConfig(@Body RequestBody params);

    /**
     * The query for the async sign setting is also a POST with a JSON body, not a GET.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(STATION_ASYN_SIGN_CONFIG)
    Observable<BaseResponse> queryStationAsynSignConfig(@Body RequestBody params);

    /**
     * Sent as JSON; the reply is decoded into WalletBalanceModel.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(WALLET_BALANCE)
    Observable<BaseResponse<WalletBalanceModel>> queryWalletBalance(@Body RequestBody params);

    /**
     * No Content-type header, so the caller's RequestBody supplies the media type.
     */
    @POST(USER_ACCOUNT_BALANCE)
    Observable<BaseResponse<UserAccountBalanceModel>> queryUserAccountBalance(@Body RequestBody params);

    /**
     * 查询网点详情
     */
    @POST(STATION_INFO_DETAIL_BY_UNION_CODE)
    Observable<BaseResponse<StationDetailModel>> queryStationDetail(@Body RequestBody params);

    /**
     * 查询网点人员信息
     */
    @POST(STATION_EMPLOYEE_MEMBER_INFO)
    Observable<BaseResponse<StationMemberModel>> queryStationMember(@Body RequestBody params);

    /**
     * Sent as JSON, with no declared payload type in the reply.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(DISPLAY_INSURANCEICON)
    Observable<BaseResponse> queryInsuranceIcon(@Body RequestBody params);

    /**
     * 修改网点人员信息
     */
    @POST(STATION_UPDATE_MEMBER_INFO)
    Observable<BaseResponse> updateStationMemberDuty(@Body RequestBody params);

    /**
     * Uses STATION_DELETE_MEMBER_INFO, so this status update is the call that removes a member.
     */
    @POST(STATION_DELETE_MEMBER_INFO)
    Observable<BaseResponse> updateStationMemberStatus(@Body RequestBody params);

    /**
     * 创建工单
     */
    @POST(METHOD_CREATE_TICKET)
    Observable<BaseResponse<Object>> createTicket(@Body RequestBody params);

    /**
     * Sent as JSON; the payload is decoded as an Integer.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_OBTAIN_INTEGRAL)
    Observable<BaseResponse<Integer>> queryIntegralTotal(@Body RequestBody body);

    /**
     * The reply is decoded into DingMsgModel, the same type queryLatestDingMsg uses.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(MALL_LOGISTICS)
    Observable<BaseResponse<DingMsgModel>> queryLogisticsMarketUrl(@Body RequestBody body);

    /**
     * 查询灰度业务配置
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_QUERY_GRAY_BUSINESS)
    Observable<BaseResponse<GrayBusinessConfigModel>> queryGrayBusinessConfig(@Body RequestBody body);


    /**
     * 接驳点车签号查询
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_CAR_SIGN_NUMBER)
    Observable<BaseResponse<JVCenterConfigNumberModel>> queryCarSignNumber(@Body RequestBody params);

    /**
     * 接驳点车签号保存
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_SAVE_CAR_SIGN_NUMBER)
    Observable<BaseResponse<Object>> saveCarSignNumber(@Body RequestBody params);


    /**
     * No Content-type header, so the media type comes from the caller's body; the reply is decoded
     * into ApproveInfoModel.
     */
    @POST(CANCEL_STATION_CHANGE_APPLY)
    Observable<BaseResponse<ApproveInfoModel>> cancelStationChangeApply(@Body RequestBody params);


}
