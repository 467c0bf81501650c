package com.jaldedor.android.message.data;

import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.message.model.MessageItemModel;
import com.jaldedor.android.message.model.MessageResultModel;
import com.jaldedor.android.message.model.MessageTypeModel;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 消息中心接口
 */
public interface MessageAPI {
    String METHOD_GET_MESSAGE_TYPES = "app/notify/app/notify/queryTypes";
    String METHOD_POST_QUERY_LOGS = "app/notify/app/notify/queryLogs";
    String METHOD_GET_MESSAGE_DETAIL = "app/notify/app/notify/queryDetail";
    String METHOD_POST_SET_READ = "app/notify/app/notify/setRead";
    String METHOD_GET_UNREAD_COUNT = "app/notify/app/notify/unreadCount";

    @GET(METHOD_GET_MESSAGE_TYPES)
    Observable<BaseListResponse<MessageTypeModel>> getMessageTypes();

    @POST(METHOD_POST_QUERY_LOGS)
    Observable<BaseResponse<MessageResultModel>> queryLogs(@Body RequestBody body);

    @GET(METHOD_GET_MESSAGE_DETAIL)
    Observable<BaseResponse<MessageItemModel>> getDetail(@Query("type") String type, @Query("logId") String logId);

    @POST(METHOD_POST_SET_READ)
    Observable<BaseResponse> setRead(@Body RequestBody body);

    @GET(METHOD_GET_UNREAD_COUNT)
    Observable<BaseResponse<Map<String, Integer>>> getUnreadCount(@QueryMap Map<String, Object> params);
}
