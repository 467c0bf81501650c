/*
 * Fetches single-image ads for a pit and hands the first one either to an Action callback or to an
 * AdPopWindow added to a ViewGroup. Both entry points share fetchPopAds, which wraps an AdEngine
 * request built by buildRequestByPitId in Observable.create, runs it on the io scheduler and
 * resubscribes through RetryWithDelay after an error. SingleImageGetAdInfoListener completes the
 * stream with the list, an empty list standing in for null, and turns onFail into an error.
 * Results and errors are handled on the main thread.
 */
package com.jaldedor.android.ads.work.pit;

import android.view.View;
import android.view.ViewGroup;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.jaldedor.android.ads.XNAdEngine;
import com.jaldedor.android.ads.model.SingleImageModel;
import com.jaldedor.android.ads.ui.AdPopWindow;
import com.jaldedor.android.ads.work.IAdsWork;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.model.ad.AdImageModel;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.login.internal.Action;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SingleImageWork implements IAdsWork {

    public Disposable loadAdImage(Action<AdImageModel> action) {
        // 395: pit id of the single image ad
        return fetchPopAds(395)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(popData -> deliverImage(action, popData),
                        e -> deliverError(action, e));
    }

    /**
     * Only the first model is used and the rest of the list is ignored. An empty result gives the
     * action code "-1", distinct from the "-2" of deliverError, which lets callers tell a missing
     * ad from a failed fetch.
     */
    private static void deliverImage(Action action, List<SingleImageModel> popData) throws Exception {
        if (popData == null || popData.isEmpty()) {
            if (action != null) {
                action.acceptPair("-1", "暂无广告信息");
            }
            return;
        }

        if (action != null) {
            SingleImageModel data = popData.get(0);
            action.accept(new AdImageModel.Builder()
                            .withId(data.id)
                            .withPitId(data.pitId)
                            .withPopImage(data.popImage)
                            .withLinkUrl(data.linkURL)
                            .withUtLdArgs(data.utLdArgs)
                            .build());
        }
    }

    /**
     * Reached when the listener's onFail fires and the retries are used up.
     */
    private static void deliverError(Action action, Throwable e) throws Exception {
        if (action != null) {
            action.acceptPair("-2", "获取广告信息失败");
        }
    }

    /**
     * Fetches pitId through the same path as loadAdImage and shows the result in adGroup; the
     * returned Disposable cancels the fetch and its retries.
     */
    public Disposable showPopAd(ViewGroup adGroup, int pitId, boolean cache) {
        return fetchPopAds(pitId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(popData -> showPopWindow(adGroup, popData), e -> hideGroup(adGroup, e));
    }

    private void showPopWindow(ViewGroup adGroup, List<SingleImageModel> popData) throws Exception {
        if (popData == null || popData.isEmpty()) {
            adGroup.setVisibility(View.GONE);
            return;
        }

        SingleImageModel imageData = popData.get(0);
        // The window fills adGroup, and its close callback hides the whole group rather than
        // removing the window, so the window stays a child of the group.
        AdPopWindow popWindow = new AdPopWindow(adGroup.getContext());
        popWindow.initData(imageData);
        popWindow.setListener(new AdPopWindow.PopWindowListener() {
            @Override
            public void onClose() {
                adGroup.setVisibility(View.GONE);
            }
        });
        adGroup.addView(popWindow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adGroup.setVisibility(View.VISIBLE);
        // Exposure is reported only after the window is added and made visible, once per shown ad.
        XNAdEngine.getInstance().reportExpose(imageData.getUtLdArgs());
        PagePerformance.countPageExposureNew("首页广告弹窗", "溪鸟首页", null);
    }

    /**
     * Any error, including a query that still fails after the retries, hides the group.
     */
    private static void hideGroup(ViewGroup adGroup, Throwable e) throws Exception {
        adGroup.setVisibility(View.GONE);
    }

    private Observable<List<SingleImageModel>> fetchPopAds(int pitId) {
        return Observable.create((ObservableOnSubscribe<List<SingleImageModel>>) e -> queryPopAds(pitId, e))
                .retryWhen(new RetryWithDelay(10, 100))
                .subscribeOn(Schedulers.io());
    }

    /**
     * No returned list is used here, unlike the cached queries in TextNoticeWork, so only the
     * listener can end the stream.
     */
    private static void queryPopAds(int pitId, ObservableEmitter<List<SingleImageModel>> e) throws Exception {
        SingleImageGetAdInfoListener listener = new SingleImageGetAdInfoListener(pitId, e);
        AdEngine.getInstance().getAdInfoByPitId(XNAdEngine.getInstance().buildRequestByPitId(pitId), listener);
    }

    @Override
    public void start() {}

    @Override
    public void stop() {}

    public static class SingleImageGetAdInfoListener implements GetAdInfoListener<SingleImageModel> {

        private int pitId;
        private WeakReference<ObservableEmitter<List<SingleImageModel>>> emitterRef;
        // Nothing else holds the subscription (loadSplashImage's Disposable is dropped), so the
        // listener keeps its emitter while the request is out.
        private final ObservableEmitter<List<SingleImageModel>> emitter;

        public SingleImageGetAdInfoListener(int pitId, ObservableEmitter<List<SingleImageModel>> e) {
            this.pitId = pitId;
            // Because the emitter field holds the same object strongly, emitterRef.get() cannot
            // return null while this listener is reachable.
            emitterRef = new WeakReference<>(e);
            emitter = e;
        }

        @Override
        public void notifyAdUpdate(List<SingleImageModel> list) {
            ObservableEmitter<List<SingleImageModel>> e = emitterRef.get();
            if (e != null) {
                // Null becomes empty so that deliverImage reports "-1" and showPopWindow hides the
                // group, instead of RxJava 2 rejecting a null onNext.
                list = list == null ? new ArrayList<>() : list;
                LogUtils.e("Single Image Ad(" + pitId + " )info update: " + list.size());
                e.onNext(list);
                e.onComplete();
            }
        }

        @Override
        public void onFail(int pitId, int errorCode, String msg) {
            // Signals an error, so loadAdImage's action gets "-2" and showPopAd hides the group.
            ObservableEmitter<List<SingleImageModel>> e = emitterRef.get();
            // The isDisposed check skips onError once the subscriber has disposed or the stream
            // has ended, since RxJava 2 would otherwise pass the error to its global handler; the
            // message uses the callback's pitId argument, which shadows the field.
            if (e != null && !e.isDisposed()) {
                e.onError(new Exception("Single Image Ad(" + pitId + ") fail: " + errorCode + " " + msg));
            }
        }
    }
}
