/*
 * Implements the ad service by turning AdRequest objects and pit or booth lookups into MTOP calls
 * and local database reads. Every network call in the class goes through sendMtopWithHeader, which
 * adds scene and pit headers when an AdRequest is given and wraps the ListenerHolder in an
 * MtopRequestListener for the response. The forced-reload variants send the network request first
 * and then read cached ads through DBHelper. They either return those ads at once or read them on
 * a pool thread and deliver them on the UI thread. Query methods register their ListenerHolder in
 * AdDataUtil's shared maps, keyed by pit id, joined pit list or booth id, so a later registration
 * for the same key replaces the earlier holder. userFeedback maps each report type to its own
 * request bean and action code.
 */
package com.velrinix.wrieless.advertisenment.api.service.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoAdsClickReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoAdsCloseReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoAdsExposeMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoAdsExposeReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsMshowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanGuoguoNbnetflowAdsShowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowCnuserAdsShowRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowOfflineAdPreloadRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserClickReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserCloseReplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanGuoguoNbnetflowAdsMshowResponse;
import com.velrinix.wrieless.advertisenment.api.response.MtopMilavanGuoguoNbnetflowAdsShowResponse;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.AbstractAdService;
import com.velrinix.wrieless.advertisenment.api.service.AdDataUtil;
import com.velrinix.wrieless.advertisenment.api.service.AdLogger;
import com.velrinix.wrieless.advertisenment.api.service.AdRequestChecker;
import com.velrinix.wrieless.advertisenment.api.service.AdThreadHelper;
import com.velrinix.wrieless.advertisenment.api.service.ListenerHolder;
import com.velrinix.wrieless.advertisenment.api.service.MtopRequestHelper;
import com.velrinix.wrieless.advertisenment.api.service.MtopRequestListener;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Apart from the two station fields, the class keeps no state of its own; listener bookkeeping
 * lives in the static maps on AdDataUtil.
 */
public class AdServiceImpl extends AbstractAdService {

    /**
     * 车站广告请求基础数据
     */
    public AdRequest mStationAdRequest;
    /**
     * Reused across syncStationAdByBoothId calls: it is created once, then refilled and replaced
     * with whatever fillOfflinePreloadRequest returns on every sync.
     */
    public MtopMilavanNbnetflowOfflineAdPreloadRequest mMtopMilavanNbnetflowOfflineAdPreloadRequest;


    // ---------------------------------------- request and callback ----------------------------------------

    /**
     * 发送MTOP请求，有请求参数时带上场景和广告位信息
     * @param request 请求参数
     * @param mtopData MTOP请求数据
     * @param action 任务类型
     * @param responseClass 返回值类型
     * @param holder 回调封装
     */
    private void sendMtopWithHeader(AdRequest request, IMTOPDataObject mtopData, final int action, Class responseClass, final ListenerHolder holder) {
        // The header variant needs the request's scene and pit, so callers with no AdRequest
        // (every userFeedback report) pass null and take the plain path.
        if (request != null) {
            MtopRequestHelper.sendRequestWithHeaders(request.scene, request.pit, mtopData, action, responseClass, new MtopRequestListener(holder));
        } else {
            MtopRequestHelper.sendRequest(mtopData, action, responseClass, new MtopRequestListener(holder));
        }
    }

    /**
     * 通用广告请求
     * @param request 请求参数
     * @param listener 回调监听Listener
     * @param isForceReload 是否必须网络请求最新数据
     */
    @Override
    public List<BaseAdsBean> getAdInfoByPitId(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener, boolean isForceReload) {
        // The holder keeps both the listener and the request, so the later network callback can be
        // matched to this pit; if the checker rejects the pair, nothing is sent and null is
        // returned.
        final ListenerHolder holder = new ListenerHolder(listener, request);
        if (!AdRequestChecker.checkRequestAndGetAdListener(request, holder)) {
            return null;
        }

        // 根据是否使用菜鸟账号，封装不同的接口请求
        IMTOPDataObject requestData;
        // The literal is on the left, so a null isUseMilavanAccount is null-safe and falls to the
        // Guoguo request, as does any value other than exactly "true".
        if ("true".equals(request.isUseMilavanAccount)) {
                requestData = MtopRequestHelper.fillCnuserAdsShowRequest(request, new MtopMilavanNbnetflowCnuserAdsShowRequest());
        } else {
            requestData = MtopRequestHelper.fillAdsShowRequest(request, new MtopMilavanGuoguoNbnetflowAdsShowRequest());
        }

        // The action code is 11 when a forced reload is asked for and 1 otherwise. The network
        // request is always sent, whatever the DB read below returns.
        sendMtopWithHeader(request, requestData, isForceReload ? 11 : 1, MtopMilavanGuoguoNbnetflowAdsShowResponse.class, holder);
        // The network request is already in flight here, so the caller gets the cached list at
        // once, and any fresher data arrives later through the holder.
        if (isForceReload) { // isForceReload: 先查询本地同时再进行网络请求
            try {
                // 查询本地数据并返回
                return DBHelper.getAdFromDBByPitId(request.pit, holder.beanClass);
            } catch (Exception e) {
                // A failed DB read is only reported; control falls through to the final return, so
                // the caller sees null just as in the non-forced case.
                AdRequestChecker.reportQueryException(e, holder);
            }
        }
        return null;
    }

    /**
     * Json格式直接返回
     * @param request 请求参数
     * @param listener 请求回调接口
     * @param isForceReload 是否是强制刷新
     */
    @Deprecated
    @Override
    public String getAdInfoByPitIdWithJson(AdRequest request, GetAdInfoJsonListener listener, boolean isForceReload) {
        // 入参判空
        final ListenerHolder holder = new ListenerHolder(listener, isForceReload);
        // This holder is built from the JSON listener and the reload flag rather than from the
        // request, unlike the list-returning variant above.
        if (!AdRequestChecker.checkRequestAndListener(request, holder)) {
            return null;
        }

        // The JSON path always uses the Guoguo request and does not look at isUseMilavanAccount.
        MtopMilavanGuoguoNbnetflowAdsShowRequest bean = MtopRequestHelper.fillAdsShowRequest(request, new MtopMilavanGuoguoNbnetflowAdsShowRequest());
        sendMtopWithHeader(request, bean, isForceReload ? 11 : 1, MtopMilavanGuoguoNbnetflowAdsShowResponse.class, holder);
        String result = null;
        if (isForceReload) { // isForceReload: 先查询本地同时再进行网络请求
            try {
                // 查询本地数据并返回
                result = JSON.toJSONString(DBHelper.getAdFromDBByPitId(request.pit, null));
                // Only a non-empty serialized string is passed to flattenMaterialContent; an empty
                // one is returned unchanged.
                if (!TextUtils.isEmpty(result)) {
                    result = AdDataUtil.flattenMaterialContent(result);
                }
            } catch (Exception e) {
                // The exception goes to the raw listener, not the holder, and result keeps
                // whatever it held before the failure.
                AdRequestChecker.reportJsonQueryException(e, listener);
            }
        }
        return result;
    }


    // ---------------------------------------- multi ad ----------------------------------------

    @Override
    public void getAdsInfo(AdRequest request) {
        // No checker runs and the holder is null, so there is no listener for this call; the
        // request is handed to fillMshowRequest as given and sent with action 2.
        sendMtopWithHeader(request, MtopRequestHelper.fillMshowRequest(request, new MtopMilavanGuoguoNbnetflowAdsMshowRequest()), 2, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, null);
    }

    /**
     *
     * @param request 广告请求基础数据
     * @param listener 数据回调监听
     */
    @Override
    public void getAdsInfoByPage(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener) {
        // The holder is built from the listener only, without the request, unlike
        // getAdInfoByPitId.
        final ListenerHolder holder = new ListenerHolder(listener);
        if (!AdRequestChecker.checkRequestAndGetAdListener(request, holder)) {
            return;
        }
        // Action 3 reuses the Mshow response class for the page recommendation request.
        sendMtopWithHeader(request, MtopRequestHelper.fillPageMrecommendRequest(request, new MtopMilavanGuoguoNbnetflowAdsPageMrecommendRequest()), 3, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, holder);
    }


    // ---------------------------------------- new ad info  ----------------------------------------
    /**
     * 拉取指定PitId下的所有广告
     *
     * @param request 请求参数
     * @param listener Listener
     */
    @Override
    public void newGetAdInfoByPitId(final AdRequest request, final NewGetAdInfoListener<? extends BaseAdsBean> listener, final boolean isForceReload) {
        // This always builds the Guoguo request, whatever request.isUseMilavanAccount holds.
        final ListenerHolder holder = new ListenerHolder(listener, request);
        // 必须数据不能为空
        if (!AdRequestChecker.checkRequestAndNewListener(request, holder)) {
            // Returns before anything is sent, so a rejected request produces neither a network
            // call nor a DB read.
            return;
        }

        MtopMilavanGuoguoNbnetflowAdsShowRequest bean = MtopRequestHelper.fillAdsShowRequest(request, new MtopMilavanGuoguoNbnetflowAdsShowRequest());
        sendMtopWithHeader(request, bean, isForceReload ? 11 : 1, MtopMilavanGuoguoNbnetflowAdsShowResponse.class, holder);
        if (isForceReload) { // isForceReload: 先查询本地同时再进行网络请求
            // The DB read runs on the pool thread so the caller's thread is not blocked. Only the
            // listener call is posted back to the UI thread.
            AdThreadHelper.postToPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 查询数据并且回调
                        final List beanList = DBHelper.getAdFromDBByPitId(request.pit, holder.beanClass);
                        AdThreadHelper.postToUi(new Runnable() {
                            @Override
                            public void run() {
                                // beanList is captured as final so the UI runnable can use it, and
                                // the true flag is passed on every cached delivery from this
                                // method.
                                listener.notifyAdUpdate(beanList, true);
                            }
                        });
                    } catch (Exception e) {
                        AdRequestChecker.reportQueryException(e, holder);
                    }
                }
            });
        }
    }

    /**
     * Same flow as newGetAdInfoByPitId, but the cached ads are read without a bean class and
     * delivered as flattened JSON text.
     */
    @Override
    public void newGetAdInfoByPitIdWithJson(final AdRequest request, final NewGetAdInfoJsonListener listener, final boolean isForceReload) {
        final ListenerHolder holder = new ListenerHolder(listener, isForceReload);
        if (!AdRequestChecker.checkRequestAndNewJsonListener(request, holder)) {
            return;
        }
        MtopMilavanGuoguoNbnetflowAdsShowRequest bean = MtopRequestHelper.fillAdsShowRequest(request, new MtopMilavanGuoguoNbnetflowAdsShowRequest());
        sendMtopWithHeader(request, bean, isForceReload ? 11 : 1, MtopMilavanGuoguoNbnetflowAdsShowResponse.class, holder);
        if (isForceReload) { // isForceReload: 先查询本地同时再进行网络请求
            AdThreadHelper.postToPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 查询数据并且回调
                        String result = JSON.toJSONString(DBHelper.getAdFromDBByPitId(request.pit, null));
                        // When serialization yields an empty string, nothing is posted, so the
                        // listener gets no cached callback at all on this path.
                        if (!TextUtils.isEmpty(result)) {
                            final String realResult = AdDataUtil.flattenMaterialContent(result);
                            AdThreadHelper.postToUi(new Runnable() {
                                @Override
                                public void run() {
                                    listener.notifyAdUpdate(realResult, true);
                                }
                            });
                        }
                    } catch (Exception e) {
                        AdRequestChecker.reportQueryException(e, holder);
                    }
                }
            });
        }
    }

    /**
     * 根据PitId从本地缓存(或DB)中获取广告
     *
     * @param pitId 广告位ID
     * @param listener 回调监听
     * @param isForceReload 是否立即查询本地数据并回调
     */
    @Override
    public void newQueryAdsInfoByPitId(final long pitId, final NewGetAdInfoListener<? extends BaseAdsBean> listener, final boolean isForceReload) {
        // Unlike the get methods, nothing is sent over the network here; the method only registers
        // the holder and, if asked, reads the cache.
        final ListenerHolder holder = new ListenerHolder(listener, isForceReload);
        if (!AdRequestChecker.checkNewQueryClass(holder)) {
            return;
        }

        try {
            // The shared map is created lazily on first use. Each put then replaces any holder
            // already stored for the same pitId, so only the latest listener per pit is kept.
            if (AdDataUtil.queriesById == null) {
                AdDataUtil.queriesById = new ConcurrentHashMap<>();
            }
            AdDataUtil.queriesById.put(pitId, holder);
            if (isForceReload) {
                AdThreadHelper.postToPool(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the bean class resolved by the holder; the two-argument overload
                        // returns null for a null class or a failed read, and that null is still
                        // delivered to the listener.
                        final List adsInfoByPitId = queryAdsInfoByPitId(pitId, holder.beanClass);
                        AdThreadHelper.postToUi(new Runnable() {
                            @Override
                            public void run() {
                                listener.notifyAdUpdate(adsInfoByPitId, true);
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // Catches failures in the registration step only; exceptions inside the pool runnable
            // are not caught by this block.
            AdRequestChecker.reportQueryException(e, holder);
        }
    }

    /**
     * A null listener is allowed here: nothing is registered, but a forced read still runs and its
     * result is dropped.
     */
    @Override
    public void newQueryAdsInfoByPitIdWithJson(final long pitId, final GetAdInfoJsonListener listener, final boolean isForceReload) {
        final ListenerHolder holder = new ListenerHolder(listener, isForceReload);

        try {
            if (listener != null) {
                if (AdDataUtil.queriesById == null) {
                    AdDataUtil.queriesById = new ConcurrentHashMap<>();
                }
                AdDataUtil.queriesById.put(pitId, holder);
            }
            if (isForceReload) {
                AdThreadHelper.postToPool(new Runnable() {
                    @Override
                    public void run() {
                        final String result = queryAdsInfoByPitIdWithJson(pitId);
                        AdThreadHelper.postToUi(new Runnable() {
                            @Override
                            public void run() {
                                // Re-checked on the UI thread because registration was skipped for
                                // a null listener, and the cached JSON has nowhere to go.
                                if (listener != null) listener.notifyAdUpdate(result);
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            AdRequestChecker.reportJsonQueryException(e, listener);
        }
    }

    /**
     * 根据PitId查询广告（已废弃）
     * @param pitId PitId
     * @param listener 回调监听
     * @param isForceReload 强制刷新
     */
    @Deprecated
    @Override
    public List<BaseAdsBean> queryAdsInfoByPitId(long pitId, GetAdInfoListener<? extends BaseAdsBean> listener, boolean isForceReload) {

        // A holder that fails checkQueryClass is not registered at all, and the method returns
        // null.
        ListenerHolder holder = new ListenerHolder(listener, isForceReload);
        if (!AdRequestChecker.checkQueryClass(holder)) {
            return null;
        }

        try {
            if (AdDataUtil.queriesById == null) {
                AdDataUtil.queriesById = new ConcurrentHashMap<>();
            }
            AdDataUtil.queriesById.put(pitId, holder);
            // Only a forced reload reads the cache synchronously; otherwise the holder is just
            // registered and null is returned.
            if (isForceReload) return queryAdsInfoByPitId(pitId, holder.beanClass);
        } catch (Exception e) {
            AdRequestChecker.reportQueryException(e, holder);
        }
        return null;
    }

    /**
     * 根据pitId进行广告查询
     * @param pitId 广告位ID
     * @return 广告JSON字符串
     */
    @Override
    public String queryAdsInfoByPitIdWithJson(long pitId) {
        // Reads all ads for the pit with no bean class and returns them as JSON, or null if the
        // read throws.
        String result = null;
        try {
            result = JSON.toJSONString(DBHelper.getAdFromDBByPitId(pitId, null));
            if (!TextUtils.isEmpty(result)) {
                result = AdDataUtil.flattenMaterialContent(result);
            }
        } catch (Exception e) {
            // The cast picks the GetAdInfoJsonListener overload of the reporter, since there is no
            // caller listener to report to.
            AdRequestChecker.reportJsonQueryException(e, (GetAdInfoJsonListener)null);
        }
        return result;
    }

    /**
     * Registers the listener only when it is non-null, then on a forced reload returns the cached
     * JSON from the one-argument overload.
     */
    @Override
    public String queryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener, boolean isForceReload) {
        final ListenerHolder holder = new ListenerHolder(listener, isForceReload);
        try {
            if (listener != null) {
                if (AdDataUtil.queriesById == null) {
                    AdDataUtil.queriesById = new ConcurrentHashMap<>();
                }
                AdDataUtil.queriesById.put(pitId, holder);
            }
            if (isForceReload) {
                // The one-argument overload handles its own exceptions, so only a failure in map
                // registration reaches the catch below.
                return queryAdsInfoByPitIdWithJson(pitId);
            }
        } catch (Exception e) {
            AdRequestChecker.reportJsonQueryException(e, listener);
        }
        return null;
    }


    /**
     * 根据PitId从本地缓存(或DB)中直接获取广告数据，直接返回实体对象，不进行MTOP或者网络请求
     * @param pitId PitId
     * @param beanClass 广告对象类型
     * @return 返回值
     */
    @Override
    public List<BaseAdsBean> queryAdsInfoByPitId(long pitId, Class<? extends BaseAdsBean> beanClass) {
        // With no bean class to map rows into, the method returns null without touching the
        // database.
        if (beanClass == null) return null;
        try {
            return DBHelper.getAdFromDBByPitId(pitId, beanClass);
        } catch (Exception e) {
            // The cast to ListenerHolder picks the reporter overload, and the null means there is
            // no holder to notify.
            AdRequestChecker.reportQueryException(e, (ListenerHolder)null);
        }
        return null;
    }

    /**
     * 批量广告查询
     */
    @Override
    public List<BaseAdsBean> queryAdsInfoByPitId(long[] pits, GetAdInfoListener<? extends BaseAdsBean> listener, boolean isForceReload) {
        // Batch variant: one holder is registered for the whole set of pits, not one per pit.
        final ListenerHolder holder = new ListenerHolder(listener, isForceReload);
        if (!AdRequestChecker.checkQueryClass(holder)) {
            return null;
        }

        if (AdDataUtil.queriesByStringKey == null) {
            AdDataUtil.queriesByStringKey = new ConcurrentHashMap<>();
        }
        // The key is the pit list with brackets and spaces removed. For example, {101, 202} gives
        // "[101, 202]" and then "101,202". An empty array gives "".
        String pitArrays = Arrays.toString(pits);
        pitArrays = pitArrays.replace("[", "").replace("]", "").replace(" ", "");
        // Pit order matters for the key, so {202, 101} registers under "202,101", separately from
        // "101,202".
        AdDataUtil.queriesByStringKey.put(pitArrays, holder); // 添加缓存对象
        List<BaseAdsBean> beans = null;
        if (isForceReload) {
            try {
                // The list is created before the loop, so an exception partway through returns the
                // ads gathered so far. Without a forced reload, the method returns null instead of
                // an empty list.
                beans = new ArrayList<>();
                for (int idx = 0; idx < pits.length; idx++) {
                    List<BaseAdsBean> ads = queryAdsInfoByPitId(pits[idx], holder.beanClass);
                    // A pit whose lookup returns null adds nothing, so missing pits are silently
                    // skipped and the results are concatenated in pit order.
                    if (ads != null) beans.addAll(ads);
                }
            } catch (Exception e) {
                AdRequestChecker.reportQueryException(e, holder);
            }
        }
        return beans;
    }

    @Override
    public List<BaseAdsBean> queryAdsInfoByPitId(long[] pits, Class<? extends BaseAdsBean> beanClass) {
        // Always returns a list, possibly empty, and registers no holder; failures for single pits
        // are already reported by the per-pit overload.
        List<BaseAdsBean> beans = new ArrayList<>();
        for (int idx = 0; idx < pits.length; idx++) {
            List<BaseAdsBean> ads = queryAdsInfoByPitId(pits[idx], beanClass);
            if (ads != null) beans.addAll(ads);
        }
        return beans;
    }

    // ---------------------------------------- station ad ----------------------------------------


    /**
     * 通过多个条件组合出一个结果
     *
     * @param boothId boothId
     * @param pitId pitId
     * @return 车站广告信息
     */
    @Override
    public StationAdsBean queryStationAdByBoothId(long boothId, long pitId, GetStationAdInfoListener listener, boolean useDefaultId, boolean isDataPattern) {
        // Returns null without registering anything when there is no listener, so the booth cannot
        // be tracked.
        if (listener == null) {
            return null;
        }

        ListenerHolder holder = new ListenerHolder(listener, boothId, useDefaultId);
        if (AdDataUtil.queriesByLongKey == null) {
            AdDataUtil.queriesByLongKey = new ConcurrentHashMap<>();
        }
        // Registration is keyed by booth id alone, so two queries for the same booth with
        // different pit ids share one slot and the later holder wins.
        AdDataUtil.queriesByLongKey.put(boothId, holder);

        // Only the default-id path reads the station cache. Otherwise the holder is left
        // registered and null is returned.
        if (useDefaultId) {
            try {
                return DBHelper.getStationFromDB(boothId, pitId, holder.beanClass, isDataPattern);
            } catch (Exception e) {
                AdRequestChecker.reportQueryException(e, holder);
                return null;
            }
        }

        return null;
    }

    @Override
    public StationAdsBean queryStationAdCache(long boothId, long pitId, Class beanClass, boolean isDataPattern) {
        // Read-only cache lookup that registers nothing; an exception is only logged and null is
        // returned.
        StationAdsBean bean = null;
        try {
            bean = DBHelper.getStationFromDB(boothId, pitId, beanClass, isDataPattern);
        } catch (Exception e) {
            AdLogger.logException("", e.getMessage(), e);
        }
        return bean;
    }

    /**
     * 同步车站异步信息
     *
     * @param request  请求参数
     */
    @Override
    public void syncStationAdByBoothId(StationRequest request) {
        // The checks short-circuit left to right, so a null request or option never gets
        // dereferenced; the whole request is serialized into the log for diagnosis.
        if (request == null || request.option == null || request.option.boothList == null || request.option.boothList.isEmpty()) {
            AdLogger.logMessage("", "syncStationAdByBoothId request error:" + JSON.toJSONString(request));
            return;
        }
        // The shared AdRequest is reused across calls. appName is always overwritten with the
        // fixed value, and condition with the full serialized StationRequest.
        if (mStationAdRequest == null) mStationAdRequest = new AdRequest();
        mStationAdRequest.appName = "station_ad";
        mStationAdRequest.condition = JSON.toJSONString(request);

        if (mMtopMilavanNbnetflowOfflineAdPreloadRequest == null) mMtopMilavanNbnetflowOfflineAdPreloadRequest = new MtopMilavanNbnetflowOfflineAdPreloadRequest();
        // The field is reassigned to whatever the fill helper returns, which is then the object
        // that is sent.
        mMtopMilavanNbnetflowOfflineAdPreloadRequest = MtopRequestHelper.fillOfflinePreloadRequest(mStationAdRequest, mMtopMilavanNbnetflowOfflineAdPreloadRequest);

        // Action 20. The holder is built from the booth list with the flag true rather than from a
        // listener, so the response is tied to the booths being synced.
        sendMtopWithHeader(mStationAdRequest, mMtopMilavanNbnetflowOfflineAdPreloadRequest, 20, MtopMilavanGuoguoNbnetflowAdsShowResponse.class, new ListenerHolder(request.option.boothList, true));

    }

    // ---------------------------------------- userTrace  ----------------------------------------


    /**
     * 统一处理上报
     * @param utArgs         埋点参数
     * @param account        用户账号
     * @param type           类型
     * @param extArgsMapper  拓展字段
     * @param isUseMilavanAccount 是否使用菜鸟账号
     */
    @Override
    public void userFeedback(String utArgs, String account, String type, String extArgsMapper, String isUseMilavanAccount) {
        // Each type string is compared with the literal first, so a null or unknown type matches
        // no branch and nothing is sent.
        if ("SHOW".equals(type)) {
            MtopMilavanGuoguoAdsExposeReplyRequest bean = new MtopMilavanGuoguoAdsExposeReplyRequest();
            bean.setUtArgs(utArgs);
            bean.setAccount(account);
            if (!TextUtils.isEmpty(extArgsMapper)) bean.setSetExtArgsMapper(extArgsMapper);
            // SHOW has no CN-user variant, so isUseMilavanAccount is ignored here.
            sendMtopWithHeader(null, bean, 13, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new ListenerHolder(AdDataUtil.buildAdUtArgs(utArgs)));

        } else if ("MSHOW".equals(type)) {
            // For MSHOW, utArgs is expected to be a JSON array of strings. It is parsed to build
            // the per-ad args list, while the raw string is sent as utArgsList.
            List<String> utArgList = JSON.parseArray(utArgs, String.class);
            List<AdUTArgs> argsList = AdDataUtil.buildAdUtArgsList(utArgList);
            // The CN-user variant sets neither account nor extArgsMapper; only the Guoguo branch
            // carries them.
            if ("true".equals(isUseMilavanAccount)) {
                MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest bean = new MtopMilavanNbnetflowReplyCnuserExposeMreplyRequest();
                bean.setUtArgsList(utArgs);
                sendMtopWithHeader(null, bean, 14, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new ListenerHolder(argsList));
            } else {
                MtopMilavanGuoguoAdsExposeMreplyRequest bean = new MtopMilavanGuoguoAdsExposeMreplyRequest();
                bean.setUtArgsList(utArgs);
                bean.setAccount(account);
                if (!TextUtils.isEmpty(extArgsMapper)) bean.setExtArgsMapper(extArgsMapper);
                sendMtopWithHeader(null, bean, 14, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new ListenerHolder(argsList));
            }

        } else if ("CLICK".equals(type)) {
            // Click and close read utArgs as one argument string through buildAdUtArgs, unlike
            // MSHOW.
            List<AdUTArgs> argsList = AdDataUtil.buildAdUtArgs(utArgs);
            if ("true".equals(isUseMilavanAccount)) {
                MtopMilavanNbnetflowReplyCnuserClickReplyRequest bean = new MtopMilavanNbnetflowReplyCnuserClickReplyRequest();
                bean.setUtArgs(utArgs);
                if (!TextUtils.isEmpty(extArgsMapper)) bean.setExtArgsMapper(extArgsMapper);
                sendMtopWithHeader(null, bean, 15, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new ListenerHolder(argsList));
            } else {
                MtopMilavanGuoguoAdsClickReplyRequest bean = new MtopMilavanGuoguoAdsClickReplyRequest();
                bean.setUtArgs(utArgs);
                bean.setAccount(account);
                if (!TextUtils.isEmpty(extArgsMapper)) bean.setExtArgsMapper(extArgsMapper);
                sendMtopWithHeader(null, bean, 15, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new ListenerHolder(argsList));
            }

        } else if ("CLOSE".equals(type)) {
            // For CLOSE, neither branch sends extArgsMapper, and the CN-user branch also omits the
            // account.
            List<AdUTArgs> argsList = AdDataUtil.buildAdUtArgs(utArgs);
            if ("true".equals(isUseMilavanAccount)) {
                MtopMilavanNbnetflowReplyCnuserCloseReplyRequest bean = new MtopMilavanNbnetflowReplyCnuserCloseReplyRequest();
                bean.setUtArgs(utArgs);
                sendMtopWithHeader(null, bean, 16, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new ListenerHolder(argsList));
            } else {
                MtopMilavanGuoguoAdsCloseReplyRequest bean = new MtopMilavanGuoguoAdsCloseReplyRequest();
                bean.setUtArgs(utArgs);
                bean.setAccount(account);
                sendMtopWithHeader(null, bean, 16, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new ListenerHolder(argsList));
            }
        } else if ("STATION_MSHOW".equals(type)) {  // 车站曝光上报
            // Station exposure is sent as a one-element JSON array. For example, utArgs "x"
            // becomes ["x"] in serveRecordArgs. The holder args come from buildSingleAdUtArgs,
            // with action 17.
            MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest bean = new MtopMilavanNbnetflowSwanDeviceServeRecordMreplyRequest();
            List<String> argsArrays = new ArrayList<>();
            argsArrays.add(utArgs);
            bean.setServeRecordArgs(JSON.toJSONString(argsArrays));
            List<AdUTArgs> argsList = AdDataUtil.buildSingleAdUtArgs(utArgs);
            sendMtopWithHeader(null, bean, 17, MtopMilavanGuoguoNbnetflowAdsMshowResponse.class, new ListenerHolder(argsList));
        }
    }

}
