/*
 * Wraps the AdEngine advertising SDK behind a lazily created singleton of its own. init hands
 * AdEngine a context and a Configuration. syncAdsInfo2 then sends a scene-based sync request, and
 * the query and get methods turn per-pit lookups into RxJava Observables that subscribe on the io
 * scheduler. Every request built here carries APP_NAME, the account id from XNLogin and a JSON
 * condition holding the user's union code. Exposure reporting, click reporting and cache clearing
 * pass straight through to AdEngine.
 */
package com.jaldedor.android.ads;

import android.content.Context;
import android.text.TextUtils;

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.impl.Configuration;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.login.XNLogin;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告 SDK 的封装入口
 */
public class XNAdEngine {
    private static final String LOG_TAG = XNAdEngine.class.getSimpleName();

    /**
     * Sent as appName in both the sync request and every per-pit request.
     */
    private static final String APP_NAME = "溪鸟App";

    private static XNAdEngine instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static XNAdEngine getInstance() {
        if (instance == null) {
            instance = new XNAdEngine();
        }
        return instance;
    }

    /**
     * Configures AdEngine with the given context and a Configuration; the sync, query and report
     * methods here all go through that same AdEngine instance.
     */
    public void init(Context context, String ttid) {
        XNLog.i(LOG_TAG, " initAdSDK，context = " + context);

        Configuration con = new Configuration();
        // Debug logging and setUseWua are both off; ttid is passed through as given.
        con.setLogDebugEnabled(false).setUseWua(false).setTtid(ttid);

        AdEngine.getInstance()
            .setContext(context)
            .setConfiguration(con);
    }

    public void removeUpdates2(long[] pitIds) {
        // A null or empty array returns early, so AdEngine.removeUpdates is only called with at
        // least one pit id.
        if (pitIds == null || pitIds.length == 0) {
            return;
        }
        AdEngine.getInstance().removeUpdates(pitIds);
    }

    /**
     * 同步广告位信息
     */
    public void syncAdsInfo2() {

        // Any exception from building the request or from the sync is caught and printed, so a
        // failure here does not propagate into the init task that calls this.
        try {
            AdEngine.getInstance().syncAdsInfo(buildSyncRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the condition string shared by both request builders; with a union code of "abc" the
     * result is {"option":{"circleParamNumber":"abc"}}, and a null union code makes org.json drop
     * the key, giving {"option":{}}.
     */
    private String buildOptionCondition() {
        JSONObject jsonObject = new JSONObject();
        JSONObject contentBody = new JSONObject();
        try {
            contentBody.put("circleParamNumber", XNUser.getInstance().getUnionCode());
            jsonObject.put("option", contentBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Sync requests are keyed by scene rather than by pit, unlike buildRequestByPitId; otherwise
     * the two builders fill the same fields.
     */
    private AdRequest buildSyncRequest() {
        AdRequest request = new AdRequest();
        request.scene = 43L;
        request.appName = APP_NAME;
        request.account = XNLogin.getCNAccountId();
        request.condition = buildOptionCondition();
        return request;
    }

    /**
     * Used by getAdsByPitId; each call builds a new AdRequest, so the account id and union code
     * are read at call time.
     */
    public AdRequest buildRequestByPitId(long pit) {
        AdRequest request = new AdRequest();
        request.pit = pit;
        request.appName = APP_NAME;
        request.account = XNLogin.getCNAccountId();
        request.condition = buildOptionCondition();
        return request;
    }

    /**
     * 根据广告位获取广告，此接口广告位下对应多条广告
     *
     * @param listenUpdates 为 true 时只通过更新回调下发结果
     */
    public <T extends BaseAdsBean> Observable<List<T>> queryAdsByPitId(final long pitId, final boolean listenUpdates) {
        return Observable.create(new ObservableOnSubscribe<List<T>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<T>> emitter) throws Exception {
                // The list returned here is emitted only when listenUpdates is false, and only if
                // it is non-null and non-empty. When listenUpdates is true, only the listener's
                // update is emitted; when false, the update is emitted if the cached list was not.
                List<T> bannerModels = AdEngine.getInstance()
                        .queryAdsInfoByPitId(
                                pitId,
                                new GetAdInfoListener<T>() {
                                    @Override
                                    public void notifyAdUpdate(List<T> bannerModels) {
                                        if (listenUpdates || !emitter.isDisposed()) {
                                            emitter.onNext(bannerModels);
                                            emitter.onComplete();
                                        }
                                    }

                                    @Override
                                    public void onFail(int requestType, int errorCode, String description) {
                                        // A failure completes the stream without emitting or
                                        // signalling an error, so retryWhen is not triggered and
                                        // subscribers just see an empty completion.
                                        emitter.onComplete();
                                    }
                                });
                if (!listenUpdates && bannerModels != null && !bannerModels.isEmpty()) {
                    emitter.onNext(bannerModels);
                    emitter.onComplete();
                }
            }
        })
                .retryWhen(new RetryWithDelay(10, 100))
                .subscribeOn(Schedulers.io());
    }

    public <T extends BaseAdsBean> Observable<List<T>> queryAdsByClass(final long pitId, final Class<? extends T> clazz) {
        // Unlike queryAdsByPitId, an empty result here is turned into an error by fetchAdsByPitId,
        // so the empty case goes through RetryWithDelay and the pit is queried again on each
        // resubscription.
        return Observable.just(pitId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(pit -> fetchAdsByPitId(clazz, pit))
                .retryWhen(new RetryWithDelay(10, 100));
    }

    /**
     * Performs the synchronous lookup for one pit; the raw Class and the unchecked cast let it
     * serve any BaseAdsBean subtype.
     */
    private static Observable fetchAdsByPitId(Class clazz, Long pit) throws Exception {
        //noinspection unchecked
        List<BaseAdsBean> adsList = (List<BaseAdsBean>) AdEngine.getInstance().queryAdsInfoByPitId(pit, clazz);
        if (adsList != null && !adsList.isEmpty()) {
            return Observable.just(adsList);
        } else {
            // The exception only serves as a signal: a null or empty list becomes an error so the
            // caller's retryWhen resubscribes.
            return Observable.error(new IllegalAccessException());
        }
    }

    /**
     * 根据广告位获取广告
     *
     * @param pitId 获取广告的广位ID
     */
    public <T extends BaseAdsBean> Observable<List<T>> getAdsByPitId(final long pitId, Class<? extends T> clazz) {
        return Observable.create(new ObservableOnSubscribe<List<T>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<T>> emitter) throws Exception {
                // Unlike queryAdsByPitId, no cached list is read here and there is no retry; the
                // result arrives only through the listener, and onFail completes without emitting.
                AdEngine.getInstance()
                        .getAdInfoByPitId(buildRequestByPitId(pitId),
                                new GetAdInfoListener<T>() {
                                    @Override
                                    public void notifyAdUpdate(List<T> bannerModels) {
                                        emitter.onNext(bannerModels);
                                        emitter.onComplete();
                                    }

                                    @Override
                                    public void onFail(int requestType, int errorCode, String description) {
                                        emitter.onComplete();
                                    }
                                });
            }
        }).subscribeOn(Schedulers.io());
    }

    public void reportExpose(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The single URL is wrapped in a one-element list so the exposure goes through the same
        // batch call that reportExposes uses.
        List<String> urlList = new ArrayList<>();
        urlList.add(url);
        AdEngine.getInstance().reportAdsExpose4Milavan(urlList, null);
    }

    public void reportExposes(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        AdEngine.getInstance().reportAdsExpose4Milavan(urls, null);
    }

    public void reportClick(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The extra payload has the shape
        // {"unionCode":…,"userId":…,"appVersion":…,"platform":"android"}; a JSONException is
        // swallowed, so whatever fields were already put are still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("unionCode", XNUser.getInstance().getUnionCode());
            jsonObject.put("userId", XNLogin.getUserId());
            jsonObject.put("appVersion", XNLogin.Config.appVersion);
            jsonObject.put("platform", "android");
        } catch (JSONException e) {
        }

        AdEngine.getInstance().reportAdsClick4Milavan(url, jsonObject.toString());
    }

    public void clearCache() {
        AdEngine.getInstance().clearAllCache();
    }

}
