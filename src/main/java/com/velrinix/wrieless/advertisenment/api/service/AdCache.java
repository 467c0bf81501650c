/*
 * Keeps a process-wide map from pit id to the last non-empty ad list stored for it, and filters
 * those lists by server time when they are read. The map is created on the first putAds call, so
 * reads before that get null. clearAds empties the map but keeps the same instance.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告缓存类
 *
 */
public class AdCache {
    public static volatile ConcurrentHashMap<Long, List<BaseAdsBean>> adCache = null;

    /**
     * Returns null for pit id 0, for a missing map or for no stored list. Otherwise it returns a
     * new list of ads whose window holds the server time at both ends: with start 100 and end 200,
     * the ad is kept at time 200 but dropped at 201.
     */
    public static List<BaseAdsBean> getValidAds(long pitId) {
        if (pitId != 0 && adCache != null) {
            List<BaseAdsBean> cachedAds = adCache.get(pitId);
            if (cachedAds == null || cachedAds.isEmpty()) {
                return null;
            }
            long currentTime = AdEngine.getInstance().getServerTime();
            List<BaseAdsBean> validAds = new ArrayList<BaseAdsBean>();
            for (BaseAdsBean baseAdsBean : cachedAds) {
                if (baseAdsBean.startTimestamp <= currentTime
                        && baseAdsBean.endTimestamp >= currentTime) {
                    validAds.add(baseAdsBean);
                }
            }
            return validAds;
        } else {
            return null;
        }
    }

    public static void putAds (long pitId, List<BaseAdsBean> adsList) {
        synchronized (AdCache.class) {
            if (adCache == null) {
                adCache = new ConcurrentHashMap<Long, List<BaseAdsBean>>();
            }
        }
        // Null or empty lists are skipped, so any earlier list for the same pit stays in place.
        if (adsList != null && !adsList.isEmpty()) {
            adCache.put(pitId, adsList);
        }
    }

    public static void clearAds() {
        if (adCache != null) {
            adCache.clear();
        }
    }
}
