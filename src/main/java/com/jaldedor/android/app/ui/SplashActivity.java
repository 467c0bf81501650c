/*
 * Drives the launch screen: it holds startup until the user agreement is accepted, shows an
 * optional ad with a three-second skip countdown, waits for a login result from
 * LoginStatusManager, and then routes to one of several home pages, sometimes through a scheme web
 * page first. The SplashController named in the CreateController annotation calls back through the
 * ISplashView methods (showAdImage, skipAd, navigateToHome), and the activity tells it when the
 * splash time is up or the window is ready. A SplashStartModel collects the elapsed time of each
 * launch stage, and the pagePassed flag keeps the several navigation paths from firing twice.
 */
package com.jaldedor.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.data.model.SplashStartModel;
import com.jaldedor.android.app.ui.controller.SplashController;
import com.jaldedor.android.app.ui.controller.view.ISplashView;
import com.jaldedor.android.app.util.BizAppSlsUtil;
import com.jaldedor.android.app.util.SplashCache;
import com.jaldedor.android.app.util.SplashOpenMonitor;
import com.jaldedor.android.app.widget.AgreementDialogFragment;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.FileUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.model.ad.AdImageModel;
import com.jaldedor.android.common.monitor.StepTimeCalculator;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.service.IAdsService;
import com.jaldedor.android.common.service.IAppService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.DialogHelper;
import com.jaldedor.android.common.util.GocService;
import com.jaldedor.android.common.widget.dialog.XNSelectAlertDialog;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Page metadata, controller binding and route path are declared by annotations, and the MVP base
 * class declares the lifecycle hooks overridden here (onCreateProcess, postInit, initView,
 * onReceiveProcess).
 */
@PageMeta(desc = "溪鸟启动页")
@CreateController(SplashController.class)
@Route(path = "/bizapp/splash")
public class SplashActivity extends AbstractMvpActivity<ISplashView, SplashController> implements ISplashView {
    /**
     * When this static hook is set, methods here hand their arguments to ipc$dispatch and, except
     * in onBackPressed, return right after instead of running their own body; every anonymous
     * class below carries its own copy of the same check.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Seconds shown on the skip button. It is static so decrementSkipCounter and getSkipCounter
     * can reach it, and onCreateProcess resets it to 3 because a static value outlives an earlier
     * splash instance.
     */
    private static int skipCounter = 3;
    /**
     * Request codes for the scheme web page opened by judgeSchemeJump; onActivityResult maps each
     * code back to the destination that was put off.
     */
    private static final int REQUEST_JALDEDOR_WEB = 4;
    private static final int REQUEST_CHANNEL_WEB = 5;
    private static final int REQUEST_COOPERATION_WEB = 6;
    private static final int REQUEST_LOGIN_CHOOSE_WEB = 7;
    /**
     * 10 * 1000 = 10000 ms after onCreate, scheduleLoginTimeout forces a login unless a successful
     * login result or a pause has removed the timeout first.
     */
    private static final long LOGIN_TIMEOUT_MILLIS = 10 * 1000;

    private ImageView logoView;
    private TextView skipButton;
    private CountDownTimer countDownTimer;
    private ImageView splashBgView;
    private TextView toastView;
    /**
     * Set in onPause so the next onResume knows the screen is coming back from the background.
     */
    private boolean paused;
    /**
     * Set once a scheme web page is opened for a result; onResume then returns early, so coming
     * back from that page does not restart the splash flow.
     */
    private boolean webJumpStarted;
    /**
     * Stays true until the first window focus seen after the agreement is accepted, so the
     * controller's window-ready hook runs only once.
     */
    private boolean pendingWindowFocusLogo;
    /**
     * Held while the scheme web page is open so onActivityResult can finish the channel or
     * choose-status navigation afterwards.
     */
    private String pendingChannel;
    private BaseListResponse pendingChooseStatusResponse;
    private AgreementDialogFragment agreementDialog;
    /**
     * Owns the login-timeout runnable; its callbacks are cleared on a successful login, in onPause
     * and in onDestroy.
     */
    private Handler handler;
    /**
     * Launch timing record. currentTime is a moving checkpoint: each stage's duration is now minus
     * the checkpoint, and then the checkpoint is moved to now.
     */
    private SplashStartModel startModel;

    //避免重复跳转
    private final AtomicBoolean pagePassed = new AtomicBoolean(false);

    /**
     * Lowers the shared counter and returns the new value, for example 3 becomes 2; the countdown
     * ticks read it back through getSkipCounter.
     */
    public static int decrementSkipCounter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5c0f961", new Object[0])).intValue();
        }

        return --skipCounter;
    }

    /**
     * Reads the shared counter without changing it.
     */
    public static int getSkipCounter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("5cf10e2", new Object[0])).intValue();
        }

        return skipCounter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d9c272d2", new Object[]{this, savedInstanceState});
            return;
        }

        startModel = new SplashStartModel();
        startModel.setStartTime(System.currentTimeMillis());
        startModel.setCurrentTime(System.currentTimeMillis());
        scheduleLoginTimeout();
        LoginStatusManager.getInstance().init();
        // The success callbacks record the result first and then navigate; the destination string
        // picks the route in navigateAfterLogin or judgeSchemeJump.
        LoginStatusManager.getInstance().registerObserver(SplashActivity.class.getSimpleName(), new LoginStatusManager.LoginStatusObserver() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onLogin2() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                    return;
                }
                recordLoginResult(true, "");
                navigateAfterLogin(true, "jaldedor");
            }

            @Override
            public void onJaldedor() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                    return;
                }
                recordLoginResult(true, "");
                navigateAfterLogin(true, "jaldedor");
            }

            @Override
            public void openUrl(String channel) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f3a64c32", new Object[]{this, channel});
                    return;
                }
                recordLoginResult(true, "");
                if (!judgeSchemeJump("channel_operate", channel, null)) {
                    WindvaneRouter.launchBeeManagementActivity(SplashActivity.this.getHostFragmentActivity(), channel);
                }
            }

            @Override
            public void onSelectDomain(BaseListResponse response) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("10963b01", new Object[]{this, response});
                    return;
                }
                recordLoginResult(true, "");
                if (!judgeSchemeJump("login_choose_status", "", response)) {
                    AppRouter.launchNewChooseStatusActivity(SplashActivity.this.getHostFragmentActivity(), response, "splash");
                }
            }

            @Override
            public void onError3(String errorCode, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d9378d7c", new Object[]{this, errorCode, errorMsg});
                    return;
                }
                recordLoginResult(false, errorMsg);
                BizAppSlsUtil.uploadAppStartLoginResult(errorCode, errorMsg);
                showToast(errorMsg);
            }

            @Override
            public void onLogout2() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5889b6a", new Object[]{this});
                    return;
                }
            }

            @Override
            public void onCooperation() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("596b2eb", new Object[]{this});
                    return;
                }
                recordLoginResult(true, "");
                navigateAfterLogin(true, "cooperation");
            }

            @Override
            public void onPanguAppOperate() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
                    return;
                }
                recordLoginResult(true, "");
                navigateAfterLogin(true, "pangu_app_operate");
            }
        });
        // Marks the timing step before the controller's pre-create hook and the base onCreate run.
        StepTimeCalculator.step("BeforeSplashCreate");
        // Arms the one-shot window-ready notice handled in onWindowFocusChanged.
        pendingWindowFocusLogo = true;
        getController().onPreCreate();
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows an in-layout text banner rather than a system toast, posting to the UI thread so the
     * caller's thread does not matter.
     */
    private void showToast(String toast) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, toast});
            return;
        }

        runOnUiThread(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                if (toastView != null) {
                    // The banner is only filled when hidden, so a second message within the 2000
                    // ms display window is dropped instead of replacing the first.
                    if (toastView.getVisibility() == View.GONE) {
                        toastView.setVisibility(View.VISIBLE);
                        toastView.setText(toast);
                        toastView.postDelayed(new Runnable() {

                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null && ipChange instanceof IpChange) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                if (toastView != null) {
                                    toastView.setVisibility(View.GONE);
                                }
                            }
                        }, 2000);
                    }
                }
            }
        });
    }

    /**
     * Finishes the timing record on the first login result only; a positive useTime means one was
     * already stored. Example: startTime 0, checkpoint 3500 and result at 4500 give loginTime 1000
     * and useTime 4500. On success the record is committed and the pending timeout removed; on
     * failure only the message is kept and the timeout keeps running.
     */
    private void recordLoginResult(boolean loginStatus, String loginMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f31b0915", new Object[]{this, new Boolean(loginStatus), loginMsg});
            return;
        }
        if(startModel.getUseTime() > 0){
            return;
        }
        startModel.setLoginTime(System.currentTimeMillis() - startModel.getCurrentTime());
        startModel.setEndTime(System.currentTimeMillis());
        startModel.setUseTime(System.currentTimeMillis() - startModel.getStartTime());
        if (!loginStatus){
            startModel.setLoginMsg(loginMsg);
        }
        startModel.setLoginStatus(loginStatus);

        if(loginStatus){
            SplashOpenMonitor.commitNewStart(startModel);
            if (handler != null){
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Creates the handler on the calling thread's looper (the main thread when called from
     * onCreate) and posts a runnable for LOGIN_TIMEOUT_MILLIS later. When it fires with the
     * agreement accepted, the record is committed as a failed start and a login is forced; without
     * the agreement it does nothing.
     */
    public void scheduleLoginTimeout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        handler = new Handler();
        handler.postDelayed(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    return;
                }
                if (BizPrefUtils.isAppAgreementAgreed()) {
                    SplashOpenMonitor.commitNewStartFail(startModel);
                    XNLogin.forceLogin();
                }
            }
        }, LOGIN_TIMEOUT_MILLIS);
    }

    @Override
    public void postInit(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7924411d", new Object[]{this, savedInstanceState});
            return;
        }
        XNLog.d("postInit");
        if (BizPrefUtils.isAppAgreementAgreed()) {
            startModel.setAgreeTime(System.currentTimeMillis() - startModel.getStartTime());
            startModel.setCurrentTime(System.currentTimeMillis());
            super.postInit(savedInstanceState);
        } else {
            showAgreementDialog(savedInstanceState);
        }
    }

    /**
     * Builds the dialog once and reuses it, so its callback keeps the savedInstanceState from the
     * first call even when the dialog is shown again after a refusal.
     */
    private void showAgreementDialog(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4b668f6c", new Object[]{this, savedInstanceState});
            return;
        }

        if (agreementDialog == null) {
            agreementDialog = new AgreementDialogFragment();
            agreementDialog.setCallback(new AgreementDialogFragment.AgreementCallback() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onAgree() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        return;
                    }
                    // Consent is reported to the app service and stored before the base postInit
                    // runs; this path leaves agreeTime unset.
                    notifyAgreementSigned();
                    BizPrefUtils.setAppAgreementAgreed(true);
                    SplashActivity.super.postInit(savedInstanceState);
                }

                @Override
                public void onDisagree() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("57a83e9", new Object[]{this});
                        return;
                    }
                    showAgreementDeniedDialog(savedInstanceState);
                }
            });
        }
        agreementDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Offers two choices: the left button leaves the app and the right one reopens the agreement
     * dialog, so startup cannot go on without consent.
     */
    private void showAgreementDeniedDialog(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("47681e4b", new Object[]{this, savedInstanceState});
            return;
        }

        DialogHelper.showSelectAlertDialog(
            this,
            "您需要同意溪鸟用户协议与隐私政策才能使用溪鸟APP，请查看并同意协议。",
            null,
            "退出应用",
            "查看协议",
            R.color.text_main_color,
            R.color.app_action_color,
            false,
            false,
            new XNSelectAlertDialog.SelectListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onLeftSelect() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
                        return;
                    }
                    // Stores the refusal, finishes every activity in the stack and then kills the
                    // process.
                    BizPrefUtils.setAppAgreementAgreed(false);
                    ActivityStack.finishAll();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void onRightSelect() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("f523d6e0", new Object[]{this});
                        return;
                    }
                    showAgreementDialog(savedInstanceState);
                }
            }
        );
    }

    /**
     * The service lookup can return null, in which case the notice is skipped.
     */
    private void notifyAgreementSigned() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5dd2870", new Object[]{this});
            return;
        }

        IAppService appService = ServiceFactory.getService(IAppService.class);
        if (appService != null) {
            appService.onAgreementSigned();
        }
    }

    @Override
    public int getLayoutResource() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("65e5d3c8", new Object[]{this})).intValue();
        }

        return R.layout.activity_splash;
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f0728c39", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreateProcess(savedInstanceState);
        XNLog.d("onCreateProcess");
        regBizActionReceiver();
        skipCounter = 3;
        getController().init();
        GocService.start(getApplication());
        XNStatusBarUtils.getInstance().setTransparentStatusBar(this);
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }

        logoView = findViewById(R.id.iv_logo);
        splashBgView = findViewById(R.id.splash_bg);
        skipButton = findViewById(R.id.btn_skip);
        toastView = findViewById(R.id.tv_toast);
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(Object view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("63da96cc", new Object[]{this, view});
                    return;
                }

                skipClicked((View) view);
            }

            public void skipClicked(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("9501e36a", new Object[]{this, view});
                    return;
                }

                getController().markSplashTimeUp();
            }
        }, skipButton);
    }

    /**
     * Shared entry for the successful login routes. pagePassed blocks a second navigation, for
     * example after an ad click has already opened the main page; it is set before
     * judgeSchemeJump, so a callback that arrives while the web page is open is blocked too.
     * Example: "cooperation" with no scheme URL reaches the final else and opens the cooperation
     * home; with a URL it opens the web page and waits for onActivityResult.
     */
    public void navigateAfterLogin(boolean isLogin, String jumpPage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f7197a36", new Object[]{this, new Boolean(isLogin), jumpPage});
            return;
        }
        if (pagePassed.get()) {
            XNLog.e("XN_Splash", "pagePassed true intercepted!");
            return;
        }
        // Reports the success code "0" to the start-login log before routing.
        BizAppSlsUtil.uploadAppStartLoginResult("0", "");

        //清除登录方式缓存
        XNUser.getInstance().clearCachedLoginPhone();

        StepTimeCalculator.beginCalculate("main_ready");
        markPagePassed();
        if (!judgeSchemeJump(jumpPage, "", null)) {
            if ("jaldedor".equals(jumpPage)) {
                AppRouter.launchMainActivity(getApplication());
            } else if ("pangu_app_operate".equals(jumpPage)) {
                RouterDispatcher.jumpToPangu(getApplication());
            } else {
                UserRouter.launchCooperateHomeActivity(this);
            }
        }
    }

    /**
     * Asks the controller for a scheme URL taken from the launch intent. When one exists and
     * jumpPage is one of the four known names, it saves any data the later step needs, sets
     * webJumpStarted, opens the URL for a result and returns true. An empty URL or any other page
     * name returns false, and the caller routes directly.
     */
    public boolean judgeSchemeJump(String jumpPage, String channel, BaseListResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("3e3a1b19", new Object[]{this, jumpPage, channel, response});
        }
        XNLog.d("judgeSchemeJump");
        String url = getController().getSchemeUrl(getIntent());
        if (!TextUtils.isEmpty(url)) {
            if ("jaldedor".equals(jumpPage)) {
                webJumpStarted = true;
                WindvaneRouter.launchWebActivityForResult(this, url, REQUEST_JALDEDOR_WEB);
                return webJumpStarted;
            } else if ("cooperation".equals(jumpPage)) {
                webJumpStarted = true;
                WindvaneRouter.launchWebActivityForResult(this, url, REQUEST_COOPERATION_WEB);
                return webJumpStarted;
            } else if ("channel_operate".equals(jumpPage)) {
                pendingChannel = channel;
                webJumpStarted = true;
                WindvaneRouter.launchWebActivityForResult(this, url, REQUEST_CHANNEL_WEB);
                return webJumpStarted;
            } else if ("login_choose_status".equals(jumpPage)) {
                pendingChooseStatusResponse = response;
                webJumpStarted = true;
                WindvaneRouter.launchWebActivityForResult(this, url, REQUEST_LOGIN_CHOOSE_WEB);
                return webJumpStarted;
            }
        }
        return false;
    }

    @Override
    public void skipAd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }

        startModel.setAdTime(System.currentTimeMillis() - startModel.getCurrentTime());
        startModel.setCurrentTime(System.currentTimeMillis());
    }

    @Override
    public void navigateToHome() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }

        startModel.setWaitLoginInitTime(System.currentTimeMillis() - startModel.getCurrentTime());
        startModel.setLoginStartTime(System.currentTimeMillis());
        startModel.setCurrentTime(System.currentTimeMillis());
    }

    @Override
    public void showAdImage(AdImageModel model) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c6042b1f", new Object[]{this, model});
            return;
        }

        if (model != null) {
            String popImagePath = SplashCache.getSplashBitmapFromDisk(model.getPopImage());
            splashBgView.setVisibility(View.VISIBLE);
            if (FileUtil.isFileExist(popImagePath)) {
                ImageLoaderCompat.loadImage(splashBgView, popImagePath, R.color.transparent, R.color.transparent);
            } else {
                ImageLoaderCompat.loadImage(splashBgView, model.getPopImage(), R.color.transparent, R.color.transparent);
            }
            IAdsService adsService = ServiceFactory.getService(IAdsService.class);
            if (adsService != null) {
                adsService.reportAdsExpose(model.getUtLdArgs());
            }
            // adsService may be null here; handleAdClick checks it before reporting.
            RxViewUtil.setOnClickListener(view -> handleAdClick(model, adsService, view), splashBgView);
            splashBgView.postDelayed(this::updateSkipText, 500);
            splashBgView.postDelayed(this::startCountDown, 1500);
        } else {
            getController().markSplashTimeUp();
            skipButton.setVisibility(View.GONE);
            splashBgView.setVisibility(View.GONE);
        }
    }

    /**
     * Ignored when the ad has no link or navigation has already happened. The main page is
     * launched first, without animation, so the ad target opens on top of it: links starting with
     * http (https included) open a web page, links starting with xn go through the router's
     * redirect parser, and anything else is only logged and leaves navigation open.
     */
    private void handleAdClick(AdImageModel model, IAdsService adsService, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb31bf07", new Object[]{this, model, adsService, view});
            return;
        }

        final String url = model.getLinkURL();
        if (!TextUtils.isEmpty(url)) {
            if (pagePassed.get()) {
                return;
            }
            if (adsService != null) {
                adsService.reportAdsClick(model.getUtLdArgs());
            }
            if (url.startsWith("http")) {
                markPagePassed();
                AppRouter.launchMainWithoutAnimation(this);
                WindvaneRouter.launchWebActivity(this, url);
            } else if (url.startsWith("xn")) {
                markPagePassed();
                AppRouter.launchMainWithoutAnimation(this);
                RouterDispatcher.parseRedirectUrl(url);
            } else {
                XNLog.e("SplashActivity", "cannot parse url");
            }
        }
    }

    /**
     * Shows the current counter, normally 3 right after onCreateProcess, before the countdown
     * starts ticking.
     */
    private void updateSkipText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5eb3ff1", new Object[]{this});
            return;
        }

        skipButton.setVisibility(View.VISIBLE);
        skipButton.setText(String.format(Locale.CHINA, "跳过(%ds)", skipCounter));
    }

    /**
     * Runs 1500 ms after the ad appears; if the activity is already finishing, the controller is
     * told that time is up instead of a timer being started.
     */
    private void startCountDown() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f95772", new Object[]{this});
            return;
        }

        if (isFinishing()) {
            getController().markSplashTimeUp();
            return;
        }
        // 3000 ms in 1000 ms steps. Each tick lowers the static counter, so the label moves from 3
        // down toward 0, and the >= 0 check keeps a negative value off the button if the counter
        // was already low. onFinish stops the timer and ends the splash time through the
        // controller.
        countDownTimer = new CountDownTimer(3000, 1000) {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onTick(long millisUntilFinished) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("f6c2e881", new Object[]{this, new Long(millisUntilFinished)});
                    return;
                }

                decrementSkipCounter();
                if (getSkipCounter() >= 0) {
                    skipButton.setText(String.format(Locale.CHINA, "跳过(%ds)", getSkipCounter()));
                }
            }

            @Override
            public void onFinish() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("badeed9", new Object[]{this});
                    return;
                }

                cancel();
                getController().markSplashTimeUp();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void showPrivacyDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }

        finish();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2f87fc5e", new Object[]{this});
            return;
        }

        super.onPause();
        paused = true;
        StepTimeCalculator.clearStartTimeCalculate();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a5d6cd73", new Object[]{this});
            return;
        }

        super.onResume();
        if (webJumpStarted) {
            return;
        }
        if (paused) {
            //日常后台后再进入，清除标志
            pagePassed.set(false);
            getController().markSplashTimeUp();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88097302", new Object[]{this, new Boolean(hasFocus)});
            return;
        }

        super.onWindowFocusChanged(hasFocus);
        if (pendingWindowFocusLogo && hasFocus) {
            if (BizPrefUtils.isAppAgreementAgreed()) {
                pendingWindowFocusLogo = false;
                logoView.post(this::notifyWindowReady);
            }
        }
    }

    private void notifyWindowReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6239df5", new Object[]{this});
            return;
        }

        getController().onWindowReady();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
            return;
        }

        super.onDestroy();
        cancelCountDown();
        LoginStatusManager.getInstance().unRegisterObserver(SplashActivity.class.getSimpleName());
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Nulling the field makes repeated calls no-ops.
     */
    private void cancelCountDown() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6076ef3", new Object[]{this});
            return;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Set by both login navigation and ad clicks before they launch anything, so the other path is
     * stopped.
     */
    private void markPagePassed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6158674", new Object[]{this});
            return;
        }

        pagePassed.set(true);
    }

    @Override
    @NonNull
    public String[] getActions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String[]) ipChange.ipc$dispatch("4b068a1d", new Object[]{this});
        }

        return new String[]{"com.jaldedor.android.finishsplash"};
    }

    @Override
    public void onReceiveProcess(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("997dce8f", new Object[]{this, intent});
            return;
        }

        super.onReceiveProcess(intent);
        if ("com.jaldedor.android.finishsplash".equals(intent.getAction())) {
            showPrivacyDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("23e85742", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getController().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88afc63", new Object[]{this});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4af7346f", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_JALDEDOR_WEB) {
            AppRouter.launchMainActivity(getApplication());
        } else if (requestCode == REQUEST_COOPERATION_WEB) {
            UserRouter.launchCooperateHomeActivity(this);
        } else if (requestCode == REQUEST_CHANNEL_WEB) {
            if (!TextUtils.isEmpty(pendingChannel)) {
                WindvaneRouter.launchBeeManagementActivity(getHostFragmentActivity(), pendingChannel);
            }
        } else if (requestCode == REQUEST_LOGIN_CHOOSE_WEB) {
            if (pendingChooseStatusResponse != null) {
                AppRouter.launchNewChooseStatusActivity(getHostFragmentActivity(), pendingChooseStatusResponse, "");
            }
        }
    }

    @Override
    public FragmentActivity getHostFragmentActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (FragmentActivity) ipChange.ipc$dispatch("2601a7fc", new Object[]{this});
        }

        return this;
    }

    @Override
    public void startCountdown() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
    }
}
