package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.response.model.StationAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

import java.util.List;

/**
 * Entry points of the ad service. The new* variants return void, so their results reach the caller
 * only through the listener passed in.
 */
public abstract class AbstractAdService {

    /**
     * 装箱后的rest方式获取广告
     */
    @Deprecated
    public abstract List<BaseAdsBean> getAdInfoByPitId(final AdRequest adRequest, final GetAdInfoListener<? extends BaseAdsBean> getAdInfoListener, final boolean cacheEnable);


    /**
     * 新的rest方式获取广告
     */
    public abstract void newGetAdInfoByPitId(final AdRequest adRequest, final NewGetAdInfoListener<? extends BaseAdsBean> getAdInfoListener, final boolean cacheEnable);

    /**
     * 同步创库广告
     *
     * @param adRequest
     */
    public abstract void syncStationAdByBoothId(StationRequest adRequest);

    /**
     * Takes no listener and returns nothing, so no result comes back to the caller from this call.
     */
    public abstract void getAdsInfo(AdRequest adRequest);

    /**
     * 创库获取新广告方式内部广告获取方式
     *
     * @param longPitId
     * @param newGetAdInfoListener
     * @param originData
     */
    public abstract void newQueryAdsInfoByPitId(long longPitId, NewGetAdInfoListener<? extends BaseAdsBean> newGetAdInfoListener, boolean originData);

    /**
     * 创库获取多个广告
     *
     * @param pitId
     * @param cls
     * @return
     */
    public abstract List<BaseAdsBean> queryAdsInfoByPitId(long pitId, Class<? extends BaseAdsBean> cls);

    /**
     * Array form for several pit ids in one call. It returns a single list rather than one list
     * per pit.
     */
    public abstract List<BaseAdsBean> queryAdsInfoByPitId(long[] pitIds, Class<? extends BaseAdsBean> cls);

    /**
     * 创库获取单个广告，同步方式
     *
     * @param pitId
     * @return
     */
    @Deprecated
    public abstract String queryAdsInfoByPitIdWithJson(long pitId);

    /**
     * Listener overload of the deprecated lookup above. It returns a String as well as taking a
     * listener.
     */
    @Deprecated
    public abstract String queryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener jsonListener, boolean cacheEnable);

    /**
     * 创库获取单个广告，异步方式
     *
     * @param pitId
     * @param jsonListener
     * @param originalData
     */
    public abstract void newQueryAdsInfoByPitIdWithJson(long pitId, GetAdInfoJsonListener jsonListener, boolean originalData);

    /**
     * 创库获取多个广告，异步方式
     *
     * @param pitId
     * @param getAdInfoListener
     * @param cacheEnable
     * @return
     */
    @Deprecated
    public abstract List<BaseAdsBean> queryAdsInfoByPitId(long pitId, GetAdInfoListener<? extends BaseAdsBean> getAdInfoListener, boolean cacheEnable);

    /**
     * Array form of the listener overload above. Unlike the single-pit version, it is not marked
     * deprecated.
     */
    public abstract List<BaseAdsBean> queryAdsInfoByPitId(long[] pitIds, GetAdInfoListener<? extends BaseAdsBean> getAdInfoListener, boolean cacheEnable);

    /**
     * 创库获取单个广告方式，有一层创库优化，异步方式（注意，此方法不需要传 callback interface）
     *
     * @param adRequest
     * @param getAdInfoJsonListener
     * @param cacheEnable
     * @return
     */
    public abstract String getAdInfoByPitIdWithJson(AdRequest adRequest, GetAdInfoJsonListener getAdInfoJsonListener, boolean cacheEnable);

    /**
     * 创库获取单个广告方式，有一层创库优化，异步方式（注意，此方法不需要传 callback interface）
     *
     * @param adRequest
     * @param getAdInfoJsonListener
     * @param cacheEnable
     */
    public abstract void newGetAdInfoByPitIdWithJson(AdRequest adRequest, NewGetAdInfoJsonListener getAdInfoJsonListener, boolean cacheEnable);

    /**
     * 创库 getAdInfo 方式
     *
     * @param adRequest
     * @param getAdInfoListener
     */
    public abstract void getAdsInfoByPage(AdRequest adRequest, GetAdInfoListener<? extends BaseAdsBean> getAdInfoListener);

    /**
     * 广告上报上报接口
     *
     * @param pageName
     * @param eventId
     * @param srcArgs
     * @param feedBackType
     * @param feedBackArg
     */
    public abstract void userFeedback(String pageName, String eventId, String srcArgs, String feedBackType, String feedBackArg);

    /**
     * 查询广告
     *
     * @param adsId
     * @param boothId
     * @param getStationAdInfoListener 监听，可以为空
     * @param cacheEnable           是否启用缓存
     * @param waitForLogin          是否等待登录
     * @return 同步模式有数据，否则为空
     */
    public abstract StationAdsBean queryStationAdByBoothId(long adsId, long boothId, GetStationAdInfoListener getStationAdInfoListener, boolean cacheEnable, boolean waitForLogin);

    /**
     * 同步查询广告
     *
     * @param adsId
     * @param boothId
     * @param cls
     * @param originData
     * @return
     */
    public abstract StationAdsBean queryStationAdCache(long adsId, long boothId, Class cls, boolean originData);

}
