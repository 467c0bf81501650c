/*
 * Turns an ad-info server response into per-pit ad lists, stores them and pushes the changes to
 * registered listeners. processAdInfoResponse does the whole job on a concurrent worker: it parses
 * the JSON into a map of pit id to ads and drops pits that checkIfUpdate reports as unchanged. It
 * then replaces the stored rows for the remaining pits and calls notifyPitListeners and
 * notifyGroupListeners with the same map. Both notifiers read the listener registries in
 * AdsDataHelper and post each callback to the UI thread, so listeners never run on the worker.
 * Conversion errors reach the affected listener as onFail(-2, 60004, ...).
 */
package com.velrinix.wrieless.advertisenment.api.service.biz;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.cache.MemoryCache;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.thread.AdsThreadHelper;
import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import mtopsdk.mtop.domain.MtopResponse;

public class AdsResponseHelper {
    public static void processAdInfoResponse(final MtopResponse response) {
        // A null response is ignored without logging or callbacks.
        if (null == response) {
            return;
        }

        AdsThreadHelper.excuteConcurrentTask(new Runnable() {
            @Override
            public void run() {
                // Any exception in parsing, storage or notification is caught and logged here, so
                // a bad response stops the whole batch without reaching a listener.
                try {
                    final String json = response.getDataJsonObject().toString();
                    LogHelper.debug("", "AdsResponseHelper get ad from server:" + json);
                    HashMap<Long, List<BaseAdsBean>> newAdMaps = AdsDataHelper.parseAdsList(json);
                    if (newAdMaps == null) {
                        return;
                    }

                    // Holds only the pits that will be stored and announced; it serves both as the
                    // delete/insert set and as the input to both notifiers.
                    final HashMap<Long, List<BaseAdsBean>> needUpdatePitIds = new HashMap<Long, List<BaseAdsBean>>();
                    List<BaseAdsBean> allAds = new ArrayList<BaseAdsBean>();
                    List<Long> pitIds = new ArrayList<Long>();
                    for (Entry<Long, List<BaseAdsBean>> entry:newAdMaps.entrySet()) {
                        long pitId = entry.getKey();
                        List<BaseAdsBean> newAds = newAdMaps.get(pitId);
                        AdsDataHelper.setServerTime(newAds);
                        // For a pit whose listener has allowNotify set to false, the change check
                        // is skipped: the ads are always stored, but the memory cache isn't
                        // touched.
                        if (shouldNotify(pitId)) {
                            // A non-null result means the pit changed, so the fresh list goes to
                            // the memory cache. A null result means nothing changed: newAds
                            // becomes null and the pit is left out of storage and notification.
                            List<BaseAdsBean> updatedAds = DBHelper.checkIfUpdate(pitId, newAds);
                            if (null != updatedAds) {
                                // cache all data
                                MemoryCache.setAdsMMCache(pitId, newAds);
                            } else {
                                newAds = updatedAds;
                            }
                        }
                        if (null != newAds) {
                            needUpdatePitIds.put(pitId, newAds);
                            pitIds.add(pitId);
                            allAds.addAll(newAds);
                        }
                    }
                    // Order matters: existing rows for each kept pit are deleted before the new
                    // ones are inserted, so a pit never holds old and new ads together. Pits
                    // dropped above keep their stored rows.
                    DBHelper.deleteInvalidAds();
                    DBHelper.deleteBatchAds(pitIds);
                    DBHelper.insertBatchAds(allAds);
                    // Pit listeners are notified before group listeners; a listener registered in
                    // both receives two callbacks.
                    notifyPitListeners(needUpdatePitIds);
                    notifyGroupListeners(needUpdatePitIds);
                } catch (Exception e) {
                    LogHelper.error("AdsResponseHelper", "processAdInfoResponse exception", e);
                }
            }
        });

    }

    /**
     * Decides whether a pit takes part in change detection. A direct pit listener wins; otherwise
     * the first group listener whose comma-separated key contains the pit decides. For example,
     * key "101,102" and pitId 102 return that group's allowNotify. Pits with no listener default
     * to true. A key segment that is not a number throws, and processAdInfoResponse catches it.
     */
    private static boolean shouldNotify(long pitId) {
        if (AdsDataHelper.pitListeners != null && AdsDataHelper.pitListeners.get(pitId) != null) {
            return AdsDataHelper.pitListeners.get(pitId).allowNotify;
        }
        if (AdsDataHelper.groupListeners != null) {
            for (Entry<String, ClazzAndListener> entry:AdsDataHelper.groupListeners.entrySet()) {
                String[] pitIdStrs = entry.getKey().split(",");
                ClazzAndListener clazzAndListener = entry.getValue();
                for (String str:pitIdStrs) {
                    // Long.valueOf returns a boxed Long, which is unboxed here because pitId is a
                    // primitive long, so the values compare numerically rather than by reference.
                    if (Long.valueOf(str) == pitId) {
                        return clazzAndListener.allowNotify;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Calls back only pits with a registered pit listener. With a bean class, the ads are
     * converted first and listener is preferred over newListener. Without one, the jsonListener
     * gets the raw list re-serialized to JSON.
     */
    private static void notifyPitListeners(HashMap<Long, List<BaseAdsBean>> needUpdatePitIds) {
        for (Entry<Long, List<BaseAdsBean>> entry:needUpdatePitIds.entrySet()) {
            long pitId = entry.getKey();
            final List<BaseAdsBean> newAds = entry.getValue();
            if (newAds == null) {
                LogHelper.debug("", "AdsResponseHelper no need to update callback pitId=" + pitId);
                continue;
            }
            if (null != AdsDataHelper.pitListeners) {
                final ClazzAndListener clazzAndListener = AdsDataHelper.pitListeners.get(pitId);
                if (null != clazzAndListener) {
                    try {
                        if (null != clazzAndListener.genericType) {
                            final List<? extends BaseAdsBean> realAdList = AdsDataHelper.getRealAdList(newAds, clazzAndListener.genericType);
                            // A null conversion result means no callback at all for this pit.
                            if (realAdList != null) {
                                AdsThreadHelper.excuteOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogHelper.debug("", "AdsResponseHelper notifyAdUpdate :" + JSON.toJSONString(realAdList));
                                        if (null != clazzAndListener.listener) {
                                            clazzAndListener.listener.notifyAdUpdate(realAdList);
                                        }else if (null != clazzAndListener.newListener) {
                                            // This helper passes false as the second argument on
                                            // every update.
                                            clazzAndListener.newListener.notifyAdUpdate(realAdList, false);
                                        }
                                    }
                                });
                            }
                        } else if (null != clazzAndListener.jsonListener) {
                            AdsThreadHelper.excuteOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogHelper.debug("", "AdsResponseHelper notifyAdUpdate :" + JSON.toJSONString(newAds));
                                    clazzAndListener.jsonListener.notifyAdUpdate(AdsDataHelper.transfromDataToJson(JSON.toJSONString(newAds)));
                                }
                            });
                        }
                    } catch (final Exception e) {
                        // Conversion runs on the worker, so a failure is posted to the UI thread
                        // like a normal update. Here jsonListener is called in addition to the
                        // typed listener, not as an alternative.
                        LogHelper.error("updateAdsListeners", "notfiyListener exception", e);
                        AdsThreadHelper.excuteOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != clazzAndListener.listener) {
                                    clazzAndListener.listener.onFail(-2, 60004, e.getMessage());
                                } else if (null != clazzAndListener.newListener) {
                                    clazzAndListener.newListener.onFail(-2, 60004, e.getMessage());
                                }
                                if (null != clazzAndListener.jsonListener) {
                                    clazzAndListener.jsonListener.onFail(-2, 60004, e.getMessage());
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Group keys list pit ids separated by commas. For each group, the ads of every member pit
     * present in the update are merged into one list and delivered in one callback. Groups with no
     * member in the update get nothing, and jsonListener is never used on this path.
     */
    private static void notifyGroupListeners(final HashMap<Long, List<BaseAdsBean>> needUpdatePitIds) {
        if (needUpdatePitIds.isEmpty()) {
            LogHelper.debug("", "AdsResponseHelper no need to update callback pitIds=" + needUpdatePitIds.keySet());
            return;
        }

        if (null != AdsDataHelper.groupListeners && !AdsDataHelper.groupListeners.isEmpty()) {
            for (Entry<String, ClazzAndListener> entry:AdsDataHelper.groupListeners.entrySet()) {
                String[] groupPitIds = entry.getKey().split(",");
                final ClazzAndListener clazzAndListener = entry.getValue();
                final List<BaseAdsBean> matchedAds = new ArrayList<BaseAdsBean>();
                try {
                    for (String pitIdStr:groupPitIds) {
                        long pitId = Long.valueOf(pitIdStr);
                        if (needUpdatePitIds.containsKey(pitId)) {
                            List<? extends BaseAdsBean> parsedAds = AdsDataHelper.getRealAdList(needUpdatePitIds.get(pitId), clazzAndListener.genericType);
                            if (parsedAds != null && !parsedAds.isEmpty()) {
                                matchedAds.addAll(parsedAds);
                            } else {
                                // When a member pit updated to no ads, a bean of the group's class
                                // carrying only the pit id is added, so the listener still learns
                                // that this pit changed. Example: group "101,102", with 101
                                // updated to two ads and 102 to an empty list, gives three
                                // entries, the last a placeholder for 102.
                                matchedAds.add((BaseAdsBean)JSON.parseObject(String.format("{pitId:%s}", pitIdStr), clazzAndListener.genericType));
                            }
                        }
                    }
                    if (!matchedAds.isEmpty()) {
                        AdsThreadHelper.excuteOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                LogHelper.debug("", "AdsResponseHelper notifyAdUpdate :" + JSON.toJSONString(matchedAds));
                                if (null != clazzAndListener.listener) {
                                    clazzAndListener.listener.notifyAdUpdate(matchedAds);
                                } else if (null != clazzAndListener.newListener) {
                                    clazzAndListener.newListener.notifyAdUpdate(matchedAds, false);
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    // A failing group, for example one with a non-numeric key segment, is reported
                    // to that group only; the loop goes on with the next group.
                    LogHelper.error("updateAdsListeners", "notifyAllLister exception", e);
                    AdsThreadHelper.excuteOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != clazzAndListener.listener) {
                                clazzAndListener.listener.onFail(-2, 60004, e.getMessage());
                            } else if (null != clazzAndListener.newListener) {
                                clazzAndListener.newListener.onFail(-2, 60004, e.getMessage());
                            }
                        }
                    });
                }
            }
        }
    }
}
