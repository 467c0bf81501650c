/*
 * Declares the Retrofit endpoints for home, station and messaging data: each method pairs one path
 * constant with an HTTP verb and a parameter style, and returns an RxJava Observable wrapping
 * BaseResponse or BaseListResponse. Retrofit generates the implementation at runtime, and a
 * request is sent only when the returned Observable is subscribed. Paths are relative, so they
 * resolve against the base URL of the Retrofit instance that creates this interface. Arguments
 * travel as query strings, form fields or a RequestBody built by the caller.
 */
package com.jaldedor.android.app.data;

import com.jaldedor.android.app.data.model.AppMenuItemModel;
import com.jaldedor.android.app.data.model.GridRoleModel;
import com.jaldedor.android.app.data.model.HomeMenuInfoModel;
import com.jaldedor.android.app.data.model.HomePracticalModel;
import com.jaldedor.android.app.data.model.InComePopInfoModel;
import com.jaldedor.android.app.data.model.JvInfoModel;
import com.jaldedor.android.app.data.model.LearnedModel;
import com.jaldedor.android.app.data.model.MailAssessmentDataModel;
import com.jaldedor.android.app.data.model.MailConfig;
import com.jaldedor.android.app.data.model.MessageModel;
import com.jaldedor.android.app.data.model.NavTabModel;
import com.jaldedor.android.app.data.model.ResultBooleanModel;
import com.jaldedor.android.app.data.model.SimpleMenuModel;
import com.jaldedor.android.app.data.model.StartWorkModel;
import com.jaldedor.android.app.data.model.StationNumberModel;
import com.jaldedor.android.app.data.model.StationStarModel;
import com.jaldedor.android.app.data.model.TaskMessageUnreadModel;
import com.jaldedor.android.app.data.model.TodoTaskModel;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.AllStationsModel;
import com.jaldedor.android.common.model.NewSiteListModel;
import com.jaldedor.android.common.model.SiteUpdateModel;
import com.jaldedor.android.common.model.StationTypeModel;
import com.jaldedor.android.common.model.ad.OrderAlertModel;

import io.reactivex.Observable;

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

public interface HomeAPI {

    String METHOD_POST_QUERYLOGS = "app/notify/app/notify/queryLogs"; //查询开放消息接口
    /**
     * Used by getCollectAndDeliveryMenu, a POST with no body parameter, for which Retrofit sends
     * an empty body.
     */
    String METHOD_POST_HOME_COLLECT_AND_DELIVERY_MENU = "app/basic/app/user/userGetMenu";//获取收揽件菜单
    /**
     * Used by getPostPackageMenu, which posts a body and receives a list response of menu items.
     */
    String METHOD_POST_HOME_POST_PACKAGE_MENU = "app/express/app/homePage/userGetMenu";//获取发包菜单

    String METHOD_POST_STAR_UPDATE = "app/kunlun/app/star/starUpdateRemind";//赞提醒/七星必达
    /**
     * Sent as a GET by getOrderAlertRemind with a single stationCode query parameter.
     */
    String METHOD_GET_ORDERALERTREMIND = "app/qualityControl/app/service/getTicketRemindList";//获取订单跟单提醒
    String METHOD_POST_NUMBER = "app/kunlun/app/star/starEntrance";//获取赞号
    /**
     * Posted by getSimpleMenu with a RequestBody the caller builds.
     */
    String SIMPLE_MENU = "app/basic/app/user/getMenuByUserAndStation";//登录以后请求最新版接口
    /**
     * Posted by preCheckStartWork with no parameters, so the request body is empty.
     */
    String STARTWORKPRECHECK = "app/platform/app/task/startWork/preCheck";//开始派件之前进行校验，是否可以先开工
    /**
     * Sent by getIncomePopInfo; when siteCode is null, Retrofit leaves the query parameter out
     * instead of sending an empty value.
     */
    String METHOD_GET_MY_INCOME_POP_INFO = "app/station/app/activity/display/getPopInfo";//我的-小电视弹窗
    /**
     * getBoundScanRecord adds jvCode and nodeCode as two separate query parameters.
     */
    String METHOD_BOUND_SCAN_RECORD = "app/waybillCallback/app/callbackRecord/exception";//查询语音提示异常
    /**
     * getJvList sends no parameters and receives a list response.
     */
    String METHOD_GET_JV_LIST = "app/basic/stationApp/queryJvList";//获取收拣员列表

    /**
     * getNavTabList sends its stationCode argument under the query key currStationCode, so the
     * Java parameter name is not what the server sees.
     */
    String METHOD_GET_NAV_TAB_LIST = "app/basic/app/layout/listTabs";//获取底部导航的接口
    /**
     * Read by getGridList with no parameters.
     */
    String METHOD_QUERY_GRID_LIST = "app/station/app/jv/grid/queryGridList";//获取网格角色列表

    /**
     * This is the only path with a leading slash; Retrofit resolves such a path from the host
     * root, discarding any path segment in the base URL. getProfitShowRedFlag passes isClick as a
     * query string.
     */
    String METHOD_GET_PROFIT_SHOW_REDFLAG = "/app/station/app/stationIncome/showHotDot";//获取是否显示个人中心我的利润角标的接口
    /**
     * getSorterPackagePermission reads a Boolean payload for the given unionCode.
     */
    String METHOD_QUERY_SORTER_PACKAGE_PERMISSION = "app/iot/app/departure/getDepartureSetPackagePermission";//获取分拣扫描件权限管控
    /**
     * getOperateDetail posts three form-encoded fields; a null field value is skipped by Retrofit
     * rather than sent empty.
     */
    String METHOD_POST_OPERATE_DETAIL = "app/practice/app/platform/getPageHomeNew";//运营信息
    /**
     * getMailOperateDetail posts a body and shares HomePracticalModel as its response type with
     * getOperateDetail and getBoundScanRecord.
     */
    String METHOD_POST_MAIL_OPERATE_DETAIL = "app/express/app/homePage/getPageHomeCount";  // 发件数据
    /**
     * Posted by getMailAssessmentIndicatorData.
     */
    String METHOD_POST_MAIL_ASSESSMENT_INDICATOR_DATA = "app/express/app/homePage/getBICount";  // 邮件数据概览视图
    /**
     * checkOnLive returns a raw BaseResponse with no type argument, so any payload arrives
     * untyped.
     */
    String METHOD_POST_CHECKONLIVE = "app/platform/app/live/checkOnLive";//判断学习分享是否正在直播
    /**
     * Sent as a GET with siteCode by getNodeStudyInfo.
     */
    String METHOD_GET_NODE_STUDY_INFO = "app/platform/app/live/popTutorial";//节点学习-弹出学习提醒
    /**
     * noticeDeviceRegistration posts deviceId with encoded=true, so Retrofit sends that value
     * exactly as given; mobile is form-encoded normally.
     */
    String METHOD_AGOO_DEVICE_BINDING = "app/notify/app/user/noticeDeviceReg";//用户和阿里推送的设备绑定
    /**
     * getStationsGroupList posts no parameters and returns the same AllStationsModel type that
     * IBizAppService.getStationList exposes.
     */
    String METHOD_GET_STATIONS_GROUP_LIST = "app/basic/stationApp/findStationsGroupBySessionId";//获取站点列表的接口（切换站点中使用）
    /**
     * getStationListTabs reads station types with a plain GET.
     */
    String METHOD_GET_STATION_LIST_TABS = "app/basic/stationApp/queryStationTypes";//获取站点类型的接口
    /**
     * getJsonStationList carries a fixed JSON Content-type header; in Retrofit that header
     * replaces the media type of the RequestBody passed in.
     */
    String METHOD_POST_JSON_STATION_LIST = "app/basic/stationApp/findStationsPageableBySessionId";//获取站点列表的接口(new)
    /**
     * getSiteUpdateInfo also carries the JSON header, so its body is labelled JSON whatever media
     * type it was built with.
     */
    String METHOD_POST_SITE_UPDATE_INFO = "app/station/app/station/stationExtInfoStationDescribe";//更新站点信息接口
    /**
     * checkUserType posts an empty body and returns HomeMenuInfoModel, the same type as
     * getCollectAndDeliveryMenu.
     */
    String METHOD_POST_CHECK_USER_TYPE = "app/basic/app/user/checkUserType";//获取用户当前权限
    /**
     * addMemberToCooperation posts a JSON-labelled body and returns an untyped BaseResponse.
     */
    String METHOD_POST_MEMBERADDTOCOOPERATION = "app/basic/app/member/memberAddToCooperation";//邀请其他站点加入合作站点
    String METHOD_POST_POST_PACKAGE_INFO = "app/express/app/homePage/newOrderNotify";//邮件信息
    /**
     * getTaskMessageUnread posts a JSON-labelled body and reads both to-do and unread counts in
     * one response.
     */
    String METHOD_TASK_MESSAGE_UNREAD = "app/task/app/task/v2/homePageCount"; // 获取首页待办及未读消息数量
    /**
     * getTodoCounts posts a JSON-labelled body and returns only the unfinished to-do count model.
     */
    String METHOD_TODO_COUNTS = "app/task/app/task/countUnfinished"; // 获取首页待办数量


    /**
     * 获取我的-小电视弹窗
     * @return
     */
    @GET(METHOD_GET_MY_INCOME_POP_INFO)
    Observable<BaseResponse<InComePopInfoModel>> getIncomePopInfo(@Query("siteCode") String siteCode);

    /**
     * 获取发件信息
     * @return
     */
    @POST(METHOD_POST_POST_PACKAGE_INFO)
    Observable<BaseResponse<MailConfig>> postPackageInfo(@Body RequestBody body);

    /**
     * 邀请其他站点加入合作站点
     * @return
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_MEMBERADDTOCOOPERATION)
    Observable<BaseResponse> addMemberToCooperation(@Body RequestBody body);

    /**
     * 获取更新站点信息
     * @return
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_SITE_UPDATE_INFO)
    Observable<BaseResponse<SiteUpdateModel>> getSiteUpdateInfo(@Body RequestBody body);

    /**
     * 获取网格角色列表
     * @return
     */
    @GET(METHOD_QUERY_GRID_LIST)
    Observable<BaseListResponse<GridRoleModel>> getGridList();


    /**
     * 获取站点类型
     * @return
     */
    @GET(METHOD_GET_STATION_LIST_TABS)
    Observable<BaseResponse<StationTypeModel>> getStationListTabs();

    /**
     * 获取分拣扫描件权限管控
     * @return
     */
    @GET(METHOD_QUERY_SORTER_PACKAGE_PERMISSION)
    Observable<BaseResponse<Boolean>> getSorterPackagePermission(@Query("unionCode") String unionCode);

    /**
     * 发件数据综述
     * @return
     */
    @POST(METHOD_POST_MAIL_OPERATE_DETAIL)
    Observable<BaseResponse<HomePracticalModel>> getMailOperateDetail(@Body RequestBody body);

    /**
     * 获取用户类型
     * @return
     */
    @POST(METHOD_POST_CHECK_USER_TYPE)
    Observable<BaseResponse<HomeMenuInfoModel>> checkUserType();

    /**
     * 判断学习分享是否正在直播
     * @return
     */
    @POST(METHOD_POST_CHECKONLIVE)
    Observable<BaseResponse> checkOnLive();

    /**
     * 节点学习-弹出学习提醒
     * @return
     */
    @GET(METHOD_GET_NODE_STUDY_INFO)
    Observable<BaseResponse<LearnedModel>> getNodeStudyInfo(@Query("siteCode") String siteCode);

    /**
     * 获取底部导航的
     * @return
     */
    @GET(METHOD_GET_NAV_TAB_LIST)
    Observable<BaseListResponse<NavTabModel>> getNavTabList(@Query("currStationCode")String stationCode);

    /**
     * 获取赞提醒/七星必达
     */
    @GET(METHOD_POST_STAR_UPDATE)
    Observable<BaseResponse<StationStarModel>> getStarUpdateRemind(@QueryMap Map<String, Object> params);

    /**
     * 获取对应的赞号
     */
    @GET(METHOD_POST_NUMBER)
    Observable<BaseResponse<StationNumberModel>> getStarEntrance(@QueryMap Map<String, Object> params);

    /**
     * 查询开放消息接口
     */
    @POST(METHOD_POST_QUERYLOGS)
    Observable<BaseResponse<MessageModel>> queryMessageLogs(@Body RequestBody body);

    /**
     * 用户和阿里推送的设备绑定
     */
    @FormUrlEncoded
    @POST(METHOD_AGOO_DEVICE_BINDING)
    Observable<BaseResponse<ResultBooleanModel>> noticeDeviceRegistration(@Field(value = "deviceId", encoded = true) String deviceId,
                                                                          @Field("mobile") String mobile);

    /**
     * 获取收拣列表
     */
    @GET(METHOD_GET_JV_LIST)
    Observable<BaseListResponse<JvInfoModel>> getJvList();

    /**
     * 查询语音提示异常
     */
    @GET(METHOD_BOUND_SCAN_RECORD)
    Observable<BaseResponse<HomePracticalModel>> getBoundScanRecord(@Query("jvCode") String jvCode, @Query("nodeCode") String nodeCode);

    /**
     * 开始派件之前校验是否可以先开工
     * @return
     */
    @POST(STARTWORKPRECHECK)
    Observable<BaseResponse<StartWorkModel>> preCheckStartWork();

    /**
     * 获取用户在当前站点的菜单
     */
    @POST(SIMPLE_MENU)
    Observable<BaseResponse<SimpleMenuModel>> getSimpleMenu(@Body RequestBody body);

    /**
     * 获取收揽件菜单
     */
    @POST(METHOD_POST_HOME_COLLECT_AND_DELIVERY_MENU)
    Observable<BaseResponse<HomeMenuInfoModel>> getCollectAndDeliveryMenu();

    /**
     * 获取发包菜单
     */
    @POST(METHOD_POST_HOME_POST_PACKAGE_MENU)
    Observable<BaseListResponse<AppMenuItemModel>> getPostPackageMenu(@Body RequestBody body);

    /**
     * 获取订单跟单小单提醒
     */
    @GET(METHOD_GET_ORDERALERTREMIND)
    Observable<BaseResponse<OrderAlertModel>> getOrderAlertRemind(@Query("stationCode") String stationCode);

    /**
     * 获取是否显示个人中心我的利润角标的接口请求
     */
    @GET(METHOD_GET_PROFIT_SHOW_REDFLAG)
    Observable<BaseResponse> getProfitShowRedFlag(@Query("isClick")String isClick);

    /**
     * 获取经营信息
     */
    @FormUrlEncoded
    @POST(METHOD_POST_OPERATE_DETAIL)
    Observable<BaseResponse<HomePracticalModel>> getOperateDetail(@Field("unionCode") String unionCode, @Field("permissionCode") String permissionCode, @Field("panelType")String panelType);


    @POST(METHOD_POST_MAIL_ASSESSMENT_INDICATOR_DATA)
    Observable<BaseResponse<MailAssessmentDataModel>> getMailAssessmentIndicatorData(@Body RequestBody requestBody);

    /**
     * 加载站点列表
     */
    @POST(METHOD_GET_STATIONS_GROUP_LIST)
    Observable<BaseResponse<AllStationsModel>> getStationsGroupList();

    /**
     * 加载站点列表(new)
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_POST_JSON_STATION_LIST)
    Observable<BaseResponse<NewSiteListModel>> getJsonStationList(@Body RequestBody requestBody);

    /**
     * 获取未完成待办任务数量
     * @param body
     * @return
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_TODO_COUNTS)
    Observable<BaseResponse<TodoTaskModel>> getTodoCounts(@Body RequestBody body);

    /**
     * 获取待办和未读消息数量
     * @param body
     * @return
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST(METHOD_TASK_MESSAGE_UNREAD)
    Observable<BaseResponse<TaskMessageUnreadModel>> getTaskMessageUnread(@Body RequestBody body);
}
