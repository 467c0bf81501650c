/*
 * Declares the Retrofit endpoints for device-side IoT work: device tokens and lookups,
 * registration, renaming, removal, unbinding and logout, camera live and recorded playback,
 * recording checks, sign-in employee and mode lists, config details, station info and status sync,
 * implementation progress, and remote restart. Each path is a constant so that it can serve as an
 * annotation value. Each method returns an RxJava Observable wrapping a BaseResponse or a
 * BaseListResponse. Most POST methods take a caller-built RequestBody declared as UTF-8 JSON,
 * while the GET methods and queryMediaRecord pass their values as query parameters instead.
 */
package com.jaldedor.android.iot.data;

import com.jaldedor.android.common.data.model.ConfigDetailModel;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.model.IoTDeviceModel;
import com.jaldedor.android.iot.data.model.IpcVideoModel;
import com.jaldedor.android.iot.data.model.RecordTimeModel;
import com.jaldedor.android.iot.data.model.SignAccountModel;
import com.jaldedor.android.iot.data.model.SignTypeModel;
import com.jaldedor.android.iot.data.model.StationInfoModel;
import com.jaldedor.android.iot.data.model.VideoUrlModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime. The Observable return types need an RxJava 2 call
 * adapter on that Retrofit instance, and with it the HTTP request runs when the Observable is
 * subscribed, once per subscription.
 */
public interface IoTAPI {
    /**
     * Interface fields are implicitly public static final, which makes these compile-time
     * constants usable in annotations. Paths starting with "/" resolve from the host root, while
     * paths without it resolve relative to the base URL's path, so the two styles give the same
     * URL only when the base URL has no path of its own.
     */
    String METHOD_POST_REGISTER_DEVICE = "/app/iot/app/registerDevice";
    /**
     * startIpcLive posts to this path and parses the reply as IpcVideoModel; stopIpcLive uses the
     * next path and returns an untyped payload.
     */
    String METHOD_POST_START_IPC_LIVE = "/app/iot/app/cloudMonit/liveStart";
    String METHOD_POST_STOP_IPC_LIVE = "/app/iot/app/cloudMonit/stopLivePlay";
    /**
     * The same startRecordPlay endpoint is also reached, without the leading slash, through
     * METHOD_POST_REQEUST_DEVICE_VIDEO_URL, where the reply is parsed as VideoUrlModel instead of
     * IpcVideoModel, so a change to this server path affects both methods.
     */
    String METHOD_POST_START_IPC_REPLAY = "/app/iot/app/cloudMonit/startRecordPlay";
    /**
     * stopRecordPlay is likewise shared with METHOD_POST_STOP_DEVICE_VIDEO_PLAY, which has no
     * leading slash and returns a raw BaseResponse.
     */
    String METHOD_POST_STOP_IPC_RECORD = "/app/iot/app/cloudMonit/stopRecordPlay";
    String METHOD_POST_RENAME_IPC = "/app/iot/app/cloudMonitor/device/updateIpc";
    String METHOD_POST_REMOVE_DEVICE = "/app/iot/app/cloudMonitor/device/deleteDevice";
    String METHOD_POST_ADD_DEVICE_LOG = "/app/iot/app/deviceLog/add";
    /**
     * The sign-in lookups sit under path prefixes other than /app/iot, yet go through this
     * interface and so share its base URL.
     */
    String METHOD_POST_QUERY_SIGN_EMPLOYEE_LIST = "/app/basic/app/department/getDepartmentEmployeeInfoById";
    String METHOD_POST_QUERY_SIGN_MODE_LIST = "/app/practiceBasic/app/collectionPoint/findList";
    /**
     * The three recording endpoints differ in input and output: getMediaRecord sends only a
     * requestId in the query string and returns a RecordTimeModel, detectMediaRecord posts a body
     * and returns a String, and detectMediaRecordInfo posts a body and returns a RecordTimeModel.
     */
    String METHOD_POST_GET_MEDIA_RECORD = "/app/iot/app/cloudMonitor/device/getMediaRecord";
    String METHOD_POST_DETECT_MEDIA_RECORD = "/app/iot/app/cloudMonitor/device/detectMediaRecord";
    String METHOD_POST_CHECK_MEDIA_RECORD = "/app/iot/app/cloudMonitor/device/detectMediaRecordInfo";

    /**
     * The GET calls for the token, device info by SN or by code, and implementation progress send
     * their arguments as query parameters; Retrofit URL-encodes each value and leaves out any
     * parameter whose value is null.
     */
    String METHOD_GET_DEVICE_TOKEN = "/app/iot/app/getToken";
    String METHOD_GET_DEVICE_INFO = "/app/iot/app/queryDeviceInfo";

    /**
     * queryDeviceInfoList posts a JSON filter body and gets back a list of IoTDeviceModel, unlike
     * the GET lookups, which take an SN or a device code.
     */
    String METHOD_POST_DEVICE_INFO_LIST = "/app/iot/app/iotDevice/queryDeviceInfoByType";
    String METHOD_POST_QUERY_SUB_APPLICATION = "app/iot/app/iotDevice/querySubAppInfo";
    String METHOD_POST_DEVICE_UNBIND = "app/iot/app/iotDevice/unbindByCode";
    String METHOD_POST_DEVICE_LOGOUT = "app/iot/app/iotDevice/logoutDevice";
    String METHOD_GET_DEVICE_INFO_BY_CODE = "app/iot/app/getDeviceInfo";
    /**
     * checkDeviceScope posts a JSON body and answers with a Boolean.
     */
    String METHOD_POST_CHECK_DEVICE_SCOPE = "app/iot/app/checkDeviceScope";
    String METHOD_POST_QUERY_CONFIG_DETAIL = "/app/config/app/configuration/queryConfigDetail";
    String METHOD_POST_STATION_DEVICE_INFO = "/app/iot/app/station/device/statusSync";
    /**
     * Remote restart sits under the iotBasic prefix and returns an untyped payload.
     */
    String METHOD_POST_REBOOT_DEVICE_CORE = "app/iotBasic/app/deviceCenter/remote/restart";
    /**
     * requestStationInfo, requestDeviceVideoUrl and stopDeviceVideoPlay, which use this path and
     * the next two, carry no Content-type annotation, so the media type is whatever the caller's
     * RequestBody declares.
     */
    String METHOD_POST_REQUEST_STATION_INFO = "app/basic/stationApp/getAppStationByUnionCode";
    String METHOD_POST_REQEUST_DEVICE_VIDEO_URL = "app/iot/app/cloudMonit/startRecordPlay";
    /**
     * stopDeviceVideoPlay returns a raw BaseResponse with no type argument, so callers get no
     * typed payload.
     */
    String METHOD_POST_STOP_DEVICE_VIDEO_PLAY = "app/iot/app/cloudMonit/stopRecordPlay";
    /**
     * queryImplementProgress sends unionCode as a query parameter and receives the progress as a
     * plain String rather than a model.
     */
    String METHOD_GET_QUERY_IMPLEMENT_PROGRESS = "app/iotStation/app/lightStation/queryImplementProgress";
    /**
     * Fetches a token for a device identified by snCode and type; both go in the query string, so
     * a null value is omitted from the URL instead of being sent empty.
     */
    @GET(METHOD_GET_DEVICE_TOKEN)
    Observable<BaseResponse<String>> getDeviceToken(@Query("snCode") String snCode,
                                                    @Query("type") String type);


	/**
	 * 获取设备列表
	 * @param snCode
	 * @param type
	 * @return
	 */
    @GET(METHOD_GET_DEVICE_INFO)
    Observable<BaseListResponse<IoTDeviceModel>> queryDeviceInfo(@Query("snCode") String snCode,
                                                                 @Query("type") String type);

	/**
	 * 根据deviceCode 获取设备信息
	 * @param deviceCode
	 * @return
	 */
    @GET(METHOD_GET_DEVICE_INFO_BY_CODE)
    Observable<BaseResponse<IoTDeviceModel>> queryDeviceInfoByCode(@Query("deviceCode") String deviceCode);


    /**
     * 按类型查询设备列表
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_DEVICE_INFO_LIST)
    Observable<BaseListResponse<IoTDeviceModel>> queryDeviceInfoList(@Body RequestBody body);

    /**
     * 注册设备
     *
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_REGISTER_DEVICE)
    Observable<BaseResponse<IoTDeviceModel>> registerDevice(@Body RequestBody body);

    /**
     * 重命名IPC
     *
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_RENAME_IPC)
    Observable<BaseResponse<Boolean>> renameIpc(@Body RequestBody body);

    /**
     * 移除设备
     *
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_REMOVE_DEVICE)
    Observable<BaseResponse<Boolean>> removeDevice(@Body RequestBody body);

    /**
     * 上报日志
     *
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_ADD_DEVICE_LOG)
    Observable<BaseResponse<Object>> addDeviceLog(@Body RequestBody body);

    /**
     * 查询登录列表
     *
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_QUERY_SIGN_EMPLOYEE_LIST)
    Observable<BaseResponse<SignAccountModel>> querySignEmployeeList(@Body RequestBody body);

    /**
     * 查询登录模式列表
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_QUERY_SIGN_MODE_LIST)
    Observable<BaseListResponse<SignTypeModel>> querySignModeList(@Body RequestBody body);


    /**
     * 获取监控视频列表
     *
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_GET_MEDIA_RECORD)
    Observable<BaseResponse<RecordTimeModel>> queryMediaRecord(@Query("requestId") String requestId);

    /**
     * 监测IPC是否存在录像
     *
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_DETECT_MEDIA_RECORD)
    Observable<BaseResponse<String>> detectMediaRecord(@Body RequestBody body);

	/**
	 * 请求监控视频url
	 * @param body
	 * @return
	 */
	@Headers("Content-type:application/json;charset=UTF-8")
	@POST(METHOD_POST_START_IPC_LIVE)
    Observable<BaseResponse<IpcVideoModel>> startIpcLive(@Body RequestBody body);

    /**
     * 停止监控视频播放
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_STOP_IPC_LIVE)
    Observable<BaseResponse<Object>> stopIpcLive(@Body RequestBody body);

    /**
     * 开始监控回放
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_START_IPC_REPLAY)
    Observable<BaseResponse<IpcVideoModel>> startIpcReplay(@Body RequestBody body);

    /**
     * 停止监控回放
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_STOP_IPC_RECORD)
    Observable<BaseResponse<Object>> stopIpcReplay(@Body RequestBody body);

    /**
     * 查询子应用列表
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_QUERY_SUB_APPLICATION)
    Observable<BaseListResponse<IoTDeviceModel>> querySubApplication(@Body RequestBody body);

    /**
     * 解绑设备
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_DEVICE_UNBIND)
    Observable<BaseResponse<Object>> unbindDevice(@Body RequestBody body);

    /**
     * 注销设备
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_DEVICE_LOGOUT)
    Observable<BaseResponse<Object>> logoutDevice(@Body RequestBody body);

    /**
     * 查询配置详情
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_QUERY_CONFIG_DETAIL)
    Observable<BaseResponse<ConfigDetailModel>> queryConfigDetail(@Body RequestBody body);

	/**
	 * 同步站点设备状态
	 * @param body
	 * @return
	 */
	@Headers("Content-type:application/json;charset=UTF-8")
	@POST(METHOD_POST_STATION_DEVICE_INFO)
	Observable<BaseResponse<Object>> syncStationDeviceInfo(@Body RequestBody body);

	/**
	 * 查询中心端站点信息
	 * @param body
	 * @return
	 */
	@POST(METHOD_POST_REQUEST_STATION_INFO)
	Observable<BaseResponse<StationInfoModel>> requestStationInfo(@Body RequestBody body);

	/**
	 * 获取设备视频地址
	 * @param body
	 * @return
	 */
	@POST(METHOD_POST_REQEUST_DEVICE_VIDEO_URL)
	Observable<BaseResponse<VideoUrlModel>> requestDeviceVideoUrl(@Body RequestBody body);

    /**
     * 停止视频
     * @param body
     * @return
     */
    @POST(METHOD_POST_STOP_DEVICE_VIDEO_PLAY)
    Observable<BaseResponse> stopDeviceVideoPlay(@Body RequestBody body);


    /**
     * 检查云端是否存在录像
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_CHECK_MEDIA_RECORD)
    Observable<BaseResponse<RecordTimeModel>> checkMediaRecord(@Body RequestBody body);

    /**
     * 校验设备范围
     * @param body
     * @return
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST(METHOD_POST_CHECK_DEVICE_SCOPE)
    Observable<BaseResponse<Boolean>> checkDeviceScope(@Body RequestBody body);

    /**
     * 查询实施进度
     *
     * @param unionCode
     * @return
     */
    @GET(METHOD_GET_QUERY_IMPLEMENT_PROGRESS)
    Observable<BaseResponse<String>> queryImplementProgress(@Query("unionCode") String unionCode);

	/**
	 * 远程重启
	 */
	@Headers("Content-type:application/json;charset=UTF-8")
	@POST(METHOD_POST_REBOOT_DEVICE_CORE)
	Observable<BaseResponse<Object>> rebootDeviceCore(@Body RequestBody body);
}
