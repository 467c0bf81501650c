/*
 * Runs the main screen's presenter logic on behalf of the attached IMainView. It loads remote
 * configuration and per-account flags into preferences, waits for a user session before checking
 * the user type, reports device information, and decides where a live-stream popup sits above the
 * bottom navigation. The constructor subscribes to app-wide and home-count events. init() starts
 * the startup chain, onResume() runs throttled background refreshes, and detachView() undoes the
 * registrations and clears the held subscriptions. Most network failures are dropped, so values
 * stored earlier stay in force. Most methods first offer their call to the static $ipChange hook
 * and skip their own body when the hook is set.
 */
package com.jaldedor.android.app.ui.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.taobao.tao.log.ITLogController;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogController;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.update.utils.CpuArchUtils;
import com.ut.device.UTDevice;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.data.HomeData;
import com.jaldedor.android.app.data.model.HomeMenuInfoModel;
import com.jaldedor.android.app.data.model.NavTabModel;
import com.jaldedor.android.app.data.model.ResultBooleanModel;
import com.jaldedor.android.app.data.model.TaskMessageUnreadModel;
import com.jaldedor.android.app.data.request.HomePageCountRequest;
import com.jaldedor.android.app.data.response.HomePageCountResponse;
import com.jaldedor.android.app.floater.AliPayAuthFloater;
import com.jaldedor.android.app.floater.HomePopImageAD;
import com.jaldedor.android.app.nav.XNNavigation;
import com.jaldedor.android.app.ui.controller.view.IMainView;
import com.jaldedor.android.app.util.BizAppSlsUtil;
import com.jaldedor.android.app.util.MessagePrefUtils;
import com.jaldedor.android.app.util.SplashCache;
import com.jaldedor.android.app.widget.LivePopWindow;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.rx.util.RxScheduler;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.comonApi.CommonData;
import com.jaldedor.android.common.data.model.ConfigDetailModel;
import com.jaldedor.android.common.data.mtop.MtopListener;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.listener.QueryRfidCallback;
import com.jaldedor.android.common.manager.HomeTypeChangeManager;
import com.jaldedor.android.common.message.MessageBody;
import com.jaldedor.android.common.message.MessageCenter;
import com.jaldedor.android.common.message.MessageListener;
import com.jaldedor.android.common.model.ConfigContentModel;
import com.jaldedor.android.common.net.model.AppUserInfoModel;
import com.jaldedor.android.common.nls.NlsAuthRequest;
import com.jaldedor.android.common.nls.NlsResponse;
import com.jaldedor.android.common.nls.tts.TtsBasicPlayer;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.priority.PriorityControl;
import com.jaldedor.android.common.service.IBluetoothService;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.service.IOperateService;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.IUserService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.AppUtils;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.DialogHelper;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.common.util.PreferencesUtils;
import com.jaldedor.android.common.util.PushUtils;
import com.jaldedor.android.common.xone.nrm.newwork.NetWorkReportUtil;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.model.AppModule;
import com.jaldedor.android.router.observer.AppObserver;
import com.jaldedor.android.router.observer.HomeChangeObserver;
import com.jaldedor.android.ui.widget.ControlFrameLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MainController extends BaseController<IMainView> {
    /**
     * Hook checked at the top of most methods. When it holds an IpChange, the call and its
     * arguments are passed to ipc$dispatch under a fixed key, and the method returns that result
     * instead of running its body. Each anonymous class below has its own field with the same
     * name.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Kept as fields so detachView() can unregister the same instances that the constructor
     * registered with AppModule.
     */
    private AppObserver appObserver;
    private HomeChangeObserver homeChangeObserver;

    /**
     * Starts at construction time, not zero. So refreshDeviceInfoIfStale() reports only once ten
     * minutes have passed since the controller was built; the startup report comes from
     * onUserTypeCompleted() instead.
     */
    private long lastDeviceInfoTime = System.currentTimeMillis();

    /**
     * Non-null while a popup instance exists. checkLivePopup() reuses it without a new live check,
     * and the dismiss listener and clearLivePopWindow() set it back to null.
     */
    private LivePopWindow livePopWindow;
    /**
     * True while a HomeData.checkOnLive() request is pending, so repeated checkLivePopup() calls
     * do not start a second request; both result handlers reset it.
     */
    private boolean liveCheckInProgress;

    /**
     * Holds the subscriptions that are not wrapped in a NetworkObserver: the splash cache, the
     * init() session chain and refreshAccountInfo(). detachView() clears it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private static final String TAG = "MainController";
    /**
     * Static, so every MainController instance shares it. Each constructor overwrites it with the
     * current login phone, and onAccountChanged() compares against it before updating it.
     */
    private static String cachedLoginPhone;

    /**
     * Only the listener from the latest registerJoinCloudListener() call is kept here, and
     * unregisterMessageListener() removes just that one.
     */
    private MessageListener messageListener;
    /**
     * Last key accepted by showAccountBalanceTipsOnChange(), so the balance tips appear once per
     * distinct key.
     */
    private String lastBalanceTipKey;

    /**
     * Starts at zero, so the first registerDeviceIfDue() after construction always passes the
     * one-minute check.
     */
    private long lastDeviceRegisterTime;

    public MainController() {
        super();
        // Seeded with the phone at construction so a later onAccountChanged() can tell whether the
        // login phone changed.
        cachedLoginPhone = XNLogin.getLoginPhone();

        // App events carry a string that is shown as a tip and then reused as the union code for
        // reloading tabs and union-code-dependent settings; orderId is not read.
        appObserver = new AppObserver() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAppEvent(String event, String orderId) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("d9378d7c", new Object[]{this, event, orderId});
                    return;
                }
                if (getView() != null) {
                    getView().showTipMessage(event);
                }
                MainController.this.onNavTabUnionCode(event);
                // Every app event reloads the new-customer contact type, the third-party
                // collection switches and the station flags for the current union code.
                MainController.this.requestNewCustomerConcatType();
                MainController.this.loadThirdCollectConfig();
                MainController.this.queryStationStatus();
            }
        };
        // Pairs with the unregister in detachView(); a controller that is never detached stays
        // registered.
        AppModule.registerObserver(appObserver);

        // Forwards each home count straight to the view as its unread count; nothing is stored
        // here.
        homeChangeObserver = new HomeChangeObserver() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onHomeChanged(int count) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a821939b", new Object[]{this, count});
                    return;
                }
                if (getView() != null) {
                    getView().showUnreadCount(count);
                }
            }
        };
        AppModule.registerHomeObserver(homeChangeObserver);

        // The splash caching call may return null, so only a real Disposable is tracked for
        // clearing on detach.
        Disposable disposable = SplashCache.cacheSplashAd();
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Reads two per-union-code switches: the printer switch through loadPrinterConfig(), and here
     * whether third-party collection is allowed. With no union code neither request is made, so
     * both preferences keep their old values.
     */
    private void loadThirdCollectConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("63fccf7", new Object[]{this});
            return;
        }
        final String unionCode = XNUser.getInstance().getUnionCode();
        if (TextUtils.isEmpty(unionCode)) {
            return;
        }
        loadPrinterConfig(unionCode);
        CommonData.queryConfigDetail("smart_outbound_external_system_operate", unionCode)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<ConfigDetailModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<ConfigDetailModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        // The switch is written only when the config is active (status 1) and
                        // carries a grey value; any other successful response leaves the stored
                        // preference as it was.
                        if (response != null && response.isSuccess()) {
                            final ConfigDetailModel configDetail = response.getData();
                            if (configDetail != null) {
                                Integer status = configDetail.getStatus();
                                if (status != null && status == 1) {
                                    Boolean grey = configDetail.getGrey();
                                    if (grey != null) {
                                        BizPrefUtils.setThirdCollectAllowed(grey);
                                    }
                                }
                            }
                            // This reads the stored preference, so it can act on a value saved by
                            // an earlier call when this response did not update it. When
                            // collection is not allowed and the scan panel is on screen, the panel
                            // is replaced by the QUICK_BAR light float window.
                            if (!BizPrefUtils.isThirdCollectAllowed()) {
                                IThirdCollectService service = ServiceFactory.getService(IThirdCollectService.class);
                                if (service != null && service.isShowingScanPanelWindow()) {
                                    service.showLightFloatWindow(FloatWindowType.QUICK_BAR);
                                }
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        // Errors are dropped, leaving the stored collection switch unchanged.
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                            return;
                        }
                    }
                });
    }

    /**
     * Uses the same rule as the collection switch. The printer switch changes only for a
     * successful, active (status 1) config with a non-null grey value; errors and other responses
     * leave it untouched.
     */
    private void loadPrinterConfig(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("88097eb4", new Object[]{this, unionCode});
            return;
        }
        CommonData.queryConfigDetail("third_collect_support_printer", unionCode)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<ConfigDetailModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<ConfigDetailModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            final ConfigDetailModel configDetail = response.getData();
                            if (configDetail != null) {
                                Integer status = configDetail.getStatus();
                                if (status != null && status == 1) {
                                    Boolean grey = configDetail.getGrey();
                                    if (grey != null) {
                                        BizPrefUtils.setOrdinaryThirdCollectPrinterAllowed(grey);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                            return;
                        }
                    }
                });
    }

    /**
     * Delegates to IOperateService when it is available; without the service the call does
     * nothing.
     */
    private void requestNewCustomerConcatType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("64de478", new Object[]{this});
            return;
        }
        IOperateService operateService = ServiceFactory.getService(IOperateService.class);
        if (operateService != null) {
            operateService.requestNewCustomerConcatType();
        }
    }

    /**
     * Startup entry point. The home config, collection config and station loads and the TTS setup
     * start at once. An observable chain then waits for a user session before checking the user
     * type and running the post-login tasks in onUserTypeCompleted().
     */
    public void init() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        loadHomeConfig();

        loadThirdCollectConfig();

        queryStationStatus();

        initTtsPlayer();

        // Each attempt waits 50 ms and then calls checkSession(). An empty session raises an error
        // that retryWhen hands to RetryWithDelay(10, 50), which decides whether to subscribe
        // again; every new subscription repeats the 50 ms delay. If retrying stops,
        // onUserTypeError() logs and onUserTypeCompleted() never runs, so the floaters, device
        // report, Agoo binding and push binding are skipped.
        Disposable disposable =
                Observable.just(Boolean.TRUE)
                        .compose(RxScheduler._io_io_o())
                        .compose(bindUntilDestroy())
                        .delay(50, TimeUnit.MILLISECONDS)
                        .flatMap(flag -> checkSession(flag))
                        .retryWhen(new RetryWithDelay(10, 50))
                        .subscribe(success -> onUserTypeChecked(success), throwable -> onUserTypeError(throwable),
                                () -> onUserTypeCompleted());
        // Added to disposables so detachView() can cancel a chain that is still waiting or
        // retrying.
        disposables.add(disposable);
    }

    /**
     * Emits TRUE when a user session string exists and fails with IllegalAccessException when it
     * is empty; that failure drives the retry in init().
     */
    private static ObservableSource<Boolean> checkSession(Boolean flag) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ObservableSource<Boolean>) ipChange.ipc$dispatch(
                    "efabb39d", new Object[]{flag});
        }
        if (TextUtils.isEmpty(XNLogin.getUserSession())) {
            return Observable.error(new IllegalAccessException());
        }
        return Observable.just(Boolean.TRUE);
    }

    /**
     * checkSession() only ever emits TRUE, so each time this runs it starts checkUserType().
     */
    private void onUserTypeChecked(Boolean success) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "b66488c4", new Object[]{this, success});
            return;
        }
        XNLog.e(TAG, ">>>>>Main Check User Type Success!");
        if (success) {
            checkUserType();
        }
    }

    private static void onUserTypeError(Throwable throwable) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "fd742bac", new Object[]{throwable});
            return;
        }
        XNLog.e(TAG, ">>>>>Main Check User Type error Happened!");
    }

    /**
     * Runs only after the session check emitted, because an error ends the chain without
     * completion. It queues the popups first, then sends the device report, binds the Agoo device
     * and binds the push user id.
     */
    private void onUserTypeCompleted() throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch(
                    "3eff1cd", new Object[]{this});
            return;
        }
        XNLog.e(TAG, ">>>>>Main Check User Type OnComplete!");
        showAliPayAuth();
        reportDeviceInfo();
        registerAgooDevice();
        PushUtils.binUserId(XNLogin.getUserId());
    }

    /**
     * Requests the single config key for the new home layout and passes a non-empty result to
     * HomeTypeChangeManager. Unlike most requests here it is not composed with bindUntilDestroy().
     * An empty list or an error leaves the home type as it was.
     */
    public void loadHomeConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }
        Map<String, Object> params = new HashMap<>();
        ArrayList<String> keyList = new ArrayList<>();
        keyList.add("xn_app_new_home_config");
        params.put("keyList", keyList);
        CommonData.queryConfigContent(params)
                .subscribe(new NetworkObserver<BaseResponse<List<ConfigContentModel>>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<List<ConfigContentModel>> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        // Both a null data list and an empty list are skipped, so the manager only
                        // ever sees at least one config entry.
                        if (response != null && response.data != null && response.data.size() > 0) {
                            HomeTypeChangeManager.getInstance()
                                    .handleUserIdConfig(response);
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                            return;
                        }
                    }
                });
    }

    /**
     * Reads two independent flags for the current union code: whether the RFID light station is
     * on, and whether the site is in the upgrade white list. The union code is passed even when
     * empty. Both calls are skipped when IIoTService is missing.
     */
    public void queryStationStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("596b2eb", new Object[]{this});
            return;
        }
        String unionCode = XNUser.getInstance().getUnionCode();
        IIoTService ioTService = ServiceFactory.getService(IIoTService.class);
        if (ioTService != null) {
            ioTService.queryLightStation(unionCode).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<Boolean> response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                        return;
                    }
                    // Stored only for a successful response with a value; an error or null data
                    // keeps the previous RFID flag.
                    if (response != null && response.isSuccess() && response.data != null) {
                        BizPrefUtils.setRfidOpened(response.data.booleanValue());
                    }
                }

                @Override
                public void handleError(Throwable t) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                        return;
                    }
                }
            });
            ioTService.queryUpgradeWhiteList(unionCode).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse<Boolean> response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                        return;
                    }
                    // Uses the same rule as the RFID flag: only a successful non-null value
                    // replaces the stored white-list flag.
                    if (response != null && response.isSuccess() && response.data != null) {
                        BizPrefUtils.setInUpgradeWhiteList(response.data.booleanValue());
                    }
                }

                @Override
                public void handleError(Throwable t) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                        return;
                    }
                }
            });
        }
    }

    /**
     * Initialises the shared TTS player with the host activity when one is attached, otherwise
     * with the fallback context. It also gives the player a callback that requests credentials at
     * the asked level through playTtsAuth().
     */
    public void initTtsPlayer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4ca6c", new Object[]{this});
            return;
        }
        TtsBasicPlayer.getInstance().init(getActivityContext(), type -> playTtsAuth(type));
    }

    /**
     * Fetches NLS credentials over MTOP and reports the outcome to TtsBasicPlayer, passing back
     * the same level the player asked for.
     */
    private void playTtsAuth(final int level) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a9d66c3a", new Object[]{this, level});
            return;
        }
        XnMtopImpl.requestMtop(0, new NlsAuthRequest(),
                new MtopListener<NlsResponse>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleResult(NlsResponse nlsResponse) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("ca18651a", new Object[]{this, nlsResponse});
                            return;
                        }
                        // A response without a model reports nothing, so in that case the player
                        // receives neither a success nor a failure.
                        if (nlsResponse != null && nlsResponse.getData() != null && nlsResponse.getData().getModel() != null) {
                            TtsBasicPlayer.getInstance().onOssAuthResult(true, nlsResponse.getData().getModel(), "", level);
                        }
                    }

                    @Override
                    public void handleError(AsynEventException asynEventException) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("4750b6cb", new Object[]{this, asynEventException});
                            return;
                        }
                        // Failures are reported with no model and the exception message prefixed
                        // by "e: "; a message of "timeout" becomes "e: timeout".
                        TtsBasicPlayer.getInstance().onOssAuthResult(false, null, "e: " + asynEventException.getMessage(), level);
                    }
                }
        );
    }

    /**
     * Queues the AliPay authorisation floater with PriorityControl and then the home pop image.
     * PriorityControl decides when each one appears, and detachView() releases it.
     */
    private void showAliPayAuth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("65bfbf9", new Object[]{this});
            return;
        }
        FragmentActivity hostFragmentActivity = getView().getHostFragmentActivity();
        AliPayAuthFloater aliPayAuthFloater = new AliPayAuthFloater(hostFragmentActivity);
        PriorityControl.add(aliPayAuthFloater);
        showHomePopImage();
    }

    private void showHomePopImage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("66a137a", new Object[]{this});
            return;
        }
        // The pop image needs a live host activity, so nothing is queued when the view is gone or
        // the activity is finishing.
        if (getView() == null) {
            return;
        }
        FragmentActivity hostFragmentActivity = getView().getHostFragmentActivity();
        if (hostFragmentActivity == null || hostFragmentActivity.isFinishing()) {
            return;
        }
        ControlFrameLayout layout = getView().getControlFrame();
        HomePopImageAD popImageAD = new HomePopImageAD(layout);
        PriorityControl.add(popImageAD);
    }

    /**
     * Looks up an RFID through IOperateService. A successful query shows the returned text as a
     * warning; a failed one opens it as a page. Without the service nothing happens.
     */
    public void loadRfid(final String rfid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, rfid});
            return;
        }
        IOperateService operateService = ServiceFactory.getService(IOperateService.class);
        if (operateService != null) {
            operateService.queryRfid(rfid, new QueryRfidCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onQuerySuccess(String rfidData) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("f3a64c32", new Object[]{this, rfidData});
                        return;
                    }
                    if (getView() != null) {
                        getView().showWarning(rfidData);
                    }
                }

                @Override
                public void onQueryFailure(String rfidData) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3dd7e573", new Object[]{this, rfidData});
                        return;
                    }
                    if (getView() != null) {
                        getView().openPage(rfidData);
                    }
                }
            });
        }
    }

    /**
     * Shows the balance tips once per distinct key; an empty key or a repeat of the last key is
     * ignored. For keys "a", "a", "b" the tips are shown twice. The key is recorded before the
     * service lookup, so it counts as used even when IUserService is missing.
     */
    public void showAccountBalanceTipsOnChange(Activity activity, View parent, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b368d8a2", new Object[]{this, activity, parent, key});
            return;
        }
        if (TextUtils.isEmpty(key) || key.equals(lastBalanceTipKey)) {
            return;
        }
        lastBalanceTipKey = key;
        showAccountBalanceTips(activity, parent);
    }

    private void showAccountBalanceTips(Activity activity, View parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("628634d8", new Object[]{this, activity, parent});
            return;
        }
        IUserService userService = ServiceFactory.getService(IUserService.class);
        if (userService != null) {
            userService.showAccountBalanceTipsPw(activity, parent);
        }
    }

    /**
     * Loads the navigation tabs for a non-empty union code and clears them by passing null for an
     * empty one; with no attached view nothing happens.
     */
    public void onNavTabUnionCode(String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3dd7e573", new Object[]{this, unionCode});
            return;
        }
        if (getView() == null) {
            return;
        }
        if (!TextUtils.isEmpty(unionCode)) {
            fetchNavTabs(unionCode);
        } else {
            getView().showNavTabs((List) null);
        }
    }

    private void fetchNavTabs(final String unionCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d23b17f5", new Object[]{this, unionCode});
            return;
        }
        // checkNavTabResponse() turns a null or empty tab list into an error, so retryWhen with
        // RetryWithDelay(20, 100) can request the list again. If retrying stops, handleError shows
        // null tabs.
        HomeData.getNavTabList(unionCode)
                .compose(bindUntilDestroy())
                .map(response -> checkNavTabResponse(response))
                .retryWhen(new RetryWithDelay(20, 100))
                .subscribe(new NetworkObserver<BaseListResponse<NavTabModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseListResponse<NavTabModel> navTabListResponse) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("10963b01", new Object[]{this, navTabListResponse});
                            return;
                        }
                        LogUtils.d(TAG, "getNavTabList onSuccess...");
                        // Tabs are shown first, then the same list is scanned to place the live
                        // popup over the message tab.
                        getView().showNavTabs(navTabListResponse.getData());
                        checkLivePopup(navTabListResponse.data);
                    }

                    @Override
                    public void handleError(Throwable t) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                            return;
                        }
                        LogUtils.d(TAG, "getNavTabList onFailure...");
                        getView().showNavTabs((List) null);
                    }
                });
    }

    /**
     * Passes through only a response with a non-empty tab list. Anything else throws
     * IllegalStateException, which triggers the retry in fetchNavTabs().
     */
    private static BaseListResponse<NavTabModel> checkNavTabResponse(BaseListResponse<NavTabModel> response) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (BaseListResponse<NavTabModel>) ipChange.ipc$dispatch(
                    "e26d304e", new Object[]{response});
        }
        if (response == null) {
            throw new IllegalStateException();
        }
        List<NavTabModel> data = response.getData();
        if (data != null && !data.isEmpty()) {
            return response;
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Counts the shown tabs and finds the shown message tab. If there is one and
     * computeLivePosition() maps the layout to a slot, it either moves an existing popup there or
     * asks the server whether a live stream is on before creating one.
     */
    public void checkLivePopup(List<NavTabModel> navTabs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c7052959", new Object[]{this, navTabs});
            return;
        }
        if (navTabs == null || navTabs.size() < 1) {
            return;
        }
        int position = -1;
        int count = 0;
        // position ends at the last index whose tab is shown and carries the message tab's code.
        // count includes every shown tab, the message tab among them.
        for (int i = 0; i < navTabs.size(); i++) {
            if (navTabs.get(i).isShown()) {
                count++;
            }
            if (XNNavigation.NAV_MESSAGE.getUniqueCode().equals(navTabs.get(i).getUnionCode()) && navTabs.get(i).isShown()) {
                position = i;
            }
        }
        if (position != -1) {
            int livePos = computeLivePosition(position, count, navTabs);
            if (livePos == -1) {
                return;
            }
            // An existing popup is moved to the new slot without another server check.
            if (this.livePopWindow != null) {
                showLivePopWindow(livePos);
                return;
            }
            if (liveCheckInProgress) {
                return;
            }
            // Set before the request so that a call arriving while it is pending returns at the
            // check above.
            liveCheckInProgress = true;
            HomeData.checkOnLive().compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleNext(BaseResponse response) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                        return;
                    }
                    liveCheckInProgress = false;
                    // The popup appears only when data is exactly true; false, null data or a null
                    // response just clear the in-progress flag.
                    if (response != null && response.data != null && (boolean) response.data) {
                        showLivePopWindow(livePos);
                    }
                }

                @Override
                public void handleError(Throwable t) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                        return;
                    }
                    liveCheckInProgress = false;
                }
            });
        }
    }

    /**
     * Maps the shown-tab layout to a popup slot: 1 left, 2 centre, 3 right, -1 none. Three or five
     * shown tabs give the centre. Four give 3 when the tab just before the message tab is shown
     * and 1 otherwise, or -1 when the message tab is first. Other counts give -1. Example: four
     * shown tabs with the message tab at index 1 and index 0 shown gives slot 3.
     */
    private int computeLivePosition(int messagePos, int count, List<NavTabModel> navTabs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("32d14fac", new Object[]{this, messagePos, count, navTabs})).intValue();
        }
        int livePos = -1;
        if (count == 3) {
            livePos = 2;
        } else if (count == 4) {
            if (messagePos < 1) {
                return livePos;
            }
            livePos = navTabs.get(messagePos - 1).isShown() ? 3 : 1;
        } else if (count == 5) {
            livePos = 2;
        }
        return livePos;
    }

    /**
     * Creates the popup on first use, anchors it to the bottom navigation view and places it
     * according to the slot.
     */
    private void showLivePopWindow(int livePos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, livePos});
            return;
        }
        if (livePopWindow == null) {
            livePopWindow = new LivePopWindow(getView().getHostFragmentActivity());
            livePopWindow.setListener(new LivePopWindow.LivePopDismissListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onDismiss() {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("56c6c68", new Object[]{this});
                        return;
                    }
                    // Dropping the reference on dismiss makes the next checkLivePopup() go back
                    // through the server live check.
                    livePopWindow = null;
                }
            });
        }
        // Slot 1 sits bottom-left and slot 3 bottom-right, each shifted by a quarter of the screen
        // width; slot 2 is centred with no shift. On a 1080-pixel-wide screen the shift is 270
        // pixels.
        int gravity = -1;
        int offsetX = 0;
        if (livePos == 1) {
            gravity = Gravity.BOTTOM | Gravity.LEFT;
            offsetX = XNSizeUtil.getScreenWidth() / 4;
        } else if (livePos == 2) {
            gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (livePos == 3) {
            gravity = Gravity.BOTTOM | Gravity.RIGHT;
            offsetX = XNSizeUtil.getScreenWidth() / 4;
        }
        // The vertical offset is 44 dp converted to pixels plus the host activity's status bar
        // height.
        livePopWindow.showAtLocation((View) getView().getHostFragmentActivity().findViewById(R.id.nav_view), gravity, offsetX, XNSizeUtil.getFitPxFromDp(44.0F) + XNStatusBarUtils.getStatusBarHeight(getView().getHostFragmentActivity()));
    }

    /**
     * Handles an account change. Cached account data is refreshed only when the login phone
     * differs from the cached one. The user type is always rechecked, the main tabs rebuilt and
     * Agoo and push rebound for the current user.
     */
    public void onAccountChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5b2e1ed", new Object[]{this});
            return;
        }
        XNLog.d("checkAccountChanged");
        String newLoginPhone = XNLogin.getLoginPhone();

        if (!TextUtils.equals(newLoginPhone, cachedLoginPhone)) {
            refreshAccountInfo();
        }

        checkUserType();
        getView().refreshMainTabs();
        registerAgooDevice();
        PushUtils.binUserId(XNLogin.getUserId());
        // Updated last so the comparison above still sees the phone from before this change.
        cachedLoginPhone = newLoginPhone;
    }

    /**
     * Clears the cached login phone and reads it again on the io scheduler, then sends a device
     * report; errors go to ignoreError().
     */
    @SuppressLint("CheckResult")
    private void refreshAccountInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6782afb", new Object[]{this});
            return;
        }
        Disposable disposable = Single.just(Boolean.TRUE).compose(bindUntilDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(flag -> clearCacheAndGetLoginPhone(flag))
                .subscribe(s -> onLoginPhoneRefreshed(s), t -> ignoreError(t));
        disposables.add(disposable);
    }

    private static String clearCacheAndGetLoginPhone(Boolean flag) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch(
                    "1a87615b", new Object[]{flag});
        }
        // Clearing first makes getUserLoginPhone() fetch a fresh value instead of the cached one
        // for the previous account.
        XNUser.getInstance().clearCachedLoginPhone();
        return XNUser.getInstance().getUserLoginPhone();
    }

    /**
     * The refreshed phone is not read here; the callback's only effect is a device report sent
     * after the cache was cleared.
     */
    private void onLoginPhoneRefreshed(String newLoginPhone) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1c6cb136", new Object[]{this, newLoginPhone});
            return;
        }
        reportDeviceInfo();
    }

    /**
     * Refreshes the user nick, then sends one SLS record with the app version, build properties,
     * device serial and CPU data.
     */
    private void reportDeviceInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6ccb801", new Object[]{this});
            return;
        }
        XNUser.getInstance().updateUserNick();
        String versionName = XNLogin.Config.appVersion;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appVersion", versionName);
            jsonObject.put("manufacturer", Build.MANUFACTURER);
            jsonObject.put("device", Build.DEVICE);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("osVersion", Build.VERSION.RELEASE);
            jsonObject.put("deviceSn", AppUtils.getDeviceSn());
            jsonObject.put("cpuArch", CpuArchUtils.getCpuArch());
            String[] cpuInfo = AppUtils.getCPUinfo();
            // support_v7a and support_v8a are substring checks on the joined CPU list, so
            // ["arm64-v8a", "armeabi-v7a"] sets both to true. When the CPU list is null these
            // three keys are left out.
            if (cpuInfo != null) {
                String cpuInfoStr = Arrays.toString(cpuInfo);
                jsonObject.put("cpuInfo", cpuInfoStr);
                jsonObject.put("support_v7a", cpuInfoStr.contains("armeabi-v7a"));
                jsonObject.put("support_v8a", cpuInfoStr.contains("arm64-v8a"));
            }
        }catch(Throwable ignore){

        }
        // A failure while filling the object stops further keys from being added, but the record
        // is still sent with the keys added before it.
        XNLog.sls("deviceInfo", "设备信息", jsonObject);
    }

    /**
     * Returns the host activity when a view with one is attached, and otherwise
     * ContextUtil.getContext().
     */
    private Context getActivityContext() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("4b978340", new Object[]{this});
        }
        if (getView() == null) {
            return ContextUtil.getContext();
        }
        FragmentActivity activity = getView().getHostFragmentActivity();
        if (activity != null) {
            return activity;
        }
        return ContextUtil.getContext();
    }

    /**
     * Asks the server whether the user is new and passes the answer to the view; a response
     * without user info, or an error, counts as not new.
     */
    public void checkUserType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c0f96e", new Object[]{this});
            return;
        }
        HomeData.checkUserType()
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<HomeMenuInfoModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<HomeMenuInfoModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        LogUtils.d(TAG,
                                "checkUserType onSuccess date : " + response.toString());
                        HomeMenuInfoModel data = response.getData();
                        boolean isNewUser = false;
                        if (data != null && data.appUserInfoDTO != null) {
                            AppUserInfoModel userInfo = data.appUserInfoDTO;
                            // Only getIsNewUser() equal to 1 marks a new user, and the SLS record
                            // is sent only when user info was present.
                            isNewUser = userInfo.getIsNewUser() == 1;
                            //上报是否是新用户
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("uniCode", XNUser.getInstance().getUnionCode());
                                jsonObject.put("isNewUser", String.valueOf(isNewUser));
                                jsonObject.put("cnAccountId", XNLogin.getCNAccountId());
                                jsonObject.put("cnEmployeeId", XNLogin.getCnEmployeeId());
                                XNLog.sls("checkUserType", "新用户注册角色", jsonObject);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Called for every response, so a response without user info resets the
                        // flag to false.
                        getView().updateFlagState(isNewUser);
                    }

                    @Override
                    public void handleError(Throwable t) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                            return;
                        }
                        LogUtils.i(TAG, "checkUserType onError :" + t.getMessage());
                        getView().updateFlagState(false);
                    }
                });
    }

    /**
     * Runs on every resume. The two throttled tasks run first. TLog is then switched out of debug
     * mode and, when its controller is a TLogController, set to level I.
     */
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5cf10ef", new Object[]{this});
            return;
        }
        refreshDeviceInfoIfStale();
        registerDeviceIfDue();
        TLogInitializer tLogInitializer = TLogInitializer.getInstance();
        tLogInitializer.setDebugMode(false);
        ITLogController iLogController = TLogInitializer.getTLogControler();
        if (iLogController instanceof TLogController) {
            TLogController tLogController = (TLogController)iLogController;
            tLogController.setLogLevel(LogLevel.I);
        }
    }

    /**
     * Registers the device with the third-party collection service at most once a minute. The
     * timestamp moves even when the service is missing or PDA support is off, so the next attempt
     * still waits a minute. Example: resumes at 0 s, 30 s and 61 s after construction register at
     * 0 s and 61 s.
     */
    private void registerDeviceIfDue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3b793c9", new Object[]{this});
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastDeviceRegisterTime > 60 * 1000) {
            IThirdCollectService service = ServiceFactory.getService(IThirdCollectService.class);
            if (service != null && BizPrefUtils.isSupportThirdCollectPda()) {
                service.registerDevice();
            }
            lastDeviceRegisterTime = System.currentTimeMillis();
        }
    }

    /**
     * Reads the top running task and treats more than one activity in it as abnormal, logging and
     * uploading a dump of the activity records; a single activity is logged as normal. If the task
     * list cannot be read, nothing is logged.
     */
    public void checkActivityStack(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9e1d6460", new Object[]{this, context});
            return;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取ActivityManager运行的Task列表
        List<ActivityManager.RunningTaskInfo> alltasks = null;
        if (activityManager != null) {
            try {
                // getRunningTasks can throw, in which case the list stays null and the check below
                // is skipped.
                alltasks = activityManager.getRunningTasks(1);
            } catch (Exception ignore) {
            }
        }
        if (alltasks != null && alltasks.size() > 0) {
            //获取task栈顶的activity的task信息
            ActivityManager.RunningTaskInfo runningTaskInfo = alltasks.get(0);
            if (runningTaskInfo.numActivities > 1) {
                String stack = getActivityStackDump();
                XNLog.i("XN_ActivityStack", "Activity栈大小异常，当前栈大小 = " + runningTaskInfo.numActivities + ",Stack = " + stack);
                BizAppSlsUtil.uploadActivityStackAbnormal(stack);
            } else {
                XNLog.i("XN_ActivityStack", "Activity栈大小正常");
            }
        }
    }

    /**
     * Reads the framework's ActivityThread fields through reflection to build a text list of the
     * current activities and whether each is paused. Each entry is inserted at the front, so the
     * list comes out in reverse of the map's iteration order, such as "[DetailActivity paused:
     * false, MainActivity paused: true]". Any reflection failure returns "[]".
     */
    private String getActivityStackDump() {
        try {
            // 通过反射拿到ActivityThread及其中维护的mActivities
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method m = activityThreadClass.getMethod("currentActivityThread");
            Object currentActivityThread = m.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(currentActivityThread);

            // 通过反射依次拿到Activity的名字和paused状态，并拼接成字符串
            List<String> activitiesStacksStatus = new ArrayList<>();
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                boolean paused = pausedField.getBoolean(activityRecord);
                Field activityField = activityRecordClass.getDeclaredField("activity");
                activityField.setAccessible(true);
                Object activity = activityField.get(activityRecord);
                // Inserting at index 0 puts the record seen last during iteration first in the
                // result.
                activitiesStacksStatus.add(0, activity.getClass().getSimpleName() + " paused: " + paused);
            }

            String stackString = activitiesStacksStatus.toString();
            XNLog.e("XN_ActivityStack", stackString);
            return stackString;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    /**
     * Undoes the constructor's setup. The base detach runs first, then held subscriptions are
     * cleared, both AppModule observers are unregistered, queued PriorityControl items are
     * released and any loading dialog is dismissed. The MessageCenter listener is handled
     * separately by unregisterMessageListener().
     */
    @Override
    public void detachView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }
        super.detachView();
        if (disposables != null) {
            // clear() disposes every held subscription and leaves the container usable, so a later
            // init() can add new ones.
            disposables.clear();
        }
        if (appObserver != null) {
            AppModule.unregisterObserver(appObserver);
        }
        if (homeChangeObserver != null) {
            AppModule.unRegisterHomerObserver(homeChangeObserver);
        }
        PriorityControl.release();
        DialogHelper.dismissLoading();
    }

    /**
     * Binds the device's UT id to the current login phone on the server; the handlers do not act
     * on the result or on errors.
     */
    private void registerAgooDevice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3d3c2cb", new Object[]{this});
            return;
        }
        String utDid = UTDevice.getUtdid(ContextUtil.getContext());
        String phone = XNUser.getInstance().getUserLoginPhone();

        HomeData.agooDeviceBinding(utDid, phone)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse<ResultBooleanModel>>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse<ResultBooleanModel> response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                        }
                    }
                });
    }

    /**
     * Loads the unread task-message count through MTOP or HTTP, depending on the Orange switch,
     * and shows it on the view. A successful load may also report network success. Errors are
     * dropped on both paths.
     */
    public void loadHomeCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5dd2870", new Object[]{this});
            return;
        }
        // On the MTOP path, a null or zero employee id or a zero account id ends the call after an
        // SLS report, so no count is requested.
        if (OrangeConfigHelper.isUseMTop()) {
            //没有员工id，
            if (XNLogin.getCnEmployeeId() == null || XNLogin.getCnEmployeeId() == 0 || XNLogin.getCNAccountId() == 0) {
                //上报sls
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uniCode", XNUser.getInstance().getUnionCode());
                    XNLog.sls("HomePageCountRequest", "消息触达MTOP请求异常", jsonObject);
                } catch (JSONException e) {
                }
                return;
            }
            HomePageCountRequest request = new HomePageCountRequest();
            request.setType("0");
            XnMtopImpl.requestMtop(0, request,
                    new MtopListener<HomePageCountResponse>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void handleResult(HomePageCountResponse response) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("6fef1e33", new Object[]{this, response});
                                return;
                            }
                            // The count is read from the nested data of the MTOP response; a
                            // response lacking it updates nothing.
                            if (response != null && response.getData() != null && response.getData().getData() != null) {
                                getView().showUnreadTaskMessage(response.getData().getData());
                                if (NetWorkReportUtil.getInstance().isNeedReportSuccess()) {
                                    NetWorkReportUtil.getInstance().reportNetWorkSuccess();
                                }
                            }
                        }

                        @Override
                        public void handleError(AsynEventException asynEventException) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("4750b6cb", new Object[]{this, asynEventException});
                            }
                        }
                    }
            );
        } else {
            HomeData.getTaskMessageUnread()
                    .compose(bindUntilDestroy())
                    .subscribe(new NetworkObserver<BaseResponse<TaskMessageUnreadModel>>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void handleNext(BaseResponse<TaskMessageUnreadModel> response) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                                return;
                            }
                            // The HTTP path passes the data on whenever the response is marked
                            // successful, even when that data is null.
                            if (response != null && response.success) {
                                getView().showUnreadTaskMessage(response.getData());
                                if (NetWorkReportUtil.getInstance().isNeedReportSuccess()) {
                                    NetWorkReportUtil.getInstance().reportNetWorkSuccess();
                                }
                            }
                        }

                        @Override
                        public void handleError(Throwable t) {
                            IpChange ipChange = $ipChange;
                            if (ipChange instanceof IpChange) {
                                ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                                return;
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the profit red-flag state. The silent argument is sent with the request and also
     * makes this handler ignore the result. Otherwise a Boolean true lights the flag on the view
     * and marks the profit tab as not yet exposed, a Boolean false marks it exposed, and data of
     * any other type changes nothing.
     */
    public void loadProfitRedFlag(final boolean silent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, silent});
            return;
        }
        HomeData.getShowProfitRedFlag(silent)
                .compose(bindUntilDestroy())
                .subscribe(new NetworkObserver<BaseResponse>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void handleNext(BaseResponse response) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("3a94be7f", new Object[]{this, response});
                            return;
                        }
                        if (silent) {
                            return;
                        }
                        if (response != null && response.getData() != null && response.getData() instanceof Boolean) {
                            if ((boolean) response.getData()) {
                                if (getView() != null) {
                                    getView().updateFlagState(true);
                                }
                                MessagePrefUtils.setProfitTabExposure(false);
                            } else {
                                MessagePrefUtils.setProfitTabExposure(true);
                            }
                        }
                    }

                    @Override
                    public void handleError(Throwable t) {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("fb9ad88d", new Object[]{this, t});
                            return;
                        }
                    }
                });
    }

    /**
     * Sends a device report at most once per ten minutes (600000 ms), measured from construction
     * or from the last report sent here. Example: for a controller built at 0, a resume at 5
     * minutes does nothing, and one at 11 minutes reports and restarts the window.
     */
    private void refreshDeviceInfoIfStale() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3e1da4c", new Object[]{this});
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastDeviceInfoTime > 10 * 60 * 1000) {
            lastDeviceInfoTime = System.currentTimeMillis();
            reportDeviceInfo();
        }
    }

    /**
     * Registers a MessageCenter listener that sets the ifCanJoinMonitor preference to true when a
     * message title contains the fixed cloud-monitor marker text. Nothing in this controller sets
     * the preference back to false.
     */
    public void registerJoinCloudListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5eb3ff1", new Object[]{this});
            return;
        }
        messageListener = new MessageListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onMessage(MessageBody messageBody) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("786124f5", new Object[]{this, messageBody});
                    return;
                }
                if (messageBody != null) {
                    if (messageBody.getTitle() != null && messageBody.getTitle().contains("接入云监控")) {
                        XNLog.i("startJoinCloudMonitorWatcher", messageBody.getTitle());
                        // getActivityContext() is called when the message arrives, so the
                        // preference goes through the host activity if one is attached then, or
                        // the fallback context otherwise.
                        PreferencesUtils.putBoolean(getActivityContext(), "ifCanJoinMonitor", true);
                    }
                }
            }
        };
        MessageCenter.registerObserver(messageListener);
    }

    public void unregisterMessageListener() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f95772", new Object[]{this});
            return;
        }
        MessageCenter.unregisterObserver(-1, messageListener);
    }

    /**
     * Error consumer for refreshAccountInfo(). Supplying one means an error is swallowed here
     * rather than going to RxJava's handler for missing onError callbacks.
     */
    private static void ignoreError(Throwable ignored) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fb9ad88d", new Object[]{ignored});
        }
    }


    /**
     * Clears the popup's message, dismisses it and drops the reference, so the next
     * checkLivePopup() runs the server live check again. It acts only while the popup is showing.
     */
    public void clearLivePopWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6076ef3", new Object[]{this});
            return;
        }
        if (livePopWindow != null && livePopWindow.isShowing()) {
            livePopWindow.clearMessage();
            livePopWindow.dismiss();
            livePopWindow = null;
        }
    }

    /**
     * Only dismisses the popup; the instance stays in livePopWindow, so the next checkLivePopup()
     * shows it again without a server check.
     */
    public void hideLivePopWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6158674", new Object[]{this});
            return;
        }
        if (livePopWindow != null && livePopWindow.isShowing()) {
            livePopWindow.dismiss();
        }
    }

    /**
     * Clears the chosen cloud printer in IBluetoothService when that service is available.
     */
    public void clearCloudPrinter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6239df5", new Object[]{this});
            return;
        }
        IBluetoothService service = ServiceFactory.getService(IBluetoothService.class);
        if (service != null) {
            service.clearChooseCloudPrinter();
        }
    }
}
