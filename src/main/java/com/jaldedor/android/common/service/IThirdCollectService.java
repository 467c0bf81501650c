/*
 * Covers third-party collection: device registration, light float windows, launching an activity
 * by router string with a callback once launched, pickup-code and voice upkeep, removing overtime
 * verify records, and retrying a stored ThirdPartyCollectionEntity.
 */
package com.jaldedor.android.common.service;

import android.app.Activity;
import android.content.Context;

import com.jaldedor.android.common.db.entity.ThirdPartyCollectionEntity;
import com.jaldedor.android.common.util.FloatWindowType;

public interface IThirdCollectService extends IXNService {

    void registerThirdCollectDevice(boolean once);

    void showLightFloatWindow(FloatWindowType floatWindowType);

    void launchActivity(String router, Runnable launchedCallback);

    void jumpToMayMissInActivity();

    /**
     * Returns a boxed Boolean, unlike isShowingScanPanelWindow, so assigning a null result to a
     * boolean throws NullPointerException.
     */
    Boolean isSimulateDevice();

    boolean isShowingScanPanelWindow();

    void registerDevice();

    boolean tryHideJaldedorApp();

    void startLightFloatWindowService(Activity activity);

    void loopModifyPickupCode();

    void invalidateThirdPartyAppVoice();

    void deleteOverTimeVerifyRecord();

    void retryCollect(ThirdPartyCollectionEntity thirdPartyCollectionEntity);

    void tryInvokeThirdCollectTask(Context context, String waybillNo);
}
