/*
 * Delivers one station ad, or null for an emptied booth, to the holder's station listener on the
 * UI thread, and logs the ad as JSON first.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;

/**
 *
 * 广告数据刷新通知
 *
 */
public final class StationAdNotifyTask implements Runnable {
    /**
     * Null when the task is posted by dispatchEmptyBooths.
     */
    public final StationAdsBean stationAd;
    
    public final ListenerHolder listeners;

    public StationAdNotifyTask(StationAdsBean stationAd, ListenerHolder listeners) {
        this.stationAd = stationAd;
        this.listeners = listeners;
    }

    @Override
    public void run() {
        AdLogger.logDebug("StationAdsResponseHelper", "notify with station ad:" + JSON.toJSONString(stationAd));
        // Posted only after the caller checks stationListener is non-null.
        listeners.stationListener.notifyAdUpdate(stationAd);
    }
}
