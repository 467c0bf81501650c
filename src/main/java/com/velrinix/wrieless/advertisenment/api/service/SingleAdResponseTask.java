/*
 * Parses one ad response on a worker thread, optionally reconciles it with the database and cache,
 * and then notifies the holder's listeners through AdResponseHelper. Any exception while parsing,
 * storing or notifying becomes a -2/60001 failure.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 处理从服务端得到的广告响应
 *
 */
public final class SingleAdResponseTask implements Runnable {
    public final MtopResponse response;

    public final ListenerHolder listeners;

    public final boolean updateDb;

    public SingleAdResponseTask(MtopResponse response, boolean updateDatabase, ListenerHolder holder) {
        this.response = response;
        updateDb = updateDatabase;
        listeners = holder;
    }

    @Override
    public void run() {
        try {
            String serverJson = response.getDataJsonObject().toString();
            JSONObject object = JSON.parseObject(serverJson);
            JSONArray adsArray = object.getJSONArray("result");
            // An empty result without DB updating only signals null updates. With DB updating, it
            // deletes the stored rows for the holder's pit and sends an empty list, but a pit id
            // of 0 notifies no one.
            if (adsArray == null || adsArray.isEmpty()) {
                // 服务端返回结果为空
                if (!updateDb) {
                    AdThreadHelper.postToUi(new AdUpdateNotifyTask(this));
                } else if (listeners.pitId != 0L){
                    ArrayList<Object> emptyList = new ArrayList<Object>();
                    // 返回广告为空，之前的广告无法再显示了，需要删除
                    List<Long> list = new ArrayList<Long>();
                    list.add(listeners.pitId);
                    DBHelper.deleteBatchAds(list);
                    AdResponseHelper.notifyAdList(listeners, emptyList);
                }
                return;
            }

            AdLogger.logDebug("", "SingleAdsRespHelper get ad from server:" + serverJson);
            List<BaseAdsBean> adsBeanList = adsArray.toJavaList(BaseAdsBean.class);
            // The pit id comes from the first ad, so every ad in the result is treated as
            // belonging to that pit.
            long pitId = adsBeanList.get(0).pitId;
            List<Long> list = new ArrayList<Long>();
            list.add(pitId);

            AdDataUtil.syncServerTimeFromList(adsBeanList);

            if (updateDb) {
                // 比较广告数据列表的差异
                List<BaseAdsBean> adsToUpdateDb = DBHelper.checkIfUpdate(pitId, adsBeanList);
                // A null diff means nothing changed, so the cache, the database and the listeners
                // are all left untouched.
                if (adsToUpdateDb == null) {
                    AdLogger.logDebug("", "SingleAdsRespHelper no need to update callback");
                    return;
                }
                // The cache takes the full list while the database gets only the diff. The pit's
                // rows are deleted before the insert so that the diff replaces them.
                AdCache.putAds(pitId, adsBeanList);
                DBHelper.deleteInvalidAds();
                DBHelper.deleteBatchAds(list);
                DBHelper.insertBatchAds(adsToUpdateDb);
            }
            // Listeners receive the full server list whether or not the DB path ran.
            AdResponseHelper.notifyAdList(listeners, adsBeanList);
        } catch (Exception exception) {
            AdLogger.logException("SingleAdsRespHelper", "processSingleAdInfoResponse exception:", exception);
            AdResponseHelper.notifyFail(listeners, -2, 60001, exception.getMessage());
        }
    }
}
