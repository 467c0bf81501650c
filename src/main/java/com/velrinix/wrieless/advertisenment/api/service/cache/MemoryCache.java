/*
 * Keeps an in-process map from slot id to its ad list and filters that list by the engine's server
 * time on each read. setAdsMMCache stores lists, getAdsMMCache returns the entries live now, and
 * clearMemoryCache empties the map.
 */
package com.velrinix.wrieless.advertisenment.api.service.cache;

import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryCache {

    private static ConcurrentHashMap<Long, List<BaseAdsBean>> adsCache = new ConcurrentHashMap<Long, List<BaseAdsBean>>();

    private static ConcurrentHashMap<StationRequest, StationAdsBean> stationAdsCache;

    /**
     * Slot 0 or a missing or empty entry gives null. Otherwise it returns a new list of beans
     * whose window includes the server time at both ends. For example, with start 100 and end 200,
     * time 200 keeps the bean and 201 drops it. When all beans have expired, the result is an
     * empty list, not null.
     */
    public static List<BaseAdsBean> getAdsMMCache(long pit) {
        List<BaseAdsBean> cached = (pit == 0 || adsCache == null) ? null : adsCache.get(pit);
        if (cached == null || cached.isEmpty()) {
            return null;
        }
        long serverTime = AdEngine.getInstance().getServerTime();
        List<BaseAdsBean> ads = new ArrayList<BaseAdsBean>();
        for(BaseAdsBean bean : cached){
            if(bean.startTimestamp<=serverTime && bean.endTimestamp>=serverTime){
                ads.add(bean);
            }
        }

        return ads;
    }

    /**
     * Null or empty lists are ignored, so an earlier entry for the slot stays in place. The given
     * list is stored as is, not copied.
     */
    public static void setAdsMMCache(long pit, List<BaseAdsBean> bean) {
        if(adsCache==null){
            adsCache = new ConcurrentHashMap<Long, List<BaseAdsBean>>();
        }
        if(bean!=null && !bean.isEmpty()){
            adsCache.put(pit, bean);
        }

    }

    public static void clearMemoryCache() {
        if (adsCache != null) {
            adsCache.clear();
        }

    }

}
