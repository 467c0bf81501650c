/*
 * Handles a server response carrying ads for several station booths: it stores the booths whose
 * data changed and notifies listeners registered per booth in AdsDataHelper.stationListenerMap.
 * Parsing and database writes run on a concurrent worker thread, and every callback is posted to
 * the UI thread. The ClazzAndListener passed with the request is used only for its booth list when
 * the response is empty. Per-booth listeners are found by booth id in the shared map, whether or
 * not they made this request. Exceptions on the worker thread are only logged and produce no
 * failure callback.
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.StationBooth;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.thread.AdsThreadHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class StationAdsResponseHelper {

    private static final String TAG = "StationAdsResponseHelper";

    public static void processStationAdInfoResponse(final MtopResponse response, final ClazzAndListener listener) {
        // A null response returns silently, with no callback to any listener.
        if (null == response) {
            return;
        }
        AdsThreadHelper.excuteConcurrentTask(new Runnable() {

            @Override
            public void run() {
                try {
                    String result = response.getDataJsonObject().toString();
                    HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> adsMap = new HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>>();
                    List<BaseStationAdsBean> allNeedStoreData = new ArrayList<BaseStationAdsBean>();
                    // The parsed map is keyed by booth id, with one StationAdsBean per booth.
                    HashMap<Long, ? extends StationAdsBean<? extends BaseStationAdsBean>> hashMap = AdsDataHelper.parseStationAds(result, BaseStationAdsBean.class);
                    // An empty response deletes stored ads for every booth the request named and
                    // sends null to each booth's registered listener; with no request holder,
                    // nothing is deleted or notified.
                    if (hashMap.isEmpty()) {
                        LogHelper.warn(TAG, "get station ad from server isEmpty");
                        if (listener != null) {
                            DBHelper.deletaStationAdsByIds(listener.booths);
                            notifyEmptyStationAds(listener.booths);
                        }
                        return;
                    }
                    // Each booth is stamped with server time and compared with the database. Only
                    // booths for which checkIfUpdate returns a non-null list have their rows
                    // collected and are kept for notification, so unchanged booths cause neither
                    // writes nor callbacks.
                    for (Map.Entry<Long, ? extends StationAdsBean<? extends BaseStationAdsBean>> entry : hashMap.entrySet()) {
                        long boothId = (long) entry.getKey();
                        StationAdsBean<? extends BaseStationAdsBean> adBean = entry.getValue();
                        AdsDataHelper.setStationServerTime(adBean);
                        List<BaseStationAdsBean> realStoreList =
                                DBHelper.checkIfUpdate(boothId, adBean);
                        if (null != realStoreList) {
                            allNeedStoreData.addAll(realStoreList);
                            adsMap.put(boothId, adBean);
                        }
                    }
                    // The same collected list goes first to the delete and then to the insert, so
                    // the changed booths' rows are replaced. Listeners are notified only after
                    // both writes.
                    if (!allNeedStoreData.isEmpty()) {
                        LogHelper.debug(TAG, "get station ad from server:" + response);
                        LogHelper.debug(TAG, "update DB with station ad:" + JSON.toJSONString(allNeedStoreData));

                        DBHelper.deleteStationBatchAds(allNeedStoreData);//删除已经无效的数据
                        DBHelper.insertBatchStationAds(allNeedStoreData);//录入更新后的数据
                        notifyStationAds(adsMap);
                    }
                } catch (Exception ex) {
                    LogHelper.error(TAG, "processStationAdInfoResponse exception", ex);
                }

            }
        });
    }

    /**
     * Returns the registered listener's allowNotify flag for the booth, and true when the map or
     * the entry is missing.
     */
    private static boolean isStationAdAvailable(long boothId) {
        if (AdsDataHelper.stationListenerMap != null) {
            if (AdsDataHelper.stationListenerMap.get(boothId) != null) {
                return AdsDataHelper.stationListenerMap.get(boothId).allowNotify;
            }
        }
        return true;
    }

    /**
     * Runs on the worker thread. Booths with no entry in stationListenerMap are skipped, and
     * nothing is sent when the map is null. A listener without genericType gets failure -2/60005
     * instead of data, and a conversion error gets -2/60004.
     */
    private static void notifyStationAds(
            HashMap<Long, StationAdsBean<? extends BaseStationAdsBean>> adsMap) {

        for (Map.Entry<Long, StationAdsBean<? extends BaseStationAdsBean>> entry : adsMap.entrySet()) {
            long boothId = (long) entry.getKey();
            StationAdsBean<? extends BaseStationAdsBean> stationAdsBean = (StationAdsBean<? extends BaseStationAdsBean>) entry.getValue();
            if (null != AdsDataHelper.stationListenerMap) {
                ClazzAndListener clazzAndListener =
                        AdsDataHelper.stationListenerMap.get(boothId);
                if (null == clazzAndListener) {
                    continue;
                }
                try {
                    if (null != clazzAndListener.genericType) {
                        if (clazzAndListener.stationListener != null) {
                            notifyStationAdUpdate(clazzAndListener, stationAdsBean);
                        }
                    } else {
                        String msg = "listener MUST have GenericType！";
                        notifyStationFailure(clazzAndListener, -2, 60005, msg);
                    }
                } catch (Exception ex) {
                    LogHelper.error(TAG, "notifyListener exception", ex);
                    notifyStationFailure(clazzAndListener, -2, 60004, ex.getMessage());
                }
            }
        }

    }

    /**
     * Null booths are skipped. Each remaining booth's registered stationListener receives null on
     * the UI thread, meaning the booth has no ads.
     */
    private static void notifyEmptyStationAds(List<StationBooth> boothIds) {
        if (null == boothIds) {
            return;
        }
        for (StationBooth boothId : boothIds) {
            if (boothId == null) {
                continue;
            }
            final ClazzAndListener clazzAndListener = AdsDataHelper.stationListenerMap.get(boothId.boothId);
            if (null != clazzAndListener && clazzAndListener.stationListener != null) {
                LogHelper.debug(TAG, "notify with station ad empty");
                AdsThreadHelper.excuteOnUIThread(new Runnable() {

                    @Override
                    public void run() {
                        clazzAndListener.stationListener.notifyAdUpdate(null);
                    }
                });
            }
        }
    }

    /**
     * The conversion through genericType runs on the caller's thread, so its exceptions reach the
     * catch in notifyStationAds; only the converted bean is handed to the UI thread.
     */
    private static void notifyStationAdUpdate(final ClazzAndListener clazzAndListener,
                                              final StationAdsBean<? extends BaseStationAdsBean> stationAdsBean) {
        if (clazzAndListener.stationListener != null) {
            final StationAdsBean realStoreData = AdsDataHelper.getRealStationAd(stationAdsBean,
                    clazzAndListener.genericType);
            AdsThreadHelper.excuteOnUIThread(new Runnable() {

                @Override
                public void run() {
                    LogHelper.debug(TAG, "notify with station ad:" + JSON.toJSONString(realStoreData));
                    clazzAndListener.stationListener.notifyAdUpdate(realStoreData);
                }
            });
        }
    }

    /**
     * Only stationListener is notified; other listener fields on the holder are ignored for
     * station failures.
     */
    private static void notifyStationFailure(final ClazzAndListener clazzAndListener,
                                             final int errorCode, final int subErrorCode, final String errorMsg) {
        AdsThreadHelper.excuteOnUIThread(new Runnable() {

            @Override
            public void run() {
                if (clazzAndListener.stationListener != null) {
                    clazzAndListener.stationListener.onFail(errorCode, subErrorCode, errorMsg);
                }
            }
        });
    }

}
