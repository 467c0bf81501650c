/*
 * Gathers the ad operations that a module offers through the service lookup: loading splash, home
 * and business popups, banners and notice ads into given views, clearing the ad cache, and
 * reporting exposures and clicks by ad id. The loaders return a Disposable that the caller keeps
 * so it can cancel the load.
 */
package com.jaldedor.android.common.service;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaldedor.android.common.model.ad.AdImageModel;
import com.jaldedor.android.common.model.ad.OrderAlertModel;
import com.jaldedor.android.login.internal.Action;

import io.reactivex.disposables.Disposable;

public interface IAdsService extends IXNService {

    Disposable loadSplashImage(Action<AdImageModel> callback);

    Disposable loadHomePopImage(ViewGroup layoutView, boolean isH5Pattern);

    void removeHomeUpdates();

    Disposable loadBusinessPopImage(ViewGroup layoutView, boolean isH5Pattern);

    Disposable loadImageBanner(ViewGroup layoutView, int showRate, boolean isBusiness, boolean isH5Pattern);

    Disposable loadNoticeAds(LinearLayout layoutBroadCast, boolean isH5Pattern);

    String getAdsModuleTaskName();

    void clearAdAllCache();

    void showOrderAlertBanner(ViewGroup layoutView, OrderAlertModel alertModel);

    /**
     * Uses the same adsId string as reportAdsClick, so one id identifies an ad in both reports.
     */
    void reportAdsExpose(String adsId);

    void reportAdsClick(String adsId);
}
