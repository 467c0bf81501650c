/*
 * Message module service registered under a router path, so other modules reach it through the
 * IMessageModuleService interface without a direct dependency. init does nothing, the unread-count
 * query is delegated to MessageData, and getMessageTypeForAll returns the constant "0".
 */
package com.jaldedor.android.message.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.service.IMessageModuleService;
import com.jaldedor.android.message.data.MessageData;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 消息模块的服务实现
 */

@Route(path = "/message/message_service")
public class MessageModuleServiceImpl implements IMessageModuleService {

    @Override
    public void init(Context context) {
    }

    /**
     * 获取未读消息数
     */
    @Override
    public Observable<BaseResponse<Map<String, Integer>>> getUnreadMsgCount(Map<String, Object> params) {
        // Returns MessageData's Observable unchanged; no scheduling or mapping is added here, so
        // the caller subscribes and picks threads.
        return MessageData.getUnreadMsgCount(params);
    }

    @Override
    public String getMessageTypeForAll() {
        return "0";
    }


}
