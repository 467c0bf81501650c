package com.jaldedor.android.message.data;

import com.jaldedor.android.base.rx.SchedulerTransformer;
import com.jaldedor.android.common.data.DataClient;
import com.jaldedor.android.common.data.internal.RequestBodyBuilder;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.system.AppExecutors;
import com.jaldedor.android.message.model.MessageItemModel;
import com.jaldedor.android.message.model.MessageResultModel;
import com.jaldedor.android.message.model.MessageTypeModel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * 消息中心数据：类型、列表、详情、已读、未读数
 */
public class MessageData {
    private static MessageAPI apiInstance;

    private static Observable<MessageAPI> obtainApi() {
        if (apiInstance != null) {
            return Observable.just(apiInstance);
        }
        return DataClient.getRetrofit().map(retrofit -> apiInstance = retrofit.create(MessageAPI.class));
    }

    public static Observable<BaseListResponse<MessageTypeModel>> getMessageTypes() {
        return obtainApi().flatMap(api -> api.getMessageTypes())
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    public static Observable<BaseResponse<MessageResultModel>> queryMessages(String type, int pageNum, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        return obtainApi().flatMap(api -> api.queryLogs(RequestBodyBuilder.createRequestBody(3, params)))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    public static Observable<BaseResponse<MessageItemModel>> getMessageDetail(String type, String logId) {
        return obtainApi().flatMap(api -> api.getDetail(type, logId))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    /**
     * logId为空时全部已读
     */
    public static Observable<BaseResponse> setRead(String logId) {
        Map<String, Object> params = new HashMap<>();
        if (logId != null) {
            params.put("logId", logId);
        }
        return obtainApi().flatMap(api -> api.setRead(RequestBodyBuilder.createRequestBody(3, params)))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }

    public static Observable<BaseResponse<Map<String, Integer>>> getUnreadMsgCount(Map<String, Object> params) {
        return obtainApi().flatMap(api -> api.getUnreadCount(params == null ? new HashMap<>() : params))
                .compose(new SchedulerTransformer<>(AppExecutors.get().requestExecutor()));
    }
}
