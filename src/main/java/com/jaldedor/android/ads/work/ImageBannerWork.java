/*
 * Loads image banner ads for one ad pit position on an IO thread and renders them into a
 * caller-supplied container as an auto-playing BannerViewPager. loadBanner picks one of four
 * AdEngine queries from the noCache and reportError flags. Each query feeds an Rx emitter either
 * directly from a synchronous result or later through ImageBannerGetAdInfoListener, and failures
 * are retried before they reach the error handler. Results arrive on the main thread, where
 * showBanners replaces the container's children, configures the pager and reports exposures, and
 * handleBannerClick opens a page's link and records click statistics.
 */
package com.jaldedor.android.ads.work;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.jaldedor.android.ads.R;
import com.jaldedor.android.ads.XNAdEngine;
import com.jaldedor.android.ads.model.ImageBannerModel;
import com.jaldedor.android.ads.ui.ImageBannerViewHolder;
import com.jaldedor.android.ads.util.BannerUtil;
import com.jaldedor.android.ads.widget.banner.BannerViewPager;
import com.jaldedor.android.ads.widget.banner.adapter.OnPageChangeListenerAdapter;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.common.constant.AdsConstant;
import com.jaldedor.android.common.manager.HomeTypeChangeManager;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.common.tlog.XNLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageBannerWork implements IAdsWork {

    /**
     * Bridges AdEngine's callback to an Rx emitter. The emitter is held weakly, so a callback that
     * arrives after the emitter has been collected is dropped.
     */
    public static class ImageBannerGetAdInfoListener implements GetAdInfoListener<ImageBannerModel> {
        private WeakReference<ObservableEmitter<List<ImageBannerModel>>> emitterRef;

        public ImageBannerGetAdInfoListener(
                ObservableEmitter<List<ImageBannerModel>> emitter
        ) {
            emitterRef = new WeakReference<>(emitter);
        }

        @Override
        public void notifyAdUpdate(List<ImageBannerModel> bannerModels) {
            ObservableEmitter<List<ImageBannerModel>> emitter = emitterRef.get();
            if (emitter != null) {
                // A null list becomes an empty one, which showBanners treats as a signal to hide
                // the container. Calling onComplete right after means only the first update is
                // delivered, because a create emitter ignores events once it has completed.
                emitter.onNext(bannerModels != null ? bannerModels : new ArrayList<>());
                emitter.onComplete();
            }
        }

        @Override
        public void onFail(int supplierId, int errorCode, String errorMsg) {
            ObservableEmitter<List<ImageBannerModel>> emitter = emitterRef.get();
            if (emitter != null) {
                // Failure is signalled as an error, so the retry applies and handleLoadError runs
                // once retries are exhausted.
                emitter.tryOnError(new Exception("supplierId=" + supplierId + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg));
            }
        }
    }

    /**
     * Disposing the returned subscription drops pending retries and results. The query is chosen
     * as follows: noCache and reportError both true gives queryAdsNoCache; noCache alone gives
     * queryAds; reportError alone gives queryAdInfo; neither gives queryAdInfoWithCache.
     */
    public Disposable loadBanner(int position, boolean noCache, ViewGroup parentContainer, boolean reportError) {
        Observable<List<ImageBannerModel>> observable;
        if (noCache) {
            observable = createAdObservable(position, reportError);
        } else {
            observable = createAdInfoObservable(position, reportError);
        }
        // observeOn moves delivery to the main thread because both handlers touch views, while the
        // query itself runs on the IO scheduler set in the factory methods.
        return observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        models -> showBanners(parentContainer, position, models),
                        e -> handleLoadError(reportError, parentContainer, e)
                );
    }

    private void showBanners(ViewGroup parentContainer, int position, List<ImageBannerModel> models) throws Exception {
        if (models == null || models.isEmpty()) { // 不显示Banner，隐藏父容器
            parentContainer.setVisibility(View.GONE);
            return;
        }

        // Clearing first means a repeated load replaces the previous pager instead of stacking a
        // second one.
        parentContainer.removeAllViews();

        Context context = parentContainer.getContext();
        parentContainer.setVisibility(View.VISIBLE);
        BannerViewPager<ImageBannerModel, ImageBannerViewHolder> bannerViewPager =
                new BannerViewPager<>(context);
        parentContainer.addView(
                bannerViewPager,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        // Settings are applied before create hands the models to the pager and before startLoop is
        // called.
        configurePager(context, bannerViewPager, position);

        bannerViewPager.create(models);

        bannerViewPager.startLoop();

        // 上报曝光
        List<String> expoList = new ArrayList<>();
        // One exposure argument is collected per model, in list order, and all are sent as a
        // single batch; for example, three banners give a three-entry list.
        for (ImageBannerModel model : models) {
            expoList.add(model.getUtLdArgs());
        }
        XNAdEngine.getInstance().reportExposes(expoList);

        // 首页广告位的曝光统计
        if (AdsConstant.isHomePageAd(position)) {
            PagePerformance.countPageExposureNew("首页菜单-" + HomeTypeChangeManager.getInstance().getNewTabTitle() + "-banner曝光", "青禾首页", null);
        }
    }

    /**
     * With reportError true the container keeps whatever visibility it already had, so a
     * previously shown banner stays visible. The throwable itself is not inspected.
     */
    private static void handleLoadError(boolean reportError, ViewGroup parentContainer, Throwable e) throws Exception {
        // 加载失败时，除非 reportError 为 true，否则隐藏父容器
        if (!reportError) {
            parentContainer.setVisibility(View.GONE);
        }
    }

    private Observable<List<ImageBannerModel>> createAdObservable(int position, boolean reportError) {
        if (reportError) {
            // Both branches retry through RetryWithDelay on errors raised by the listener's onFail
            // and subscribe on the IO scheduler; they differ only in which AdEngine call is made.
            return Observable.<List<ImageBannerModel>>create(emitter -> queryAdsNoCache(position, emitter))
                    .retryWhen(new RetryWithDelay(10, 100))
                    .subscribeOn(Schedulers.io());
        } else {
            return Observable.<List<ImageBannerModel>>create(emitter -> queryAds(position, emitter))
                    .retryWhen(new RetryWithDelay(10, 100))
                    .subscribeOn(Schedulers.io());
        }
    }

    private static void queryAdsNoCache(int position, ObservableEmitter<List<ImageBannerModel>> emitter) throws Exception {
        ImageBannerGetAdInfoListener listener = new ImageBannerGetAdInfoListener(emitter);
        // Results come only through the listener, so the stream waits for AdEngine's callback.
        AdEngine.getInstance().queryAdsInfoByPitIdNoCache(position, listener);
    }

    private static void queryAds(int position, ObservableEmitter<List<ImageBannerModel>> emitter) throws Exception {
        ImageBannerGetAdInfoListener listener = new ImageBannerGetAdInfoListener(emitter);
        List<ImageBannerModel> imageBannerModels = AdEngine.getInstance().queryAdsInfoByPitId(position, listener);
        // A non-empty synchronous result is emitted at once and completes the stream, so a later
        // listener callback for the same query is ignored. A null or empty result leaves the
        // stream waiting for the listener.
        if (imageBannerModels != null && !imageBannerModels.isEmpty()) {
            emitter.onNext(imageBannerModels);
            emitter.onComplete();
        }
    }

    private Observable<List<ImageBannerModel>> createAdInfoObservable(int position, boolean reportError) {
        if (reportError) {
            // Same shape as createAdObservable, but each AdEngine call takes a request object that
            // XNAdEngine builds for the position.
            return Observable.<List<ImageBannerModel>>create(emitter -> queryAdInfo(position, emitter))
                    .retryWhen(new RetryWithDelay(10, 100))
                    .subscribeOn(Schedulers.io());
        } else {
            return Observable.<List<ImageBannerModel>>create(emitter -> queryAdInfoWithCache(position, emitter))
                    .retryWhen(new RetryWithDelay(10, 100))
                    .subscribeOn(Schedulers.io());
        }
    }

    private static void queryAdInfo(int position, ObservableEmitter<List<ImageBannerModel>> emitter) throws Exception {
        // Like queryAdsNoCache, results come only through the listener callback.
        ImageBannerGetAdInfoListener listener = new ImageBannerGetAdInfoListener(emitter);
        AdEngine.getInstance()
                .getAdInfoByPitId(
                        XNAdEngine.getInstance().buildRequestByPitId(position),
                        listener
                );
    }

    private static void queryAdInfoWithCache(int position, ObservableEmitter<List<ImageBannerModel>> emitter) throws Exception {
        ImageBannerGetAdInfoListener listener = new ImageBannerGetAdInfoListener(emitter);
        List<ImageBannerModel> imageBannerModels =
                AdEngine.getInstance().getAdInfoByPitIdWithCache(XNAdEngine.getInstance().buildRequestByPitId(position), listener);
        // Same early-emit rule as queryAds: only a non-empty synchronous list bypasses the
        // listener.
        if (imageBannerModels != null && !imageBannerModels.isEmpty()) {
            emitter.onNext(imageBannerModels);
            emitter.onComplete();
        }
    }

    private void configurePager(Context context, BannerViewPager<ImageBannerModel, ImageBannerViewHolder> bannerViewPager, int position) {
        // Base spacing in px, fitted from 4dp. The first three indicator margins use twice this
        // value and the last uses it once; for example, a 10px base gives 20, 20, 20, 10.
        int indicatorMargin = XNSizeUtil.getFitPxFromDp(4f);
        bannerViewPager.setAutoPlay(true)
                .setPageStyle(0)
                .setIndicatorSlideMode(2)
                .setInterval(4000)
                .setScrollDuration(1200)
                .setRoundCorner(XNSizeUtil.getFitPxFromDp(8f))
                .setIndicatorRadius(XNSizeUtil.getFitPxFromDp(3f))
                .setIndicatorMargin(
                        indicatorMargin * 2,
                        indicatorMargin * 2,
                        indicatorMargin * 2,
                        indicatorMargin
                )
                .setIndicatorColor(
                        context.getResources().getColor(R.color.banner_indicator_normal_color),
                        context.getResources().getColor(R.color.banner_indicator_color)
                )
                .setHolderCreator(ImageBannerViewHolder::new)
                .setOnPageChangeListener(new OnPageChangeListenerAdapter() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                    }
                })
                .setOnPageClickListener(position1 -> handleBannerClick(bannerViewPager, position, context, position1));
    }

    private void handleBannerClick(BannerViewPager<ImageBannerModel, ImageBannerViewHolder> bannerViewPager, int position, Context context, int position1) {
        // The model is looked up by page index in the pager's own list, so it matches the page
        // that was rendered.
        ImageBannerModel model = bannerViewPager.getList().get(position1);
        // 点击事件
        if (position == 1443) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("page", "main");
                jsonObject.put("view", "首页寄件banner");
                jsonObject.put("position", position1);
                jsonObject.put("link", model.linkURL);
            } catch (JSONException e) {
                // A failed put only prints the stack trace, and the event is still logged with
                // whatever fields were already set.
                e.printStackTrace();
            }
            XNLog.slsStat("AppViewClick", "点击事件", jsonObject);
        }
        // The link is opened before the click statistics are sent, and the page index is sent as a
        // string.
        openBannerLink(context, model);
        HashMap<String, String> params = new HashMap<>();
        params.put("position", position1 + "");
        params.put("link", model.linkURL);
        PagePerformance.countViewClickWithParam("青禾首页", "首页菜单-" + HomeTypeChangeManager.getInstance().getNewTabTitle() + "-banner点击", params);
    }

    private void openBannerLink(Context context, ImageBannerModel model) {
        // A null context or model skips both the navigation and the click report.
        if (context == null || model == null) {
            return;
        }
        BannerUtil.openLinkPage(context, model.linkURL, "");
        // The click report uses the same per-model arguments as the exposure report in
        // showBanners.
        XNAdEngine.getInstance().reportClick(model.getUtLdArgs());
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
