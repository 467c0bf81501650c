/*
 * Delivers station ad results and failures to station listeners on the UI thread. For empty and
 * changed booths, listeners are found by booth id in AdDataUtil.queriesByLongKey instead of being
 * taken from the request's holder. notifyStationAd and notifyStationFail receive a holder
 * directly. handleStationResponse moves parsing to the pool, and StationAdResponseTask then calls
 * back into notifyEmptyBooths or notifyStationAds.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.MtopResponse;

/**
 *
 * 处理mtop的response，分发给不同的listener
 *
 */
public class StationAdHelper {
    public static void notifyEmptyBooths(List booths) {
        dispatchEmptyBooths(booths);
    }

    /**
     * Listeners are looked up per booth id and posted to the UI. Null booths are skipped.
     */
    public static void dispatchEmptyBooths(List<StationBooth> boothList) {
        if (boothList != null) {
            // 通知各 booth 的监听器广告为空
            for (StationBooth booth : boothList) {
                if (booth == null) {
                    continue;
                }
                // The ad passed on is null, which the station listener receives as the empty
                // signal.
                ListenerHolder holder = AdDataUtil.queriesByLongKey.get(booth.boothId);
                if (holder != null && holder.stationListener != null) {
                    AdLogger.logDebug("StationAdsResponseHelper", "notify with station ad empty");
                    AdThreadHelper.postToUi(new StationAdNotifyTask(null, holder));
                }
            }
        }
    }

    public static void notifyStationAds(HashMap stationAds) {
        dispatchStationAds(stationAds);
    }

    /**
     * 在线程池中处理mtop返回的结果
     */
    public static void handleStationResponse(MtopResponse response, ListenerHolder listeners) {
        // A null response is dropped without notifying any listener.
        if (response != null) {
            AdThreadHelper.postToPool(new StationAdResponseTask(response, listeners));
        }
    }

    /**
     * The ad is converted to the holder's bean class before it is posted. With no station
     * listener, nothing is converted or posted.
     */
    public static void notifyStationAd(ListenerHolder listeners, StationAdsBean<? extends BaseStationAdsBean> adsBean) {
        if (listeners.stationListener != null) {
            StationAdsBean type = AdDataUtil.reparseStationAdsUnchecked(adsBean, listeners.beanClass);
            AdThreadHelper.postToUi(new StationAdNotifyTask(type, listeners));
        }
    }

    public static void notifyStationFail(ListenerHolder listeners, int errorType, int errorCode, String errorMsg) {
        AdThreadHelper.postToUi(new StationFailNotifyTask(listeners, errorType, errorCode, errorMsg));
    }

    /**
     * stationAds must be non-null. Booths with no registered holder are skipped, and each booth is
     * handled on its own. For booths 7 and 9 where only 7 has a holder with a bean class, 7 is
     * notified and 9 is skipped. A holder without a bean class gets a -2/60005 failure instead.
     */
    public static void dispatchStationAds(HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> stationAds) {
        Set<Map.Entry<Long, StationAdsBean<? extends BaseStationAdsBean>>> entrySet = stationAds.entrySet();

        for (Map.Entry<Long, StationAdsBean<? extends BaseStationAdsBean>> entry : entrySet) {
            long key = entry.getKey();
            StationAdsBean<? extends BaseStationAdsBean> stationAdsBean = entry.getValue();
            ConcurrentHashMap<Long, ListenerHolder> longKeyMap = AdDataUtil.queriesByLongKey;
            // If the registration map is missing, every entry is skipped.
            if (longKeyMap != null) {
                ListenerHolder holder = longKeyMap.get(key);
                if (holder == null) {
                    continue;
                }
                try {
                    // A holder with a bean class but no station listener is skipped silently.
                    if (holder.beanClass != null) {
                        if (holder.stationListener != null) {
                            // 异步的通知，空判断需要在外面保证
                            notifyStationAd(holder, stationAdsBean);
                        }
                    } else {
                        notifyStationFail(holder, -2, 60005, "listener MUST have GenericType！");
                        continue;
                    }
                } catch (Exception e) {
                    AdLogger.logException("StationAdsResponseHelper", "notifyListener exception", e);
                    // A conversion failure for one booth is reported as code 60004 and
                    // does not stop the other booths.
                    notifyStationFail(holder, -2, 60004, e.getMessage());
                }
            }

        }
    }
}
