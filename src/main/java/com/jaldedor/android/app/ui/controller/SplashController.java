package com.jaldedor.android.app.ui.controller;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.milavan.wireless.task.Action;
import com.milavan.wireless.task.BootManager;
import com.taobao.update.Config;
import com.taobao.update.UpdateManager;
import com.jaldedor.android.app.ui.controller.view.ISplashView;
import com.jaldedor.android.app.ui.mtop.GetServerTimeStampRequest;
import com.jaldedor.android.app.util.BizAppSlsUtil;
import com.jaldedor.android.app.util.SplashCache;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.model.ad.AdImageModel;
import com.jaldedor.android.common.monitor.PerformanceUtil;
import com.jaldedor.android.common.monitor.StepTimeCalculator;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.common.net.XNHttpServer;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.PatternUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashController extends BaseController<ISplashView> {
    private static final String TAG = "XN_Splash";
    /**
     * Fallback wait after the ad ends: if the login task has not reported by then, the login check
     * runs anyway.
     */
    private static final long SPLASH_DELAY_MS = 2000;
    /**
     * Upper bound for a reported cold plus hot start time; a larger total is not uploaded.
     */
    private static final long MAX_COLD_START_MS = 20000;

    // 标记：广告是否已见顶 或 是否已到达等待时长
    private final AtomicBoolean isTimeUp = new AtomicBoolean();
    // 标记：广告最短展示时长是否达到
    private final AtomicBoolean isMinimumDisplayTimeReached = new AtomicBoolean();

    /**
     * Pending fallback task from startLoginWait. It is disposed when a new wait starts, when login
     * is checked and on detach, so the timer does not repeat a check that another path already
     * ran.
     */
    private Disposable timer;
    /**
     * Kept so that the same listener instance can be unregistered from BootManager when the timer
     * fires or the view detaches.
     */
    private Action<String> loginTaskListener;

    /**
     * 创建媒体目录，并在其中放置 .nomedia 文件
     */
    public void ensureMediaDirectory() {
        FileUtil.createMultilevelDirectory(Constants.getJaldedorMediaPath());
        FileUtil.createNoMediaFileInPath(Constants.getJaldedorMediaPath());
    }

    /**
     * Besides the server timestamp request, this starts the ad load that begins the whole splash
     * flow.
     */
    public void fetchServerTime() {
        loadAdImage();
        XnMtopImpl.requestMtop(1, new GetServerTimeStampRequest(), null);
    }

    /**
     * 标记广告达到展示时长
     */
    public void markSplashTimeUp() {
        isTimeUp.set(true);
        tryFinishSplash();
    }

    /**
     * 同时满足最短 延迟时间达成 以及 时间已经走完
     */
    private void tryFinishSplash() {
        // Either event can arrive second, from the view or from the main-thread delay, so both paths
        // call here and only the second one gets past the checks.
        if (!isMinimumDisplayTimeReached.get()) {
            // 最短时间未达成
            return;
        }

        if (isTimeUp.get()) {
            // 时间已到
            startLoginWait();
        }
    }

    @SuppressLint("CheckResult")
    private void loadAdImage() {
        // Reading the cache and saving the image happen on an io thread, and the result reaches
        // the main thread. In RxJava 2 a null returned from map fails the Single, so a missing
        // cached ad arrives at onAdLoadError rather than showAd.
        Single.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .compose(bindUntilDestroy())
                .map(this::loadCachedAd).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAd, this::onAdLoadError);
    }

    /**
     * When an ad is cached, its image is written to disk, which needs the media directory to exist
     * first. Returning null when nothing is cached deliberately turns into the error path.
     */
    private AdImageModel loadCachedAd(Boolean bool) throws Exception {
        AdImageModel indexAdImgVO = BizPrefUtils.getCache(ContextUtil.getContext(), "Splash_AD", AdImageModel.class);
        if (indexAdImgVO != null) {
            // 保存广告图前先确保媒体目录存在
            ensureMediaDirectory();
            SplashCache.saveSplashBitmap2Disk(indexAdImgVO.getPopImage());
        }
        return indexAdImgVO;
    }

    /**
     * Any failure, including the no-cached-ad case, is treated as having no ad, so the splash
     * still moves on.
     */
    private void onAdLoadError(Throwable throwable) throws Exception {
        showAd(null);
    }

    private void showAd(AdImageModel adImageModel) {
        // With the view gone, nothing else runs, not even the update manager setup.
        if (getView() == null) {
            return;
        }
        initUpdateManager((Application) ContextUtil.getContext());

        // Both flags are set at once, so tryFinishSplash goes straight to the login wait without
        // any minimum display time.
        if (adImageModel == null) {
            // 没有得到广告，直接走时间到流程
            isMinimumDisplayTimeReached.set(true);
            isTimeUp.set(true);
            tryFinishSplash();
        } else {
            // 得到广告图，设置广告最短展示时间
            AndroidSchedulers.mainThread().scheduleDirect(this::onMinDelayElapsed, 2, TimeUnit.SECONDS);
            if (getView() != null) {
                getView().showAdImage(adImageModel);
            }
        }
    }

    private void onMinDelayElapsed() {
        isMinimumDisplayTimeReached.set(true);
        // 最短展示时间已到，尝试执行时间到流程
        tryFinishSplash();
    }

    /**
     * Exceptions from configuring the update manager are only logged, so a failure here does not
     * stop the splash flow.
     */
    private void initUpdateManager(@NonNull Application application) {
        try {
            Config config = new Config(application);
            config.group = "xn_android";
            config.appName = "示例应用";
            config.ttid = XnCommonConfig.getTtid();
            config.forceInstallAfaterDownload = true;
            Config.blackDialogActivity.add("com.jaldedor.android.app.ui.SplashActivity");
            Config.blackDialogActivity.add("com.ali.user.mobile.login.ui.UserLoginActivity");
            UpdateManager.getInstance().init(config, true);
        } catch (Exception e) {
            XNLog.e(TAG, e.getMessage());
        }
    }

    /**
     * 广告时间已到，等待登录任务完成后检查登录状态
     */
    private void startLoginWait() {
        // Reached only from tryFinishSplash, once both flags are set.
        if (getView() != null) {
            getView().skipAd();
        }
        if (timer != null) {
            timer.dispose();
        }
        // Fallback: after SPLASH_DELAY_MS, the login listener is dropped and login is checked even
        // if the login task never reported.
        timer = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                XNLog.i(TAG, "Time is up!");
                unregisterLoginListener();
                checkLogin2();
            }
        }, SPLASH_DELAY_MS, TimeUnit.MILLISECONDS);

        IAppService service = getAppService();
        // Without the app service, only the fallback timer is left to trigger the login check.
        if (service == null) {
            return;
        }

        String loginTaskName = service.getLoginTaskName();
        // If the login task has already finished, the view goes home at once, and checkLogin2
        // disposes the fallback timer. Otherwise the listener and the timer race, and whichever
        // fires first runs the check.
        if (BootManager.getInstance().isInited(loginTaskName)) {
            XNLog.i(TAG, "BootManager Login Task Done1!");
            if (getView() != null) {
                getView().navigateToHome();
            }
            checkLogin2();
        } else {
            loginTaskListener = taskName -> {
                XNLog.i(TAG, "BootManager Login Task Done2!");
                if (getView() != null) {
                    getView().navigateToHome();
                }
                checkLogin2();
            };
            BootManager.getInstance().registerListener(loginTaskName, loginTaskListener);
        }
    }

    /**
     * This is the shared end point for the timer, the already-done path and the listener.
     * Disposing the timer first keeps it from repeating the check after another path has run it.
     */
    private void checkLogin2() {
        // 倒计时结束，停掉
        if (timer != null) {
            timer.dispose();
        }
        if (getView() == null) {
            XNLog.i(TAG, "Host has Destroy.");
            return;
        }
        LoginStatusManager.getInstance().checkLogin(getView().getHostFragmentActivity());
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    /**
     * The body runs only while the shared reportColdStartOnce flag is unset. The total is cold
     * plus hot. For example, 3000 ms + 1500 ms = 4500 ms is reported in full. For 15000 + 6000 =
     * 21000 ms, which is above MAX_COLD_START_MS, only the hot time is logged.
     */
    public void reportHotStartTime() {
        if (!StepTimeCalculator.reportColdStartOnce) {
            StepTimeCalculator.reportColdStartOnce = true;
            long hotStartTime = StepTimeCalculator.endCalculate("hot_start");
            PerformanceUtil.logAppHotStartTimeCost(hotStartTime);

            if (StepTimeCalculator.sColdStartTime > 0 && hotStartTime > 0) {
                long totalStartTime = StepTimeCalculator.sColdStartTime + hotStartTime;
                if (totalStartTime < MAX_COLD_START_MS && totalStartTime > 0) {
                    StepTimeCalculator.step("SplashDisplayed");
                    StepTimeCalculator.logStartStepTimeCost();
                    PerformanceUtil.logAppColdStartTimeCost(totalStartTime);
                    BizAppSlsUtil.uploadAppColdStartTime(totalStartTime);
                    PagePerformance.commitStartTimeCost("Application", totalStartTime);
                }
            }
        }
    }

    /**
     * A cold-start value of zero or less is stored as 0, and reportHotStartTime then skips the
     * total.
     */
    public void beginHotStartCalculation() {
        long coldTime = StepTimeCalculator.endCalculate("cold_start");
        StepTimeCalculator.sColdStartTime = coldTime <= 0 ? 0 : coldTime;
        StepTimeCalculator.beginCalculate("hot_start");
    }

    /**
     * Returns a URL to open, or an empty string for a missing, unusable or rejected link. Every
     * non-empty URI is uploaded before it is parsed.
     */
    public String parseSchemeUrl(Intent intent) {
        if (intent != null && intent.getData() != null) {
            String schemeUri = intent.getData().toString();

            if (TextUtils.isEmpty(schemeUri)) {
                return "";
            }
            BizAppSlsUtil.uploadSchemeStart(schemeUri);

            String targetUrl = null;
            String urlDecodeKeyWord = "=";
            if (schemeUri.contains(urlDecodeKeyWord) && schemeUri.startsWith("xnapp://h5")) {
                try {
                    int startIndex = schemeUri.indexOf(urlDecodeKeyWord);
                    targetUrl = schemeUri.substring(startIndex + 1);
                } catch (Exception ignored) {
                }
            }

            if (TextUtils.isEmpty(targetUrl)) {
                return "";
            }

            // Targets recognised as http URLs must match the whitelist or are dropped. Any other
            // target, such as page/list, is appended to the web server base.
            if (RouterDispatcher.isHttpScheme(targetUrl)) {
                if (PatternUtils.matchWhiteUrlRule(targetUrl)) {
                    return targetUrl;
                }
                return "";
            } else {
                return XNHttpServer.XN_SERVER_WEB_HTTP_BASIC + targetUrl;
            }
        }

        return "";
    }

    /**
     * 页面创建前：结束冷启动计时，开始热启动计时
     */
    public void onPreCreate() {
        beginHotStartCalculation();
    }

    /**
     * 协议已同意后的初始化：拉取广告图与服务端时间，开始闪屏流程
     */
    public void init() {
        fetchServerTime();
    }

    /**
     * 窗口首次可见：上报启动耗时
     */
    public void onWindowReady() {
        reportHotStartTime();
    }

    /**
     * Gives the same result as parseSchemeUrl, including the upload of the raw scheme.
     */
    public String getSchemeUrl(Intent intent) {
        return parseSchemeUrl(intent);
    }

    private IAppService getAppService() {
        return ServiceFactory.getService(IAppService.class);
    }

    /**
     * Does nothing if no listener was ever registered.
     */
    private void unregisterLoginListener() {
        IAppService service = getAppService();
        if (service != null && loginTaskListener != null) {
            BootManager.getInstance().unRegisterListener(service.getLoginTaskName(), loginTaskListener);
        }
    }

    @Override
    public void detachView() {
        // Cancelling the pending timer and the BootManager callback stops either of them from
        // running the login check after detach.
        super.detachView();
        if (timer != null) {
            timer.dispose();
        }
        unregisterLoginListener();
    }
}
