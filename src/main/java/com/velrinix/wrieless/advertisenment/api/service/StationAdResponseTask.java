/*
 * Parses a station ad response on a worker thread into one bean per booth id. It writes the booths
 * whose ads changed to the database and notifies only those booths. Failures are only logged, and
 * no listener hears of them.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 *
 * 处理传入的驿站广告，更新 DB 以及通知监听器
 */
public final class StationAdResponseTask implements Runnable {

    public final MtopResponse response;

    public final ListenerHolder listeners;

    public StationAdResponseTask(MtopResponse response, ListenerHolder holder) {
        this.response = response;
        listeners = holder;
    }

    @Override
    public void run() {
        try {
            String serverJson = response.getDataJsonObject().toString();

            HashMap<Long, StationAdsBean> beanMap = new HashMap<Long, StationAdsBean>();

            // 解析从服务器得到的广告响应，每个 boothID 对应一个 StationAdsBean
            Map<Long, StationAdsBean<BaseStationAdsBean>> serverAds = (Map) AdDataUtil.parseStationAdsMap(serverJson, BaseStationAdsBean.class);

            // An empty map clears every booth in the request's holder in the database and tells
            // each booth it is empty. With a null holder, nothing is cleared or notified.
            if (serverAds.isEmpty()) {
                // 客户端需要删除所有广告数据，清空展示
                AdLogger.logInfo("StationAdsResponseHelper", "get station ad from server isEmpty");
                if (listeners != null) {
                    DBHelper.deletaStationAdsByIds(listeners.stationBooths);
                    StationAdHelper.notifyEmptyBooths(listeners.stationBooths);
                }
                return;
            }

            // 比对结果列表
            List<BaseStationAdsBean> adsToUpdate = new ArrayList<BaseStationAdsBean>();

            for (Map.Entry<Long, StationAdsBean<BaseStationAdsBean>> entry : serverAds.entrySet()) {
                Long key = entry.getKey();
                StationAdsBean adsBean = serverAds.get(key);
                AdDataUtil.syncServerTime(adsBean);
                // A null result means the booth is unchanged, so it is neither written nor
                // notified. If booths 7 and 9 come back and only 9 changed, only 9 reaches
                // beanMap.
                List<BaseStationAdsBean> stationAdList = DBHelper.checkIfUpdate(key, adsBean);

                if (stationAdList != null) {
                    adsToUpdate.addAll(stationAdList);
                    beanMap.put(key, adsBean);
                }
            }

            // When no booth changed, the database and the listeners are left alone.
            if (!adsToUpdate.isEmpty()) {

                AdLogger.logDebug("StationAdsResponseHelper", "get station ad from server:" + response);
                AdLogger.logDebug("StationAdsResponseHelper", "update DB with station ad:" + JSON.toJSONString(adsToUpdate));

                // Old rows for the changed ads are deleted before the insert so that the new rows
                // replace them.
                DBHelper.deleteStationBatchAds(adsToUpdate);
                DBHelper.insertBatchStationAds(adsToUpdate);
                StationAdHelper.notifyStationAds(beanMap);
            }
        } catch (Exception exception) {
            AdLogger.logException("StationAdsResponseHelper", "processStationAdInfoResponse exception", exception);
        }
    }
}
