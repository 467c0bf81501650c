package com.velrinix.wrieless.advertisenment.api.service.listener;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;

/**
 * 站点展位广告回调
 */
public interface GetStationAdInfoListener<T extends BaseStationAdsBean> {
    void notifyAdUpdate(StationAdsBean<T> stationAd);

    /**
     * errorType -1 请求或参数错误，-2 网络或解析异常；errorCode 为 600xx 子码
     */
    void onFail(int errorType, int errorCode, String errorMsg);
}
