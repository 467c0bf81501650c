/*
 * Declares the splash-screen steps a presenter drives: showing an ad image, starting a countdown,
 * skipping the ad, showing the privacy dialog and navigating home.
 */
package com.jaldedor.android.app.ui.controller.view;

import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.base.mvp.MvpView;
import com.jaldedor.android.common.model.ad.AdImageModel;

public interface ISplashView extends MvpView {

    FragmentActivity getHostFragmentActivity();

    void showAdImage(AdImageModel adImageUri);

    void navigateToHome();

    void skipAd();

    void showPrivacyDialog();

    void startCountdown();


}
