/*
 * Processes an ad response. It parses the data object into pit id to ad list and syncs the server
 * clock from each pit's list. Enabled pits are checked against the database and cache. It then
 * rewrites the stored ads and notifies single-pit and multi-pit listeners with the remaining map.
 * Any exception stops the work where it occurs and is only logged, so database changes made before
 * that point remain.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public final class AdResponseProcessor implements Runnable {

    public final MtopResponse response;

    public AdResponseProcessor(MtopResponse response) {
        this.response = response;
    }

    @Override
    public void run() {
        try {
            String resultString = response.getDataJsonObject().toString();
            AdLogger.logDebug("", "AdsResponseHelper get ad from server:" + resultString);

            // 解析返回结果
            HashMap<Long, List<BaseAdsBean>> adsMap = AdDataUtil.parseAdsMap(resultString);
            if (adsMap == null)
                return;

            HashMap<Long, List<BaseAdsBean>> newAdsMap = new HashMap<>();
            List<BaseAdsBean> allAds = new ArrayList<>();
            List<Long> pitIds = new ArrayList<>();
            // 比较更新信息，更新本地数据库
            for (Long pitId : adsMap.keySet()) {
                List<BaseAdsBean> pitAds = adsMap.get(pitId);
                // Called once per pit, so the clock ends up matching the last pit visited in the
                // HashMap's order. A pit without a positive stamp resets it to unsynced.
                AdDataUtil.syncServerTimeFromList(pitAds);
                if (AdsResponseHelper.isPitEnabled(pitId)) {
                    // noinspection unchecked
                    List<BaseAdsBean> newPitAds = DBHelper.checkIfUpdate(pitId, pitAds);
                    if (newPitAds == null) {
                        pitAds = newPitAds;
                    } else {
                        AdCache.putAds(pitId, pitAds);
                    }
                }
                // Pits whose list is null are left out of the stored ads and the notifications.
                if (pitAds != null) {
                    newAdsMap.put(pitId, pitAds);
                    pitIds.add(pitId);
                    allAds.addAll(pitAds);
                }
            }

            // Invalid rows are removed first, then every row of the pits in pitIds, and then
            // allAds is inserted. The stored ads for those pits therefore match this response
            // before listeners are told.
            DBHelper.deleteInvalidAds();
            // noinspection unchecked
            DBHelper.deleteBatchAds(pitIds);
            DBHelper.insertBatchAds(allAds);
            AdsResponseHelper.notifyPitListeners(newAdsMap);
            AdsResponseHelper.notifyMultiPitListeners(newAdsMap);
        } catch (Exception ignored) {
            AdLogger.logException("AdsResponseHelper", "processAdInfoResponse exception", ignored);
        }
    }
}
