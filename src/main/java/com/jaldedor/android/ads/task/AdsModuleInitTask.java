/*
 * Startup task named Ads_module that initialises the ad engine with the app context and ttid,
 * syncs ad slot info straight away, and then initialises PushEngine with the application.
 */
package com.jaldedor.android.ads.task;

import com.jaldedor.android.ads.XNAdEngine;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.config.XNInitTask;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.push.PushEngine;

/**
 * 广告模块的初始化任务
 */
public class AdsModuleInitTask extends XNInitTask {

    public static final String MODULE_ADS_TASK = "Ads_module";

    public AdsModuleInitTask(final XNConfig config, final boolean isMainProcess) {
        super(MODULE_ADS_TASK, config, isMainProcess);
    }


    @Override
    public void execute(final XNConfig config) {
        LogUtils.i("ApplicationInitTask", "==ADS Module==");
        // init runs before syncAdsInfo2, so AdEngine already has its context and configuration
        // when the sync request is sent.
        XNAdEngine.getInstance().init(config.context, XnCommonConfig.getTtid());
        XNAdEngine.getInstance().syncAdsInfo2();
        PushEngine.getInstance().init(config.application);
    }

}
