package com.velrinix.wrieless.advertisenment.api.service.listener;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

import java.util.List;

/**
 * 广告位数据回调（新）：fromCache 为 true 时是缓存数据
 */
public interface NewGetAdInfoListener<T extends BaseAdsBean> {
    void notifyAdUpdate(List<T> ads, boolean fromCache);

    /**
     * errorType -1 请求或参数错误，-2 网络或解析异常；errorCode 为 600xx 子码
     */
    void onFail(int errorType, int errorCode, String errorMsg);
}
