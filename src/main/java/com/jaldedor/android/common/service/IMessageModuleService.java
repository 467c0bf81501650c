/*
 * Queries unread message counts, returned as Integer values per String key, and gives the message
 * type string that means all messages.
 */
package com.jaldedor.android.common.service;

import com.jaldedor.android.common.data.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

public interface IMessageModuleService extends IXNService {

    Observable<BaseResponse<Map<String, Integer>>> getUnreadMsgCount(Map<String, Object> request);

    String getMessageTypeForAll();

}
