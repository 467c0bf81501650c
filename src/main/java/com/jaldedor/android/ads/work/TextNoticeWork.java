/*
 * Loads scrolling text notices for an ad pit and shows them in a caller-supplied LinearLayout as
 * an alert icon followed by a vertical banner. loadAndShow picks one of four query paths from
 * useCache and isPassportId; each wraps an AdEngine call in Observable.create, runs it on the io
 * scheduler, and resubscribes through RetryWithDelay when an error is signalled. A list arrives
 * either straight from a query's return value or later through TextBannerGetAdInfoListener, which
 * holds the emitter only weakly. On the main thread a non-empty list is shown and reported as
 * exposed, an empty list hides the container, and an error hides it only when isPassportId is
 * false.
 */
package com.jaldedor.android.ads.work;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.jaldedor.android.ads.R;
import com.jaldedor.android.ads.XNAdEngine;
import com.jaldedor.android.ads.model.TextNoticeModel;
import com.jaldedor.android.ads.ui.AdNoticeAdAdapter;
import com.jaldedor.android.ads.widget.VerticalBannerView;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.util.XNSizeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚动公告工作
 */
public class TextNoticeWork implements IAdsWork {

    /**
     * The returned Disposable is the caller's handle on the request; disposing it also stops
     * further retries and the UI callbacks.
     */
    public Disposable loadAndShow(int notify, boolean useCache, @NonNull LinearLayout container, boolean isPassportId) {
        Observable<List<TextNoticeModel>> observable;
        // useCache true selects the queryAdsInfoByPitId pair, false selects the pair that first
        // maps the pit id through buildRequestByPitId; isPassportId then picks within each pair.
        if (useCache) {
            observable = fetchNotices(notify, isPassportId);
        } else {
            observable = fetchMappedNotices(notify, isPassportId);
        }
        // observeOn moves both callbacks to the main thread because they change view visibility
        // and children, while the query itself stays on the io thread set by subscribeOn.
        return observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(notices -> showNotices(container, notices),
                        e -> hideOnError(isPassportId, container, e));
    }

    private void showNotices(LinearLayout container, List<TextNoticeModel> notices) throws Exception {
        // A null or empty list hides the container instead of showing an empty banner;
        // notifyAdUpdate turns a null list into an empty one, so that case also ends here.
        if (notices == null || notices.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        // Clearing first keeps a second load into the same container from stacking another icon
        // and banner beside the old ones.
        container.removeAllViews();
        VerticalBannerView bannerView = createBannerView(container);
        bannerView.setAdapter(new AdNoticeAdAdapter(notices));
        bannerView.start();
        // One exposure argument per notice, in list order, sent as a single batch after the banner
        // has started.
        List<String> args = new ArrayList<>();
        for (TextNoticeModel notice : notices) {
            args.add(notice.getUtLdArgs());
        }
        XNAdEngine.getInstance().reportExposes(args);
    }

    private static void hideOnError(boolean isPassportId, LinearLayout container, Throwable e) throws Exception {
        // With isPassportId true the container keeps whatever visibility and content it had before
        // the failed load.
        if (!isPassportId) {
            container.setVisibility(View.GONE);
        }
    }

    private Observable<List<TextNoticeModel>> fetchNotices(int pitId, boolean isPassportId) {
        if (isPassportId) {
            // retryWhen reacts only to onError, which the listener's onFail signals, so a failed ad
            // query is retried here.
            return Observable.create((ObservableOnSubscribe<List<TextNoticeModel>>) e -> queryAdsNoCache(pitId, e))
                    .retryWhen(new RetryWithDelay(10, 100))
                    .subscribeOn(Schedulers.io());
        }
        return  Observable.create((ObservableOnSubscribe<List<TextNoticeModel>>) e -> queryAds(pitId, e))
                .retryWhen(new RetryWithDelay(10, 100))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Only the listener can end this emitter, so the observable waits until AdEngine calls back.
     */
    private static void queryAdsNoCache(int pitId, ObservableEmitter<List<TextNoticeModel>> e) throws Exception {
        TextBannerGetAdInfoListener listener = new TextBannerGetAdInfoListener(e);
        AdEngine.getInstance().queryAdsInfoByPitIdNoCache(pitId, listener);
    }

    /**
     * A non-empty returned list is emitted at once; if it is null or empty, the listener's
     * callback ends the stream instead. Once onComplete has run, a later notifyAdUpdate on the
     * same emitter is ignored by RxJava's create emitter.
     */
    private static void queryAds(int notify, ObservableEmitter<List<TextNoticeModel>> e) throws Exception {
        TextBannerGetAdInfoListener listener = new TextBannerGetAdInfoListener(e);
        List<TextNoticeModel> notices = AdEngine.getInstance().queryAdsInfoByPitId(notify, listener);
        if (notices != null && !notices.isEmpty()) {
            e.onNext(notices);
            e.onComplete();
        }
    }

    private Observable<List<TextNoticeModel>> fetchMappedNotices(int pitId, boolean isPassportId) {
        if (isPassportId) {
            return Observable.create((ObservableOnSubscribe<List<TextNoticeModel>>) e -> queryMappedAds(pitId, e))
                    .retryWhen(new RetryWithDelay(10, 100))
                    .subscribeOn(Schedulers.io());
        }
        return Observable.create((ObservableOnSubscribe<List<TextNoticeModel>>) e -> queryMappedAdsWithCache(pitId, e))
                .retryWhen(new RetryWithDelay(10, 100))
                .subscribeOn(Schedulers.io());
    }

    private static void queryMappedAds(int pitId, ObservableEmitter<List<TextNoticeModel>> e) throws Exception {
        TextBannerGetAdInfoListener listener = new TextBannerGetAdInfoListener(e);
        AdEngine.getInstance().getAdInfoByPitId(XNAdEngine.getInstance().buildRequestByPitId(pitId), listener);
    }

    /**
     * Same emit-now-or-wait rule as queryAds, but the request is built by buildRequestByPitId.
     */
    private static void queryMappedAdsWithCache(int pitId, ObservableEmitter<List<TextNoticeModel>> e) throws Exception {
        TextBannerGetAdInfoListener listener = new TextBannerGetAdInfoListener(e);
        List<TextNoticeModel> notices = AdEngine.getInstance()
                .getAdInfoByPitIdWithCache(XNAdEngine.getInstance().buildRequestByPitId(pitId), listener);
        if (notices != null && !notices.isEmpty()) {
            e.onNext(notices);
            e.onComplete();
        }
    }

    /**
     * Views are added in order, so in the LinearLayout the icon comes before the banner; the 14 dp
     * top and left margins go through XNSizeUtil.getFitPxFromDp.
     */
    private VerticalBannerView createBannerView(@NonNull LinearLayout container) {
        ImageView alertIcon = new ImageView(container.getContext());
        alertIcon.setImageResource(R.drawable.ad_notice_alert_icon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = XNSizeUtil.getFitPxFromDp(14f);
        params.leftMargin = XNSizeUtil.getFitPxFromDp(14f);
        container.addView(alertIcon, params);

        VerticalBannerView bannerView = new VerticalBannerView(container.getContext());
        container.addView(bannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return bannerView;
    }

    @Override
    public void start() {}

    @Override
    public void stop() {}

    public static class TextBannerGetAdInfoListener implements GetAdInfoListener<TextNoticeModel> {

        /**
         * When get() returns null the callback is dropped and nothing is emitted.
         */
        private WeakReference<ObservableEmitter<List<TextNoticeModel>>> emitterRef;

        public TextBannerGetAdInfoListener(ObservableEmitter<List<TextNoticeModel>> e) {
            emitterRef = new WeakReference<>(e);
        }

        @Override
        public void notifyAdUpdate(List<TextNoticeModel> list) {
            ObservableEmitter<List<TextNoticeModel>> e = emitterRef.get();
            if (e != null) {
                // A null list becomes an empty one because RxJava 2 turns a null onNext into an
                // error.
                e.onNext(list == null ? new ArrayList<>() : list);
                e.onComplete();
            }
        }

        @Override
        public void onFail(int pitId, int errorCode, String msg) {
            // tryOnError, unlike onError, does nothing when the stream is already disposed, so a
            // failure arriving after cancellation is not passed to RxJava's global error handler.
            ObservableEmitter<List<TextNoticeModel>> e = emitterRef.get();
            if (e != null) {
                // Failure is signalled as an error, so the retry applies and hideOnError runs once
                // retries are exhausted.
                e.tryOnError(new Exception("pitId=" + pitId + ", errorCode=" + errorCode + ", errorMsg=" + msg));
            }
        }
    }
}
