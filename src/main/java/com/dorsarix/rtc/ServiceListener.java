package com.dorsarix.rtc;

import com.dorsarix.rtc.annotation.Keep;

/**
 * DorsarixRTC 服务状态回调。
 */
@Keep
public interface ServiceListener extends DorsarixRTC.DorsarixRTCListener {
    /**
     * 服务可用
     */
    void onServiceAvailable();

    /**
     * 服务不可用
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param needRetry 是否需要重试
     */
    void onServiceUnavailableWithErrorCode(int errorCode, String errorMsg, boolean needRetry);
}
