package com.velrinix.wrieless.advertisenment.api.service.listener;

/**
 * 广告位数据回调：JSON 形式
 */
public interface GetAdInfoJsonListener {
    void notifyAdUpdate(String json);

    /**
     * errorType -1 请求或参数错误，-2 网络或解析异常；errorCode 为 600xx 子码
     */
    void onFail(int errorType, int errorCode, String errorMsg);
}
