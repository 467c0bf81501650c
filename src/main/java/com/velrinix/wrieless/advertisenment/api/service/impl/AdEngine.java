package com.velrinix.wrieless.advertisenment.api.service.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseStationAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdExpose;
import com.velrinix.wrieless.advertisenment.api.service.AdCache;
import com.velrinix.wrieless.advertisenment.api.service.AdDataUtil;
import com.velrinix.wrieless.advertisenment.api.service.AdLogger;
import com.velrinix.wrieless.advertisenment.api.service.AppContextProvider;
import com.velrinix.wrieless.advertisenment.api.service.StationAdScheduler;
import com.velrinix.wrieless.advertisenment.api.service.UtTracker;
import com.velrinix.wrieless.advertisenment.api.service.AbstractAdService;
import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;
import com.velrinix.wrieless.advertisenment.api.service.db.table.AdUTArgs;
import com.velrinix.wrieless.advertisenment.api.service.db.table.MtopRouter;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Facade over mAdService. Most calls pass the request through addAdditionalInfo and then delegate.
 * The cost-optimize methods choose between a cached query and a network request for each pit.
 */
public class AdEngine {

    /**
     * Created eagerly. The constructor stays public, so getInstance returns only this shared
     * instance, not every AdEngine.
     */
    public static AdEngine sInstance = new AdEngine();
    public Context mContext;
    public Configuration mConfiguration;
    public AbstractAdService mAdService;
    public Map<String, String> pitMapForUT = new ConcurrentHashMap<>();
    //成本优化配置
    public AdCostOptimizeConfig mCostOptConfig;

    public AdEngine() {
        //指代用户自己的实现或者默认的实现
        this.mAdService = new AdServiceImpl();
    }

    /**
     * @return adEngine instance;
     */
    public static AdEngine getInstance() {
        return sInstance;
    }

    /**
     * Only the first non-null configuration is kept. Later calls are ignored and still return
     * this.
     */
    public AdEngine setConfiguration(Configuration configuration) {
        if (this.mConfiguration == null) {
            this.mConfiguration = configuration;
        }
        return this;
    }

    /**
     * {@link Context}
     * prefer getApplicationContext,to avoid activity context memory leak
     */
    public AdEngine setContext(Context context) {
        // The context is kept from the first non-null call, but the cost config is rebuilt and a
        // new task is posted on every call. mCostOptConfig stays null until this runs, so
        // isHomeSwitchOn, getConfigDataList and the cost-optimize queries need setContext to have
        // been called first.
        if (this.mContext == null) {
            this.mContext = context;
        }
        //成本优化代码
        mCostOptConfig = new AdCostOptimizeConfig();
        // This runs after setContext returns. requestConfig is asynchronous, so the home check
        // below reads the list loaded from the store, not the one being fetched. doUT reports
        // home_switch at most once, so repeated setContext calls add no further home UT.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //从服务器请求开关配置列表
                mCostOptConfig.requestConfig();
                //首页UT
                if (isHomeSwitchOn()) {
                    // When the switch is on, the current config list JSON is attached as extraPit.
                    // When it is off, the literal "false" is attached.
                    doUT(HOME_SWITCH, mCostOptConfig.getConfigListData());
                } else {
                    doUT(HOME_SWITCH, "false");
                }
            }
        });
        return this;
    }

    /**
     * @return {@link Context}
     */
    public Context getContext() {
        // Falls back to the provider when no context has been set.
        return mContext == null ? AppContextProvider.getContext() : mContext;
    }

    /**
     * @return {@link Configuration}
     */
    public Configuration getConfiguration() {
        return this.mConfiguration;
    }

    /**
     * @param adService use adService to replace the default implemet
     * @return adEngine instance
     */
    public AdEngine setAdService(AbstractAdService adService) {
        this.mAdService = adService;
        return this;
    }

    /**
     * @param debug use debug to judge if the ui can show
     * @return adEngine instance
     */
    public AdEngine setDebug(boolean debug) {
        if (debug) {
            try {
                // The tool is loaded by reflection, so it is optional at build time. Any failure,
                // including a missing class, is only logged.
                Class<?> cls = Class.forName("com.velrinix.wrieless.advertisement.debug.DebugToolManager");
                Object obj = cls.newInstance();
                cls.getDeclaredMethod("initDebugTool", Context.class).invoke(obj, AdEngine.getInstance().getContext());
            } catch (Exception e) {
                AdLogger.error("", "ads setDebug true but error:" + e.getMessage());
            }
        }
        return this;
    }

    /**
     * @param request bypid get the adsInfo
     *                asynchronous
     */
    public void syncAdsInfo(AdRequest request) {
        addAdditionalInfo(request);
        this.mAdService.getAdsInfo(request);
    }

    /**
     * @param stationRequest bytbooId get the stationAd
     * @param interval       the interval time synctime
     */
    public void syncStationAd(StationRequest stationRequest, long interval) {
        AdLogger.info("", "start sync StationAd with " + JSON.toJSONString(stationRequest));
        // The repeat job is scheduled first, then one sync runs right away.
        StationAdScheduler.scheduleStationAd(stationRequest, interval);
        mAdService.syncStationAdByBoothId(stationRequest);
    }

    /**
     * @param stationRequest boothId to reRequest StationAd
     *                       notice!
     *                       when this method has set,the past interval time will lose
     */
    public void repeatStationAd(StationRequest stationRequest) {
        if (stationRequest != null) {
            AdLogger.info("", "repeat request StationAd with " + JSON.toJSONString(stationRequest));
            mAdService.syncStationAdByBoothId(stationRequest);
        }
    }

    /**
     * according to boothId to calcel the repeat job
     */
    public void cancleStation() {
        StationAdScheduler.cancelStationAd();
    }


    /**
     * sync query
     * if the adInfo not exist forever，and it will return null;
     *
     * @param pitIds pitIds to query the adInfoList
     */
    public <T> T queryAdsInfoByPitId(long[] pitIds, GetAdInfoListener<? extends BaseAdsBean> listener) {
        // This is an unchecked cast. T is whatever the service returns, and a mismatch fails with
        // ClassCastException where the caller assigns the result.
        return (T) mAdService.queryAdsInfoByPitId(pitIds, listener, true);
    }

    /**
     * sync query not need the function of listener
     */
    public <T> T queryAdsInfoByPitId(long[] pitIds, Class<? extends BaseAdsBean> clazz) {
        return (T) mAdService.queryAdsInfoByPitId(pitIds, clazz);
    }


    /**
     * Same query as the listener overload above, with caching turned off.
     */
    public void queryAdsInfoByPitIdNoCache(long[] pitIds, GetAdInfoListener<? extends BaseAdsBean> listener) {
        mAdService.queryAdsInfoByPitId(pitIds, listener, false);
    }

    /**
     * sync query,after you set the cacheable & listener
     * you will get the the adInfo immediatelt
     * bit you adInfo wasnot exist, it will get it soon
     * and it will return null
     */
    @Deprecated
    public <T> T queryAdsInfoByPitId(long pitId, GetAdInfoListener<? extends BaseAdsBean> listener) {
        return (T) mAdService.queryAdsInfoByPitId(pitId, listener, true);
    }

    /**
     * @param pitId bytbooId get the stationAd
     * @deprecated move to queryAdsInfoByPitId
     */
    @Deprecated
    public String queryAdsInfoByPitIdWithJson(long pitId) {
        return mAdService.queryAdsInfoByPitIdWithJson(pitId);
    }

    @Deprecated
    public <T> T queryAdsInfoByPitId(long pitId, Class<? extends BaseAdsBean> clazz) {
        return (T) mAdService.queryAdsInfoByPitId(pitId, clazz);
    }

    public void queryAdsInfoByPitIdNoCache(long pitId, GetAdInfoListener<? extends BaseAdsBean> listener) {
        mAdService.queryAdsInfoByPitId(pitId, listener, false);
    }


    /**
     * @param pitId    bytbooId get the stationAd
     */
    public String queryAdsInfoByPitIdWithJsonNoCache(long pitId, GetAdInfoJsonListener listener) {
        return mAdService.queryAdsInfoByPitIdWithJson(pitId, listener, false);
    }

    /**
     * @param pitId    bytbooId get the stationAd
     * @deprecated move to queryAdsInfoByPitId
     */
    @Deprecated
    public String queryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener) {
        return mAdService.queryAdsInfoByPitIdWithJson(pitId, listener, true);
    }

    /**
     * @param stationBoothId all the stationAd be work
     * @param interval       the interval time synctime
     * @param clazz          all the stationAd be work
     * @return stationAdCache
     */
    public <T> T queryStationAdCache(long stationBoothId, long interval, Class clazz, boolean canRefresh) {
        AdLogger.info("", "start queryStationAdCache " + stationBoothId);
        return (T) mAdService.queryStationAdCache(stationBoothId, interval, clazz, canRefresh);
    }

    /**
     * @param stationBoothId all the stationAd be work
     * @param interval       the interval time synctime
     */
    public <T> T queryStationAdWithCache(long stationBoothId, long interval, final GetStationAdInfoListener<? extends BaseStationAdsBean> listener, boolean canRefresh) {
        AdLogger.info("", "start query StationAd with " + stationBoothId);
        return (T) mAdService.queryStationAdByBoothId(stationBoothId, interval, listener, true, canRefresh);
    }

    /**
     * @param listener bypid get the adsInfo
     */
    @Deprecated
    public void getAdInfoByPitId(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener) {
        addAdditionalInfo(request);
        this.mAdService.getAdInfoByPitId(request, listener, false);
    }

    /**
     * @param listener bypid get the adsInfo
     */
    @Deprecated
    public <T> T getAdInfoByPitIdWithCache(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener) {
        addAdditionalInfo(request);
        return (T) mAdService.getAdInfoByPitId(request, listener, true);
    }

    /**
     * @param listener bypid get the adsInfo
     */
    public void getAdInfoByPitIdWithJson(AdRequest request, GetAdInfoJsonListener listener) {
        addAdditionalInfo(request);
        mAdService.getAdInfoByPitIdWithJson(request, listener, false);
    }

    /**
     * @param listener bypid get the adsInfo
     * @deprecated move to getAdsInfoByPage
     */
    @Deprecated
    public String getAdInfoByPitIdWithJsonAndCache(AdRequest request, GetAdInfoJsonListener listener) {
        addAdditionalInfo(request);
        return mAdService.getAdInfoByPitIdWithJson(request, listener, true);
    }

    /**
     * @param listener query AdsInfoList
     */
    public void getAdsInfoByPage(AdRequest request, GetAdInfoListener<? extends BaseAdsBean> listener) {
        addAdditionalInfo(request);
        mAdService.getAdsInfoByPage(request, listener);
    }

    public long getRealServerTime() {
        return AdDataUtil.syncedServerTime();
    }

    public long getServerTime() {
        return AdDataUtil.currentServerTime();
    }

    /**
     * remove the update when the activity is destroy
     */
    public void removeUpdates(long[] ids) {
        AdDataUtil.removeQueriesByIds(ids);
    }

    /**
     * remove the update when the activity is destroy
     */
    public void removeBatchUpdates(long[][] methods) {
        AdDataUtil.removeQueriesByStringKeys(methods);
    }

    /**
     * @param id the id when the UI resume
     */
    public void reportAdsExpose(String id) {
        if (!TextUtils.isEmpty(id)) {
            // A single id is sent as is, with action SHOW.
            this.mAdService.userFeedback(id, "", "SHOW", null, "");
        } else {
            AdLogger.warn("reportAdsExpose", "utArgs is null!!!!!");
        }
    }

    /**
     * @param id   the id when the UI resume
     * @param data user the data for the UI
     */
    public void reportAdsExpose(String id, String data) {
        if (!TextUtils.isEmpty(id)) {
            // With data, the id is wrapped in a list. It goes out as a JSON array with action
            // MSHOW, not SHOW.
            List<String> list = new ArrayList<String>();
            list.add(id);
            reportAdsExpose(list, data);
        } else {
            AdLogger.warn("reportAdsExpose", "utArgs is null!!!!!");
        }
    }

    /**
     * @param list 多个广告上报
     */
    public void reportAdsExpose(List<String> list) {
        if (null != list && !list.isEmpty()) {
            // The list is sent as one JSON array with action MSHOW. A null or empty list is only
            // logged.
            this.mAdService.userFeedback(JSON.toJSONString(list), "", "MSHOW", null, "");
        } else {
            AdLogger.warn("reportAdsExpose", "utArgsList is empty!!!!!");
        }
    }

    /**
     * @param list 多个广告上报
     * @param data user the data for the UI
     */
    public void reportAdsExpose(List<String> list, String data) {
        if (null != list && !list.isEmpty()) {
            this.mAdService.userFeedback(JSON.toJSONString(list), "", "MSHOW", data, "");
        } else {
            AdLogger.warn("reportAdsExpose", "utArgsList is empty!!!!!");
        }
    }

    /**
     * @param list 多个广告上报
     * @param data user the data for the UI
     */
    public void reportAdsExpose4Milavan(List<String> list, String data) {
        if (null != list && !list.isEmpty()) {
            // The 4Milavan variants differ only in passing "true" as the last feedback argument.
            this.mAdService.userFeedback(JSON.toJSONString(list), "", "MSHOW", data, "true");
        } else {
            AdLogger.warn("reportAdsExpose", "utArgsList is empty!!!!!");
        }
    }

    /**
     * @param id the id when the UI resume
     */
    public void reportAdsClick(String id) {
        if (!TextUtils.isEmpty(id)) {
            this.mAdService.userFeedback(id, "", "CLICK", null, "");
        } else {
            AdLogger.warn("reportAdsClick", "utArgs is null!!!!!");
        }
    }

    /**
     * @param id   the id when the UI resume
     * @param data user the data for the UI
     */
    public void reportAdsClick(String id, String data) {
        if (!TextUtils.isEmpty(id)) {
            this.mAdService.userFeedback(id, "", "CLICK", data, "");
        } else {
            AdLogger.warn("reportAdsClick", "utArgs is null!!!!!");
        }
    }

    /**
     * @param id   the id when the UI resume
     * @param data user the data for the UI
     */
    public void reportAdsClick4Milavan(String id, String data) {
        if (!TextUtils.isEmpty(id)) {
            this.mAdService.userFeedback(id, "", "CLICK", data, "true");
        } else {
            AdLogger.warn("reportAdsClick", "utArgs is null!!!!!");
        }
    }




    public void reportStationExpose(StationAdExpose stationAdExpose) {
        if (null != stationAdExpose) {
            this.mAdService.userFeedback(JSON.toJSONString(stationAdExpose), "", "STATION_MSHOW", null, "");
        } else {
            AdLogger.warn("reportStationExpose", "stationAdExpose is null!!!!!");
        }
    }

    public void reportAdsClose(String id) {
        if (!TextUtils.isEmpty(id)) {
            this.mAdService.userFeedback(id, "", "CLOSE", null, "");
        } else {
            AdLogger.warn("reportAdsClose", "utArgs is null!!!!!");
        }
    }

    public void reportAdsClose4Milavan(String id) {
        if (!TextUtils.isEmpty(id)) {
            this.mAdService.userFeedback(id, "", "CLOSE", null, "true");
        } else {
            AdLogger.warn("reportAdsClose", "utArgs is null!!!!!");
        }
    }

    /**
     * eventId = Page_Station + "Expose"，pageName = Page_Station，hashmap = utArgs
     */
    public void reportStationExposeWithUT(StationAdExpose stationAdExpose, String eventId, String pageName, HashMap<String, String> utArgs) {
        reportStationExpose(stationAdExpose);
        UtTracker.show(eventId, pageName, utArgs);
    }

    public void reportAdsExposeWithUT(String id, String eventId, String pageName, HashMap<String, String> utArgs) {
        // UT tracking runs even when the report above is skipped because of an empty id or list.
        reportAdsExpose(id);
        UtTracker.show(eventId, pageName, utArgs);
    }

    public void reportAdsExposeWithUT(List<String> list, String eventId, String pageName, HashMap<String, String> utArgs) {
        reportAdsExpose(list);
        UtTracker.show(eventId, pageName, utArgs);
    }

    public void reportAdsClickWithUT(String id, String eventId, String pageName, HashMap<String, String> utArgs) {
        reportAdsClick(id);
        UtTracker.click(eventId, pageName, utArgs);
    }

    public void reportAdsCloseWithUT(String id, String eventId, String pageName, HashMap<String, String> utArgs) {
        reportAdsClose(id);
        UtTracker.click(eventId, pageName, utArgs);
    }

    /**
     * clear all the adInfos
     */
    public void clearAllCache() {
        // The memory cache is cleared first, then each table is deleted in turn.
        AdCache.clearAds();
        DBHelper.deleteAdsTable(BaseAdsBean.class);
        DBHelper.deleteAdsTable(BaseStationAdsBean.class);
        DBHelper.deleteAdsTable(AdUTArgs.class);
        DBHelper.deleteAdsTable(MtopRouter.class);
    }

    /**
     * does nothing
     */
    @Deprecated
    public void releaseMemory() {
    }

    /**
     * add speed up sdk query
     */
    private void addAdditionalInfo(AdRequest adRequest) {
        // The hook may change the request, so it must run before delegating. Without a
        // configuration or a hook, the request goes out unchanged.
        if (mConfiguration != null && mConfiguration.getExtensionHook() != null) {
            mConfiguration.getExtensionHook().extensionRequestParams(adRequest);
        }
    }

    //--------------------------------------成本优化-----------------------------

    private static final String HOME_SWITCH = "home_switch";

    /**
     * Both the home switch and the pit's own switch must read "true". A true result also reports
     * the pit once through doUT, so this check has a side effect.
     */
    private boolean isPitInScene(long pit) {
        boolean homSetOn = mCostOptConfig.isHomePageSwitchOn();
        boolean ret = homSetOn && mCostOptConfig.isPitSwitchOn(String.valueOf(pit));
        if (ret) {
            doUT(String.valueOf(pit), "");
        }
        return ret;
    }

    /**
     * 是否首页开启按需加载
     */
    public boolean isHomeSwitchOn() {
        return mCostOptConfig.isHomePageSwitchOn();
    }

    /**
     * 获取 按需加载 配置列表
     */
    public String getConfigDataList() {
        return mCostOptConfig.getConfigListData();
    }

    /**
     * Reports each key at most once while this engine lives, and nothing here removes entries. Pit
     * ids are keyed by their decimal string, for example 42 as "42", in the same map as
     * "home_switch". This class's HOME_SWITCH has the same value as the config's.
     */
    private void doUT(String pit, String extraPit) {
        //避免同一个pit重复UT
        if (pitMapForUT.containsKey(pit)) {
            return;
        }
        pitMapForUT.put(pit, pit);
        HashMap<String, String> utArgs = new HashMap<>();
        utArgs.put("pitid", pit);
        // extraPit is added only when it is non-empty. Pit reports pass "", so they carry only
        // pitid.
        if (!TextUtils.isEmpty(extraPit)) {
            utArgs.put("extraPit", extraPit);
        }
        UtTracker.show("Page_AdEngine", "AdEngine", utArgs);
    }

    /**
     * 在广告计费成本优化场景中 下使用
     */
    public void getAdInfoByPitIdForCostOptimize(AdRequest request, NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        addAdditionalInfo(request);
        // In scene, only request.pit reaches the service and the cached query is used, so changes
        // the hook made to the request are not passed on. Otherwise the full request is sent with
        // caching off.
        if (isPitInScene(request.pit)) {
            mAdService.newQueryAdsInfoByPitId(request.pit, listener, true);
        } else {
            mAdService.newGetAdInfoByPitId(request, listener, false);
        }
    }

    /**
     * 同步查询, 广告没有, 会自动去下载
     */
    public void newQueryAdsInfoByPitId(long pitId, NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        mAdService.newQueryAdsInfoByPitId(pitId, listener, true);
    }

    /**
     * 异步查询能够获取广告，每次都会刷新
     */
    public void newGetAdInfoByPitIdWithCache(AdRequest request, NewGetAdInfoListener<? extends BaseAdsBean> listener) {
        addAdditionalInfo(request);
        if (isPitInScene(request.pit)) {
            mAdService.newQueryAdsInfoByPitId(request.pit, listener, true);
        } else {
            // Same choice as getAdInfoByPitIdForCostOptimize, but here the fallback request has
            // caching on.
            mAdService.newGetAdInfoByPitId(request, listener, true);
        }
    }

    /**
     * @param listener given the pitid get the adsInfo
     */
    public void newQueryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener listener) {
        mAdService.newQueryAdsInfoByPitIdWithJson(pitId, listener, true);
    }

    /**
     * @param listener bypid get the adsInfo
     */
    public void newGetAdInfoByPitIdWithJsonAndCache(AdRequest request, NewGetAdInfoJsonListener listener) {
        addAdditionalInfo(request);
        mAdService.newGetAdInfoByPitIdWithJson(request, listener, true);

    }
}
