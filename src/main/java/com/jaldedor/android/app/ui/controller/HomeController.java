/*
 * Drives the home screen: it loads the menus, the operating figures ("practical" data), messages,
 * mail settings and ad banners for the current user's station, and pushes each result into the
 * attached IHomeView. Station identity lives in the fields userId, unionCode, siteType and
 * stationLevel, which are copied from XNLogin and XNUser at construction and re-read on init, user
 * change and station switch. Each menu source writes into shared lists that mergeMenuLists or
 * rebuildMainMenu combine for the view. The stationValid flag gates most data callbacks, so a
 * station rejected by the menu response stops later practical updates. Async work is bound to the
 * view's lifetime and to one CompositeDisposable that detachView clears.
 */
package com.jaldedor.android.app.ui.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.milavan.umbra.activity.ActivityStack;
import com.milavan.umbra.common.bridge.pool.AsynEventException;
import com.milavan.wireless.task.BootManager;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.data.HomeData;
import com.jaldedor.android.app.data.model.AppMenuItemModel;
import com.jaldedor.android.app.data.model.HomeMenuInfoModel;
import com.jaldedor.android.app.data.model.HomePracticalModel;
import com.jaldedor.android.app.data.model.MailAssessmentDataModel;
import com.jaldedor.android.app.data.model.MailConfig;
import com.jaldedor.android.app.data.model.MessageModel;
import com.jaldedor.android.app.data.model.SimpleMenuModel;
import com.jaldedor.android.app.data.model.StationNumberModel;
import com.jaldedor.android.app.data.request.QueryLogsRequest;
import com.jaldedor.android.app.data.response.QueryLogsResponse;
import com.jaldedor.android.app.ui.MainActivity;
import com.jaldedor.android.app.ui.controller.view.IHomeView;
import com.jaldedor.android.app.util.BeanUtils;
import com.jaldedor.android.app.util.HomeManagerUtil;
import com.jaldedor.android.app.util.HomeStationManager;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.observer.XObservable;
import com.jaldedor.android.base.rx.RetryWithDelay;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.audio.TtsPlayer;
import com.jaldedor.android.common.data.NetworkObserver;
import com.jaldedor.android.common.data.comonApi.CommonData;
import com.jaldedor.android.common.data.mtop.MtopListener;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.data.response.BaseResponse;
import com.jaldedor.android.common.listener.CustomerCountCallBack;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.manager.HomeTypeChangeManager;
import com.jaldedor.android.common.message.MessageBody;
import com.jaldedor.android.common.message.MessageCenter;
import com.jaldedor.android.common.message.MessageListener;
import com.jaldedor.android.common.monitor.StepTimeCalculator;
import com.jaldedor.android.common.monitor.page.PagePerformance;
import com.jaldedor.android.common.net.model.AppPracticalDataModel;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.service.IAdsService;
import com.jaldedor.android.common.service.IIoTService;
import com.jaldedor.android.common.service.IOperateService;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.station.StationHandleUtil;
import com.jaldedor.android.common.station.StationType;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.DialogHelper;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.model.AppModule;
import com.jaldedor.android.router.observer.AppObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Typical use is construct, bindActivity, onHomeInit, initHomeTab, loadHomeData, then onHomeShown
 * and refreshOnVisible on later visits, and detachView at the end, which releases the login and
 * message registrations made by the constructor.
 */
public class HomeController extends BaseController<IHomeView> {
    private static final String TAG = "HomeController";
    /**
     * Ten-second fallback after which a loading dialog opened by toggleLoadingDialog(false, ...)
     * is dismissed even if no response has arrived.
     */
    private static final int LOADING_TIMEOUT_MS = 10000;
    /**
     * Cleared when the menu response, a station lookup or an empty rebuilt menu shows that the
     * station cannot be used; while false, loadPractical returns early and the practical and
     * scan-nav callbacks drop their results.
     */
    private boolean stationValid = true;
    private HomeStationManager stationManager;
    private MessageListener messageListener;
    /**
     * Snapshots of the logged-in user and station; they can lag behind XNUser until onHomeInit,
     * detectUserChange or switchStation copies them again, and refreshStationIfChanged relies on
     * that lag to notice a station change.
     */
    private String userId, unionCode, stationLevel;
    /**
     * siteType decides which data path runs (6 loads practical data, 15 loads scan navigation and
     * sorter permissions); homeType selects the tab, with 3, 4 and 34 handled in rebuildMainMenu,
     * getPracticalKey and attachAdBanner.
     */
    private int siteType, homeType;
    /**
     * Last successful home menu response, including the full station list; switchStation,
     * refreshStationIfChanged and findStationByCode search it, and it is set to null when a
     * different user is detected.
     */
    private HomeMenuInfoModel menuInfo;
    private AtomicBoolean requesting = new AtomicBoolean(false);

    private MailConfig mailConfig;
    /**
     * Main menu entries, either from the simple-menu cache or request or from rebuildMainMenu;
     * updateMenuCount writes badge counts into this same list.
     */
    private List<AppMenuItemModel> collectionMenus;
    /**
     * Extra entries added only when the sorter package permission request returns true; reset to
     * null on station switch.
     */
    private List<AppMenuItemModel> deliveryMenus;
    /**
     * Set when no cached menu exists for the current station, so that a network failure in
     * loadSimpleMenu shows the no-menu state only when there is nothing cached to fall back on.
     */
    private boolean menuLoadPending = false;
    /**
     * Controls whether mergeMenuLists appends the auto-dispatch menu entry; cleared on station
     * switch until the permission check answers again.
     */
    private boolean autoDispatchEnabled = false;
    /**
     * Switches the controller to the tabbed layout: menus come from rebuildMainMenu instead of the
     * simple-menu request, and practical data is keyed by tab.
     */
    private boolean mailTabEnabled = false;
    /**
     * Set on logout so that the next refreshStationIfChanged with an unchanged station code still
     * passes the station to the station manager once.
     */
    private boolean pendingStationRefresh = false;

    /**
     * Practical data per key from getPracticalKey ("collection", "delivery", "mail", or "" when
     * the mail tab is off), letting switchHomeType show a tab again without a request; cleared by
     * onHomeInit.
     */
    private HashMap<String, HomePracticalModel> practicalCache = new HashMap<>();
    /**
     * Holds the init chain, ad scheduling, ad banner loads and the loading-dialog timer so that
     * detachView can cancel them together.
     */
    private CompositeDisposable disposables;

    /**
     * Each is set once by markDataReady; reportMainReady measures startup only when both are true.
     */
    private boolean menuReady, practicalReady;

    /**
     * Registered in the constructor under this class's simple name and removed under the same key
     * in detachView.
     */
    private LoginStatusManager.LoginStatusObserver loginObserver = new LoginStatusManager.LoginStatusObserver() {

        @Override
        public void onLogout2() {
            // The station is re-checked on the next visit, and stationValid is reset so a new
            // session is not blocked by the previous user's failed station.
            pendingStationRefresh = true;
            stationValid = true;
            requesting.set(false);
        }

        @Override
        public void onLogin2() {
        }

        @Override
        public void onJaldedor() {
            // A user change detected here restarts the whole init sequence.
            onUserSwitched();
        }

        @Override
        public void onSelectDomain(BaseListResponse response) {
        }

        @Override
        public void openUrl(String url) {
        }

        @Override
        public void onError3(String code, String msg) {
        }

        @Override
        public void onCooperation() {
        }

        @Override
        public void onPanguAppOperate() {
        }

    };

    /**
     * Copies the current identity before any load runs, so initHome can decide immediately whether
     * a station is bound.
     */
    public HomeController() {
        disposables = new CompositeDisposable();
        userId = XNLogin.getUserId();
        unionCode = XNUser.getInstance().getUnionCode();
        siteType = XNUser.getInstance().getSiteType();
        stationLevel = XNUser.getInstance().getStationLevel();
        // The simple class name is the registration key, so a second live instance would share it
        // with this one.
        LoginStatusManager.getInstance().registerObserver(this.getClass().getSimpleName(), loginObserver);
        registerMessageListener();
    }

    /**
     * Each callback forwards to the view only while one is attached, because the station manager
     * can report after the view has gone.
     */
    public void initStationManager(final Activity activity) {
        this.stationManager = new HomeStationManager(activity, new HomeStationManager.IHomeStationCallBack() {
            @Override
            public void onStationNumber(StationNumberModel data) {
                if (getView() != null) {
                    getView().bindStationNumber(data);
                }
            }

            @Override
            public void onChangeLevelRemind(String toast) {
                if (getView() != null) {
                    getView().simplyRefreshTopTips(toast, false);
                }
            }

            @Override
            public void onLevelThree(boolean change) {
                if (getView() != null) {
                    getView().displayHomeTopSiteOwner(change);
                }
            }

            @Override
            public void onAppErrorNotice(String notice) {
                if (getView() != null) {
                    getView().simplyRefreshTopTips(notice, true);
                }
            }
        });
    }

    /**
     * 新首页初始化：拿到当前用户和站点，清掉上个站点的运营数据缓存
     */
    public void onHomeInit() {
        userId = XNLogin.getUserId();
        unionCode = XNUser.getInstance().getUnionCode();
        siteType = XNUser.getInstance().getSiteType();
        stationLevel = XNUser.getInstance().getStationLevel();
        // Dropping the cache stops switchHomeType from showing figures that belong to the
        // previously selected station.
        clearPracticalCache();
    }

    /**
     * 新首页的顶部tab（收件/派件/寄件）
     */
    public void initHomeTab(int tab) {
        this.homeType = tab;
    }

    /**
     * 新首页加载数据：菜单缓存、菜单、运营数据、消息、寄件信息
     */
    public void loadHomeData() {
        // initHome reads the menu cache and starts practical data first, so cached content can
        // appear before the simple-menu, message and mail requests return.
        initHome();
        loadSimpleMenu();
        loadMessages();
        loadMailInfo();
    }

    public void bindActivity(Activity activity) {
        // The station manager is created once; later calls with another activity keep the first
        // manager.
        if (stationManager == null) {
            initStationManager(activity);
        }
    }

    /**
     * 首页重新可见时，站点变了就整体刷新
     */
    public void onHomeShown() {
        refreshStationIfChanged();
    }

    /**
     * 首页回到前台：刷新广告和当前tab的运营数据
     */
    public void refreshOnVisible() {
        loadAdBanner(false);
        // Ads are reloaded without forcing; practical data is reloaded only when a station code is
        // known.
        if (!TextUtils.isEmpty(unionCode)) {
            loadPractical(unionCode);
        }
    }

    /**
     * True only when the station manager exists and reports that its app error notice has been
     * shown.
     */
    public boolean isStationReady() {
        return stationManager != null && stationManager.getAppErrorShown();
    }

    /**
     * Handles pushed messages by type: 1 refreshes practical data, 4 may open a to-do dialog, and
     * any other type may be spoken aloud; every message that is not returned early is then logged
     * and marks the main activity's red dot.
     */
    private void registerMessageListener() {
        messageListener = new MessageListener() {
            @Override
            public void onMessage(MessageBody messageBody) {
                if (messageBody.getMessageType() == 1) {
                    XNLog.i(TAG, "首页收到通知 " + messageBody.toString());
                    // Uses the station code stored in XNUser, not the unionCode field, so a push
                    // that arrives mid-switch asks for the newest station.
                    loadPractical(XNUser.getInstance().getUnionCode());
                } else if (messageBody.getMessageType() == 4) {
                    // Only type-4 messages whose feature level is 1 open the dialog; others of
                    // that type are only logged and badged.
                    if (isPriorityMessage(messageBody)) {
                        getView().showTodoTaskDialog(messageBody);
                    }
                } else {
                    // While an operate-service screen is on top the listener returns here, so
                    // neither the voice, the log nor the red dot is produced for that message.
                    if (isTopOperateActivity()) {
                        return;
                    }
                    // Speech requires useVoice "1" and non-empty voice content; the two named biz
                    // codes additionally need their user sound switch, which defaults to on.
                    if ("1".equals(messageBody.getUseVoice())) {
                        if ("cdesk_voice_remind".equals(messageBody.getBizCode())) {
                            if (getTicketMessageSoundEnabled()) {
                                if (!TextUtils.isEmpty(messageBody.getVoiceContent())) {
                                    TtsPlayer.getInstance().playPrimary(messageBody.getVoiceContent());
                                }
                            }
                        } else if ("mail_voice_info".equals(messageBody.getBizCode())) {
                            if (getSendPackageMessageSoundEnabled()) {
                                if (!TextUtils.isEmpty(messageBody.getVoiceContent())) {
                                    TtsPlayer.getInstance().playPrimary(messageBody.getVoiceContent());
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(messageBody.getVoiceContent())) {
                                TtsPlayer.getInstance().playPrimary(messageBody.getVoiceContent());
                            }
                        }
                    }
                }
                // Reached for types 1 and 4 and for spoken or silent other types, but not after
                // the early return above.
                pushMessageLog(messageBody);
                if (getView() != null) {
                    Activity activity = getView().getHostActivity();
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).updateRedPoint(1);
                    }
                }
            }

            // Answers true for a priority message only when MainActivity is on top of the activity
            // stack, using the same level check as the dialog branch.
            @Override
            public boolean intercept(MessageBody messageBody) {
                return ActivityStack.getTopActivity() instanceof MainActivity
                        && isPriorityMessage(messageBody);
            }
        };
        MessageCenter.registerObserver(messageListener);
    }

    /**
     * Returns false when no operate service is registered, so the voice path still runs in builds
     * without that module.
     */
    public static boolean isTopOperateActivity() {
        IOperateService service = ServiceFactory.getService(IOperateService.class);
        if (service == null) {
            return false;
        }
        return service.isTopOperateActivity();
    }

    /**
     * Put failures are swallowed, so the log entry is still written with whatever fields were
     * added before the error.
     */
    public static void pushMessageLog(MessageBody messageBody) {
        JSONObject info = new JSONObject();
        try {
            info.put("message", messageBody.getVoiceContent());
            info.put("title", messageBody.getTitle());
            info.put("bizCode", messageBody.getBizCode());
            info.put("extInfo", messageBody.getExtInfo());
            info.put("useVoice", messageBody.getUseVoice());
        } catch (Throwable e) {
        }
        XNLog.sls("siteInfo", "推送消息测试", info);
    }

    /**
     * Priority needs type 4 and an extInfo JSON whose "feature" field is itself a JSON string with
     * level 1; for example a feature of {"level":1} gives true, a missing level defaults to 0 and
     * gives false, and unparseable text is caught and gives false.
     */
    private boolean isPriorityMessage(MessageBody messageBody) {
        if (messageBody.getMessageType() != 4) {
            return false;
        }

        try {
            String extInfo = messageBody.getExtInfo();
            JSONObject extJSONObject = new JSONObject(extInfo);
            String feature = extJSONObject.optString("feature");
            if (!TextUtils.isEmpty(feature)) {
                JSONObject featureJSONObject = new JSONObject(feature);
                int level = featureJSONObject.optInt("level", 0);
                if (level == 1) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Starts the cached menu and station-type data at once, then runs a timed chain: after 100 ms
     * the home menu is fetched with a loading dialog, 50 ms later the ad banner is loaded on the
     * main thread, and finally the completion is logged.
     */
    public void initHome() {
        XNLog.e(TAG, "---首页初始化开始---");
        // Without a station code or with a negative site type the cache and practical steps are
        // skipped, but the menu fetch in the chain still runs and can bind a station.
        if (!TextUtils.isEmpty(unionCode) && siteType >= 0) {
            loadMenuCache();

            if (isCollectionPoint()) {
                loadPractical(unionCode);
            } else if (isDispatchStation()) {
                loadCenterScanNav();
            }
        }
        // The chain is both bound to the view's destroy event and added to disposables, so either
        // one stops a pending step.
        Disposable disposable = Single.just(true).
                compose(bindUntilDestroy()).
                subscribeOn(Schedulers.io()).
                delay(100, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                flatMap(this::refreshUserInfo).
                delay(50, TimeUnit.MILLISECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                flatMap(this::loadAdBannerDelayed).
                subscribe(HomeController::logInitDone);
        disposables.add(disposable);

    }

    /**
     * Starts the home menu request and returns immediately, so the following 50 ms delay does not
     * wait for the network.
     */
    private SingleSource<Boolean> refreshUserInfo(Boolean aBoolean) throws Exception {
        fetchHomeMenu(true);
        return Single.just(true);
    }

    public SingleSource<Boolean> loadAdBannerDelayed(Boolean aBoolean) {
        loadAdBanner(false);
        return Single.just(true);
    }

    private static void logInitDone(Boolean aBoolean) throws Exception {
        XNLog.e(TAG, "---首页初始化完成---");
    }

    /**
     * Shows the cached simple menu for this station, if any, before the network answer; the flag
     * is reset here and set again by readMenuCache when the cache is empty.
     */
    private void loadMenuCache() {
        menuLoadPending = false;
        Observable.create((ObservableEmitter<Object> e) -> {
                    readMenuCache(e);
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object data) {
                        // The cache emits the menu list itself, so the unchecked cast matches what
                        // readMenuCache passes to onNext.
                        applyMenuList((List<AppMenuItemModel>) data);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Result is dropped when the view is detached, leaving collectionMenus
                    // unchanged.
                    private void applyMenuList(List<AppMenuItemModel> list) {
                        if (getView() != null) {
                            collectionMenus = list;
                            mergeMenuLists();
                        }
                    }
                });
    }

    /**
     * Runs on the io scheduler; the cache key comes from the current unionCode and site type, for
     * example "menu_A1_6" for code A1 and type 6.
     */
    private void readMenuCache(ObservableEmitter e) throws Exception {
        String menuCacheKey = getMenuCacheKey();
        SimpleMenuModel menu = BizPrefUtils.getCache(ContextUtil.getContext(),
                menuCacheKey, SimpleMenuModel.class);
        if (menu != null) {
            e.onNext(menu.getAppMenuMap());
        } else {
            // Marks that no cached menu exists, so a later network error in loadSimpleMenu
            // surfaces to the user.
            menuLoadPending = true;
            e.onComplete();
        }
    }

    /**
     * With no network the method only toasts and returns, so no announcement is requested on that
     * path; the loading dialog, when asked for, is shown first and every response or error
     * dismisses it.
     */
    public void fetchHomeMenu(boolean loading) {
        XNLog.d("getUserInfoAndStationList");
        if (!NetWorkUtils.hasNetWork(ContextUtil.getContext())) {
            XNToast.show(R.string.network_error_no_network);
            return;
        }
        if (loading) {
            toggleLoadingDialog(false, 0);
        }
        HomeData.getCollectAndDeliveryMenu().compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<HomeMenuInfoModel>>() {
            @Override
            public void handleNext(BaseResponse<HomeMenuInfoModel> baseModel) {
                // A null response still triggers the announcement so the view always gets that
                // follow-up once a request completes.
                toggleLoadingDialog(true, 0);
                if (baseModel == null) {
                    showAnnouncement();
                    return;
                }
                handleHomeMenuResponse(baseModel);
                showAnnouncement();
            }

            @Override
            public void handleError(Throwable throwable) {
                toggleLoadingDialog(true, 0);
                showAnnouncement();
            }
        });
    }

    /**
     * A successful response is cached, saved as user info and kept in menuInfo; then either a
     * listed error code is handled, or the current station is looked up in the returned station
     * list and bound, switched or rejected.
     */
    private void handleHomeMenuResponse(BaseResponse<HomeMenuInfoModel> baseModel) {
        if (baseModel.isSuccess()) {
            HomeMenuInfoModel data = baseModel.getData();
            if (data == null) return;
            // Stored under the user's home menu cache name, separate from the per-station simple
            // menu cache key.
            String homeMenuCacheName = XNUser.getInstance().getHomeMenuCacheName();
            BizPrefUtils.saveCache(ContextUtil.getContext(), data, homeMenuCacheName);
            XNUser.getInstance().saveUserInfoData(data.appUserInfoDTO);
            menuInfo = data;
            menuInfo.errorCode = baseModel.getErrorCode();
            menuInfo.errorMsg = baseModel.getErrorMsg();
            String errorCode = baseModel.getErrorCode();
            // These four codes are handled as menu errors even though the response reports
            // success.
            boolean pass = "XNA-1013".equals(errorCode) || "XNA-1014".equals(errorCode)
                    || "XNA-1015".equals(errorCode) || "XNA-1019".equals(errorCode);
            if (pass) {
                handleMenuError(errorCode, baseModel.getErrorMsg());
            } else {
                // The lookup uses the controller's unionCode and siteType, which may still be the
                // values from before a change in XNUser.
                StationInfoModel nodeInfo = StationHandleUtil.getStationModelFromList(unionCode,
                        siteType, data.allStation);
                if (nodeInfo != null) {
                    // A level-three station that is not virtual and matches the current code is
                    // marked virtual before it is bound.
                    if (!nodeInfo.isVirtualStation()
                            && StationType.TYPE_3.getCode().equals(stationLevel)
                            && TextUtils.equals(nodeInfo.getNodeCode(), unionCode)) {
                        nodeInfo.setVirtualStation(true);
                    }
                    // A returned entry with another code is switched to; the same code only
                    // refreshes level, UI, saved station and station manager.
                    if (!TextUtils.equals(nodeInfo.getNodeCode(), unionCode)) {
                        switchStation(nodeInfo);
                    } else {
                        if (!TextUtils.isEmpty(nodeInfo.getLevel())) {
                            this.stationLevel = nodeInfo.getLevel();
                        }
                        refreshStationUi(nodeInfo);
                        XNUser.getInstance().saveStationInfo(nodeInfo, false);
                        updateStationManager(nodeInfo);
                    }
                    stationValid = true;
                } else {
                    // No matching station: the station number is cleared, the saved union code is
                    // blanked and further practical updates are blocked through stationValid.
                    getView().bindStationNumber(null);
                    stationValid = false;
                    XNUser.getInstance().saveUnionCode("");
                    getView().noSite(baseModel.getErrorMsg(), true);
                }
            }
        } else {
            handleMenuError(baseModel.getErrorCode(), baseModel.getErrorMsg());
        }
    }

    /**
     * Falls back to a fixed no-station message while no menu response has been kept.
     */
    public String getErrorMessage() {
        return menuInfo == null ? "未绑定已启用站点，可扫描站点二维码加入" : menuInfo.errorMsg;
    }

    /**
     * Every code invalidates the station; 1015 shows no menu, 1013 and 1014 show no site, 1019
     * shows the upgrade tip, and any other code is only toasted with the server message.
     */
    private void handleMenuError(String errorCode, String msg) {
        stationValid = false;
        switch (errorCode) {
            case "XNA-1015":
                getView().noMenu(msg);
                break;
            case "XNA-1013":
            case "XNA-1014":
                getView().noSite(msg, true);
                break;
            case "XNA-1019":
                getView().showUpgradeTip();
                break;
            default:
                XNToast.show(msg);
        }
    }

    public void clearPracticalCache() {
        practicalCache.clear();
    }

    /**
     * Makes the given station current: updates fields, fixes its virtual flag from the menu
     * response, saves it, resets the menu sources and refreshes the UI; nothing happens while the
     * view is detached.
     */
    public void switchStation(StationInfoModel model) {
        if (getView() == null) {
            return;
        }
        stationValid = true;
        unionCode = model.getNodeCode();
        siteType = model.getType();
        // The given model may come from an older list, so its virtual flag is taken from the
        // latest menu response when that marks the same station virtual.
        if (!model.isVirtualStation() && menuInfo != null && menuInfo.allStation != null) {
            StationInfoModel latestNodeInfo = StationHandleUtil.getStationModelFromList(model.getNodeCode(),
                    model.getType(), menuInfo.allStation);
            if (latestNodeInfo != null && latestNodeInfo.isVirtualStation()) {
                model.setVirtualStation(true);
            }
        }

        this.stationLevel = model.getLevel();
        XNUser.getInstance().saveStationInfo(model, true);
        updateStationManager(model);

        // Old station menus and the auto-dispatch entry are dropped so mergeMenuLists cannot mix
        // them with the new station's lists.
        collectionMenus = null;
        deliveryMenus = null;
        autoDispatchEnabled = false;

        // Without the mail tab the cache for the new station is read before refreshStationUi
        // starts the simple-menu request; with it, the full home menu is fetched afterwards
        // without a loading dialog.
        if (!mailTabEnabled) {
            loadMenuCache();
        }
        refreshStationUi(model);
        if (mailTabEnabled) {
            fetchHomeMenu(false);
        }
    }

    /**
     * Does nothing until bindActivity has created the station manager.
     */
    public void dismissStationSelection() {
        if (stationManager != null) {
            stationManager.setStudyChecked(false);
        }
    }

    /**
     * Reruns initHome only for a different user and returns false in every case.
     */
    public boolean onUserSwitched() {
        if (detectUserChange()) {
            initHome();
        }

        return false;
    }

    /**
     * A change is reported only when a non-empty current user id differs from the stored one;
     * identity fields are reloaded and menuInfo is dropped so stale stations are not matched.
     */
    private boolean detectUserChange() {
        XNLog.d("checkUserChange :" + userId + ", " + XNLogin.getUserId());
        if (!TextUtils.isEmpty(XNLogin.getUserId()) && !TextUtils.equals(userId, XNLogin.getUserId())) {
            if (stationManager != null) {
                stationManager.setPreCheckPending(true);
            }
            this.userId = XNLogin.getUserId();
            this.unionCode = XNUser.getInstance().getUnionCode();
            this.siteType = XNUser.getInstance().getSiteType();
            this.stationLevel = XNUser.getInstance().getStationLevel();
            menuInfo = null;
            return true;
        }

        return false;
    }

    /**
     * Compares the stored station code with the one in XNUser and either switches to the matching
     * station from the last menu response or shows the no-site state.
     */
    public void refreshStationIfChanged() {
        detectUserChange();

        // After a user change menuInfo is null, so nothing happens here until the next menu
        // response arrives.
        if (!TextUtils.isEmpty(unionCode) && menuInfo != null) {
            String currentUnion = XNUser.getInstance().getUnionCode();
            int currentType = XNUser.getInstance().getSiteType();

            StationInfoModel matchedStation = StationHandleUtil.getStationModelFromList(currentUnion,
                    currentType, menuInfo.allStation);

            // A different code that exists in the station list is switched to; one that is missing
            // invalidates the station and shows no-site without the reload flag.
            if (!TextUtils.equals(unionCode, currentUnion)) {
                if (matchedStation != null) {
                    dismissStationSelection();
                    switchStation(matchedStation);
                    stationValid = true;
                } else {
                    stationValid = false;
                    getView().noSite("未绑定已启用站点，可扫描站点二维码加入", false);
                    getView().refreshDataLayout();
                }
            } else if (pendingStationRefresh) {
                pendingStationRefresh = false;
                updateStationManager(matchedStation);
            }
        }
    }

    /**
     * Returns quietly when the host activity is gone or no ad service exists; otherwise schedules
     * attachAdBanner on the main thread.
     */
    public void loadAdBanner(boolean force) {
        Activity activity = getView().getHostActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        IAdsService service = ServiceFactory.getService(IAdsService.class);
        if (service == null) {
            return;
        }

        String taskName = service.getAdsModuleTaskName();
        int delay = 0;
        // When the ad module's boot task is not initialised yet, loading waits 500 ms instead of
        // starting at once.
        if (!BootManager.getInstance().isInited(taskName)) {
            delay = 500;
        }

        Disposable disposable = AndroidSchedulers.mainThread().
                scheduleDirect(() -> {
                    attachAdBanner(service, force);
                }, delay, TimeUnit.MILLISECONDS);
        disposables.add(disposable);

    }

    /**
     * Chooses a scene code and asks the ad service to fill the banner container, keeping the
     * returned disposable when there is one.
     */
    private void attachAdBanner(IAdsService imgAdsService, boolean force) {
        if (getView() == null) {
            return;
        }

        ViewGroup viewGroup = getView().getImageBannerContainer();
        if (viewGroup == null) {
            return;
        }

        // 263 is the default; under the new home type, tab 3 or a level-three station gives 1353
        // and tab 34 gives 1443.
        int adsSceneCode = 263;
        if (HomeTypeChangeManager.getInstance().isNewHomeType()) {
            if (homeType == 3 || isLevelTypeThree()) {
                adsSceneCode = 1353;
            } else if (homeType == 34) {
                adsSceneCode = 1443;
            }
        }
        Disposable disposable = imgAdsService.loadImageBanner(viewGroup, adsSceneCode,
                false, force);
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Broadcasts the new station to app-module observers, then reloads menus, sorter permissions,
     * a forced ad banner, messages and station-type data, and finally asks the view to refresh its
     * layout.
     */
    public void refreshStationUi(StationInfoModel model) {
        XObservable observable = AppModule.getModuleObservable();
        if (menuInfo != null) {
            // Runs before the broadcast so the model's collect-point information is set from the
            // full station list that observers may read.
            StationHandleUtil.checkStationHasCollectPoint(menuInfo.allStation, model);
        }
        if (observable.hasObservers()) {
            // Iterating a copy keeps the loop stable even if an observer changes the observer list
            // while handling the event.
            ArrayList<AppObserver> observerList = new ArrayList(observable.getObservers());
            Iterator iterator = observerList.iterator();
            while (iterator.hasNext()) {
                AppObserver observer = (AppObserver) iterator.next();
                observer.onAppEvent(model.getNodeCode(), model.getNodeName());
            }
            // The view's station-changed callback runs only when at least one module observer was
            // notified.
            if (getView() != null) {
                getView().onStationChanged();
            }
        }

        // In tab mode any cached mail menu is cleared so that tab 34 fetches the new station's
        // mail menu.
        if (mailTabEnabled) {
            if (menuInfo != null && menuInfo.getMailMenuData() != null) {
                menuInfo.setMailMenuData(null);
            }
            rebuildMainMenu();
        } else {
            loadSimpleMenu();
        }
        loadSorterPermissions();
        loadAdBanner(true);
        loadMessages();
        if (isCollectionPoint()) {
            loadPractical(unionCode);
        } else if (isDispatchStation()) {
            loadCenterScanNav();
        }
        getView().refreshDataLayout();
    }

    /**
     * Based only on siteType: 6 here, 15 for isDispatchStation.
     */
    public boolean isCollectionPoint() {
        return siteType == 6;
    }

    public boolean isDispatchStation() {
        return siteType == 15;
    }

    public boolean isLevelTypeThree() {
        return StationType.TYPE_3.getCode().equals(stationLevel);
    }

    /**
     * Cancels any pending show or dismiss first, because removing a disposable from the composite
     * also disposes it; hide schedules a dismiss after immediateMs, and show opens the dialog and
     * then arms a dismiss after LOADING_TIMEOUT_MS.
     */
    private void toggleLoadingDialog(boolean hide, long immediateMs) {
        if (loadingDisposable != null) {
            disposables.remove(loadingDisposable);
            loadingDisposable = null;
        }
        if (hide) {
            loadingDisposable = AndroidSchedulers.mainThread().
                    scheduleDirect(DialogHelper::dismissLoading,
                            immediateMs, TimeUnit.MILLISECONDS);
        } else {
            // For example fetchHomeMenu(true) shows the dialog, and a response after 2 s calls
            // toggleLoadingDialog(true, 0), which cancels the pending 10 s dismiss and closes the
            // dialog at once.
            loadingDisposable = Single.just(true).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    map(this::showLoading).
                    delay(immediateMs, TimeUnit.MILLISECONDS).
                    map(this::hideLoadingDelayed).
                    subscribe();

        }
        disposables.add(loadingDisposable);
    }

    /**
     * Only one show or dismiss job is tracked at a time; each call replaces the previous one.
     */
    private Disposable loadingDisposable;

    private Boolean showLoading(Boolean aBoolean) throws Exception {
        DialogHelper.showLoading(getView().getHostActivity(), false);
        return true;
    }

    /**
     * Runs inside the show chain and replaces it with the timed dismiss, so the dialog closes
     * after ten seconds unless a response hides it sooner.
     */
    private Boolean hideLoadingDelayed(Boolean aBoolean) throws Exception {
        toggleLoadingDialog(true, LOADING_TIMEOUT_MS);
        return true;
    }

    /**
     * Requests the first page of 10 type-0 messages through one of two transports chosen by remote
     * config; only the second one shows an empty state for a successful but empty answer.
     */
    public void loadMessages() {
        if (OrangeConfigHelper.isUseMTop()) {
            QueryLogsRequest queryLogsRequest = new QueryLogsRequest();
            queryLogsRequest.setPageNum("1");
            queryLogsRequest.setType("0");
            queryLogsRequest.setPageSize("10");

            XnMtopImpl.requestMtop(0, queryLogsRequest, new MtopListener<QueryLogsResponse>() {
                @Override
                public void handleResult(QueryLogsResponse response) {
                    if (response != null && response.getData() != null
                            && response.getData().getData() != null
                            && response.getData().getData().getList() != null) {
                        // An empty or incomplete answer leaves the current message display
                        // untouched on this path; only an error clears it.
                        if (response.getData().getData().getList().size() > 0) {
                            if (getView() != null) {
                                getView().showMessage(response.getData().getData().getList());
                            }
                        }
                    }
                }

                @Override
                public void handleError(AsynEventException e) {
                    if (getView() != null) {
                        getView().showMessage(null);
                    }
                }
            });
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("pageNum", 1);
            params.put("pageSize", 10);
            params.put("type", 0);

            HomeData.queryMessage(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<MessageModel>>() {
                @Override
                public void handleNext(BaseResponse<MessageModel> baseModel) {
                    if (baseModel != null && baseModel.isSuccess() && baseModel.data != null
                            && baseModel.data.getList() != null && baseModel.data.getList().size() > 0) {
                        if (getView() != null) {
                            getView().showMessage(baseModel.data.getList());
                        }
                    } else {
                        if (getView() != null) {
                            getView().showMessage(null);
                        }
                    }
                }

                @Override
                public void handleError(Throwable throwable) {
                    if (getView() != null) {
                        getView().showMessage(null);
                    }
                }
            });
        }
    }

    /**
     * Stores the mail config and sets the mail tab red dot from it; a missing body or an error
     * turns the dot off.
     */
    public void loadMailInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("stationCode", XNUser.getInstance().getUnionCode());
        HomeData.requestMailInfo(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<MailConfig>>() {
            @Override
            public void handleNext(BaseResponse<MailConfig> baseModel) {
                if (baseModel != null && baseModel.getData() != null) {
                    mailConfig = baseModel.getData();
                    getView().updateMailTabRedDot(mailConfig.isRedNotify());
                } else {
                    getView().updateMailTabRedDot(false);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                if (getView() != null) {
                    getView().updateMailTabRedDot(false);
                }
            }
        });
    }

    /**
     * Requests the simple menu for the current station, caches the body under the per-station key
     * and shows it merged with the other menu sources.
     */
    public void loadSimpleMenu() {
        Map<String, Object> params = new HashMap<>();
        params.put("nodeCode", unionCode);
        params.put("nodeType", XNUser.getInstance().getSiteType());

        HomeData.simpleGetMenu(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<SimpleMenuModel>>() {
            @Override
            public void handleNext(BaseResponse<SimpleMenuModel> baseModel) {
                // The body is cached even when it is null, before the null check below.
                if (baseModel.isSuccess()) {
                    String menuCacheKey = getMenuCacheKey();
                    BizPrefUtils.saveCache(ContextUtil.getContext(), baseModel.getData(), menuCacheKey);
                    SimpleMenuModel menuModel = baseModel.getData();
                    if (menuModel != null) {
                        collectionMenus = menuModel.getAppMenuMap();
                        mergeMenuLists();
                    }
                } else {
                    getView().noMenu(baseModel.getErrorMsg());
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                // Shown only when readMenuCache found nothing; otherwise the cached menu stays
                // visible.
                if (menuLoadPending) {
                    getView().noMenu("网络错误，请稍后再试");
                }
            }
        });
    }

    /**
     * 加载分拣员权限
     */
    public void loadSorterPermissions() {
        // Applies only to siteType 15; both requests below are independent and each merges the
        // menu when it answers.
        if (!isDispatchStation()) {
            return;
        }

        HomeData.querySorterPackagePermission(unionCode).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
            @Override
            public void handleNext(BaseResponse<Boolean> baseModel) {
                if (baseModel.isSuccess()) {
                    Boolean data = baseModel.getData();
                    // Only an explicit true adds the sorter menu; false or null leaves any earlier
                    // deliveryMenus in place.
                    if (data != null && data) {
                        deliveryMenus = BeanUtils.buildSorterPackageMenu();
                        mergeMenuLists();
                    }
                }
            }

            @Override
            public void handleError(Throwable throwable) {

            }
        });

        // Skipped when no IoT service is registered, leaving auto-dispatch off.
        IIoTService service = ServiceFactory.getService(IIoTService.class);
        if (service != null) {
            service.checkDispatchPermission(unionCode).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<Boolean>>() {
                @Override
                public void handleNext(BaseResponse<Boolean> baseModel) {
                    if (baseModel == null || !baseModel.isSuccess() || baseModel.data == null) {
                        return;
                    }

                    autoDispatchEnabled = baseModel.data;
                    mergeMenuLists();
                }

                @Override
                public void handleError(Throwable throwable) {
                }
            });
        }
    }

    /**
     * 构建主菜单
     */
    private void rebuildMainMenu() {
        // A level-three station always gets the delivery menu; otherwise tab 4 gets collection,
        // tab 3 delivery and tab 34 the mail menu, the last loaded on demand.
        List<AppMenuItemModel> dataList = new ArrayList<>();

        if (menuInfo != null) {
            if (isLevelTypeThree()) {
                if (menuInfo.appMenuMap != null && menuInfo.appMenuMap.getDeliveryMenuList() != null) {
                    dataList.addAll(menuInfo.appMenuMap.getDeliveryMenuList());
                }
            } else if (homeType == 4) {
                if (menuInfo.appMenuMap != null && menuInfo.appMenuMap.getCollectionMenuList() != null) {
                    List<AppMenuItemModel> menuItemList = menuInfo.appMenuMap.getCollectionMenuList();
                    // Menu lists from the response are changed in place, so the notice-setting
                    // link keeps the suffix of the last tab shown.
                    appendRedirectSuffix(menuItemList, 4);
                    dataList.addAll(menuItemList);
                }
            } else if (homeType == 3) {
                if (menuInfo.appMenuMap != null && menuInfo.appMenuMap.getDeliveryMenuList() != null) {
                    List<AppMenuItemModel> menuItemList = menuInfo.appMenuMap.getDeliveryMenuList();
                    appendRedirectSuffix(menuItemList, 3);
                    dataList.addAll(menuItemList);
                }
            } else if (homeType == 34) {
                // With no cached mail menu the method returns early; loadMailMenu updates the view
                // later, and collectionMenus keeps its previous content meanwhile.
                if (menuInfo.getMailMenuData() == null) {
                    loadMailMenu();
                    return;
                } else {
                    dataList.addAll(menuInfo.getMailMenuData());
                }
            }
        }
        // An empty result blocks practical updates through stationValid, as well as producing a
        // blank menu.
        if (dataList.size() == 0) {
            stationValid = false;
            XNLog.e(TAG, "没有菜单，展示空白页面!");
        }
        // Stored as collectionMenus so updateMenuCount writes badges into the list the view is
        // showing.
        collectionMenus = dataList;
        getView().onMainMenuUpdate(dataList);
    }

    /**
     * Fetches the mail-tab menu with a loading dialog and keeps it in menuInfo so later rebuilds
     * of tab 34 reuse it.
     */
    private void loadMailMenu() {
        toggleLoadingDialog(false, 0);
        Map<String, Object> params = new HashMap<>();
        params.put("stationCode", XNUser.getInstance().getUnionCode());
        HomeData.getMailMenu(params).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseListResponse<AppMenuItemModel>>() {
            @Override
            public void handleNext(BaseListResponse<AppMenuItemModel> response) {
                toggleLoadingDialog(true, 0);
                // A reply that arrives after the user left tab 34 only closes the dialog and is
                // discarded.
                if (homeType != 34) {
                    return;
                }
                if (response != null && response.data != null && response.data.size() != 0) {
                    List<AppMenuItemModel> mailDataList = response.getData();
                    if (menuInfo != null) {
                        menuInfo.setMailMenuData(mailDataList);
                    }
                    getView().onMainMenuUpdate(mailDataList);
                } else {
                    getView().onMainMenuUpdate(null);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                toggleLoadingDialog(true, 0);
                getView().onMainMenuUpdate(null);
            }
        });
    }

    /**
     * Only the first item with menu code "tongzhishezhi" changes. For example, a URL ending in
     * "?id=1" becomes "?id=1&NoticeType=collection" for extId 4, or "?id=1&NoticeType=delivery"
     * for 3. A suffix from an earlier call is removed first, so switching tabs again adds it only
     * once; other extIds leave the URL without one.
     */
    private void appendRedirectSuffix(List<AppMenuItemModel> menuItems, int extId) {
        for (AppMenuItemModel item : menuItems) {
            String menuCode = item.getMenuCode();
            if (!"tongzhishezhi".equals(menuCode)) {
                continue;
            }

            String newRedirectUrl = item.getRedirectUrl();
            if (newRedirectUrl != null) {
                newRedirectUrl = newRedirectUrl.replace("&NoticeType=collection", "")
                        .replace("&NoticeType=delivery", "");
            }
            if (extId == 4) {
                newRedirectUrl = newRedirectUrl + "&NoticeType=collection";
            } else if (extId == 3) {
                newRedirectUrl = newRedirectUrl + "&NoticeType=delivery";
            }

            item.setRedirectUrl(newRedirectUrl);
            break;
        }
    }

    /**
     * Rebuilds the menu for the new tab and shows cached practical data for it when present;
     * otherwise requests it.
     */
    public void switchHomeType(int tab) {
        this.homeType = tab;
        rebuildMainMenu();

        String practicalType = getPracticalKey(1);
        HomePracticalModel homePracticalModel = practicalCache.get(practicalType);
        if (homePracticalModel != null) {
            getView().onMainPracticalUpdate(homePracticalModel);
            // Mail figures carry no menu badge counts, so only the other tabs update badges from
            // the cache.
            if (!"mail".equals(practicalType)) {
                updateMenuCount(homePracticalModel);
            }
            getView().setAIGuideVisible("mail".equals(practicalType));
        } else {
            loadPractical(unionCode);
        }
    }

    /**
     * Builds a fresh list of collection entries, then delivery entries; for example 5 collection
     * items, 1 sorter item and auto-dispatch on give 7 items.
     */
    private void mergeMenuLists() {
        List<AppMenuItemModel> dataList = new ArrayList<>();
        List<AppMenuItemModel> list = this.collectionMenus;
        if (list != null) {
            dataList.addAll(list);
        }
        list = this.deliveryMenus;
        if (list != null) {
            dataList.addAll(list);
        }

        if (autoDispatchEnabled) {
            // 打开了处理权才能看到 自动分拨设置
            dataList.add(BeanUtils.buildAutoDispatchMenu());
        }
        getView().onMainMenuUpdate(dataList);
    }

    /**
     * Keyed by station code and the site type stored in XNUser, so each station and type pair has
     * its own cached menu.
     */
    private String getMenuCacheKey() {
        return "menu_" + unionCode + "_" + XNUser.getInstance().getSiteType();
    }

    public String getUnionCode3() {
        return unionCode;
    }

    /**
     * Without the mail tab every request and cache entry uses "", and a level-three station always
     * maps to "delivery" regardless of tab.
     */
    private String getPracticalKey(int scene) {
        if (mailTabEnabled) {
            if (isLevelTypeThree()) {
                return "delivery";
            } else {
                if (homeType == 4) {
                    return "collection";
                } else if (homeType == 3) {
                    return "delivery";
                } else if (homeType == 34) {
                    return "mail";
                }
            }
        }
        return "";
    }

    /**
     * 加载首页概要数据
     */
    public void loadPractical(String inUnion) {
        // Practical data is loaded only for siteType 6 with a non-empty station code.
        if (!isCollectionPoint() || TextUtils.isEmpty(inUnion)) {
            return;
        }

        // Stops requests for a station that an earlier response rejected.
        if (!stationValid) {
            return;
        }
        String practicalType = getPracticalKey(2);
        if (getView() != null) {
            getView().setAIGuideVisible("mail".equals(practicalType));
        }
        // The mail tab uses its own endpoint and result handling, without badge counts or scan
        // settings.
        if ("mail".equals(practicalType)) {
            loadMailTabPractical(inUnion, practicalType);
            return;
        }

        // Failures are resubscribed through RetryWithDelay before handleError runs, and results
        // are delivered on the main thread.
        HomeData.getHomePractical(inUnion, "", practicalType).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                LogUtils.e(TAG, "UnSubscribing subscription for getHomePractical...");
            }
        }).compose(bindUntilDestroy()).retryWhen(new RetryWithDelay(10, 100)).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkObserver<BaseResponse<HomePracticalModel>>() {
            @Override
            public void handleNext(BaseResponse<HomePracticalModel> baseModel) {
                XNLog.e(TAG, ">>>>>getHomePractical Success");
                // Checked again because the station can be rejected or the view detached while the
                // request was running.
                if (!stationValid || getView() == null) {
                    return;
                }
                if (baseModel != null && baseModel.getData() != null) {
                    HomePracticalModel homePracticalModel = baseModel.getData();
                    // Cached under the key computed when the request started, even if the tab
                    // changed meanwhile.
                    practicalCache.put(practicalType, homePracticalModel);
                    getView().onMainPracticalUpdate(homePracticalModel);
                    //更新菜单角标的数量
                    updateMenuCount(homePracticalModel);
                    applyScanSettings(homePracticalModel);

                } else {
                    getView().onMainPracticalUpdate(null);
                    updateMenuCount((HomePracticalModel) null);
                    applyScanSettings((HomePracticalModel) null);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                XNLog.e(TAG, ">>>>>getHomePractical onFailure:" + throwable.toString());
                if (getView() != null) {
                    getView().onMainPracticalUpdate(null);
                }
            }
        });
    }

    /**
     * Same flow as loadPractical for the mail tab: results are cached under practicalType and
     * shown, a null body or an error clears the view.
     */
    private void loadMailTabPractical(String inUnion, final String practicalType) {
        Map<String, Object> params = new HashMap<>();
        params.put("stationCode", inUnion);
        HomeData.getHomeMailTabPractical(params).compose(bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse<HomePracticalModel>>() {
                    @Override
                    public void handleNext(BaseResponse<HomePracticalModel> baseModel) {
                        if (!stationValid || getView() == null) {
                            return;
                        }
                        if (baseModel != null && baseModel.getData() != null) {
                            HomePracticalModel homePracticalModel = baseModel.getData();
                            practicalCache.put(practicalType, homePracticalModel);
                            getView().onMainPracticalUpdate(homePracticalModel);
                        } else {
                            getView().onMainPracticalUpdate(null);
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        if (getView() != null) {
                            getView().onMainPracticalUpdate(null);
                        }
                    }
                });
    }

    /**
     * Loads assessment data for the station stored in XNUser; a missing body or an error passes
     * null to the view.
     */
    public void loadMailAssessment() {
        Map<String, Object> params = new HashMap<>();
        params.put("stationCode", XNUser.getInstance().getUnionCode());
        HomeData.getMailAssessmentData(params).compose(bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<BaseResponse<MailAssessmentDataModel>>() {
                    @Override
                    public void handleNext(BaseResponse<MailAssessmentDataModel> baseModel) {
                        if (baseModel != null && baseModel.getData() != null) {
                            MailAssessmentDataModel data = baseModel.getData();
                            getView().onMailAssessmentDataReady(data);
                        } else {
                            getView().onMailAssessmentDataReady(null);
                        }
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                        if (getView() != null) {
                            getView().onMailAssessmentDataReady(null);
                        }
                    }
                });
    }

    /**
     * Turns the mixed-scan setting on when today's or pending data contains TO_COLLECTION_TODAY,
     * but saves it only when more than one pending entry exists; for example 2 pending entries
     * with that code save true, and 1 entry saves nothing.
     */
    private void applyScanSettings(HomePracticalModel model) {
        if (model == null) {
            return;
        }
        boolean mixSwitch = false;
        List<AppPracticalDataModel> preSortDataList = model.getPendingData();
        if (containsPracticalCode(model.getTodayData(), "TO_COLLECTION_TODAY")) {
            mixSwitch = true;
        } else if (containsPracticalCode(preSortDataList, "TO_COLLECTION_TODAY")) {
            mixSwitch = true;
        }

        if (preSortDataList != null && preSortDataList.size() > 1) {
            BizPrefUtils.setMixScanAndBatchSyncThirdAppEnabled(mixSwitch);
            // When the scan panel window is already showing, the quick bar float window is shown
            // as well.
            if (mixSwitch) {
                IThirdCollectService service = ServiceFactory.getService(IThirdCollectService.class);
                if (service != null && service.isShowingScanPanelWindow()) {
                    service.showLightFloatWindow(FloatWindowType.QUICK_BAR);
                }
            }
        }
    }

    /**
     * Exact code match against each entry; null list gives false.
     */
    private boolean containsPracticalCode(List<AppPracticalDataModel> list, String toCollection) {
        if (list != null) {
            for (AppPracticalDataModel model : list) {
                if (TextUtils.equals(toCollection, model.getCode())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Needs a non-empty menu list and non-empty pending data; the view is refreshed only when the
     * helper reports that a count changed.
     */
    private void updateMenuCount(HomePracticalModel model) {
        List<AppMenuItemModel> menuItems = collectionMenus;
        if (menuItems == null || menuItems.size() == 0 || model == null) {
            return;
        }
        if (model.getPendingData() == null || model.getPendingData().size() == 0) {
            return;
        }
        XNLog.i(TAG, "更新菜单角标数量");

        boolean needRefresh = HomeManagerUtil.updateHomeMenuCount(model, menuItems);
        if (getView() != null && needRefresh) {
            getView().onMainMenuUpdate(menuItems);
        }
    }

    /**
     * Uses the codes stored in XNUser rather than the unionCode field; results are dropped while
     * the station is invalid.
     */
    public void loadCenterScanNav() {
        HomeData.getCenterScanNav(XNUser.getInstance().getJvCode(),
                XNUser.getInstance().getUnionCode()).compose(bindUntilDestroy()).subscribe(new NetworkObserver<BaseResponse<HomePracticalModel>>() {
            @Override
            public void handleNext(BaseResponse<HomePracticalModel> baseModel) {
                if (!stationValid || getView() == null) {
                    return;
                }
                HomePracticalModel response = null;
                if (baseModel != null && (response = baseModel.getData()) != null) {
                    HomePracticalModel combinedModel = response;
                    getView().onMainPracticalUpdate(combinedModel);
                } else {
                    getView().onMainPracticalUpdate(null);
                }
            }

            @Override
            public void handleError(Throwable throwable) {
                if (getView() != null) {
                    getView().onMainPracticalUpdate(null);
                }
            }
        });
    }

    /**
     * Each call marks one side ready; the startup time is reported once both the menu and the
     * practical data have been marked.
     */
    public void markDataReady(boolean isMenu) {
        if (isMenu) {
            menuReady = true;
        } else {
            practicalReady = true;
        }
        reportMainReady();
    }

    private void updateStationManager(StationInfoModel station) {
        if (stationManager != null) {
            stationManager.handleStationChange(station);
        }
    }

    public void setStationPickerEnabled(boolean enabled) {
        if (stationManager != null) {
            stationManager.refreshApproveInfo(enabled);
        }
    }

    /**
     * Nothing resets this flag in this class, so the tab layout stays on for this controller's
     * lifetime.
     */
    public void enableMailTab() {
        mailTabEnabled = true;
    }

    public void setHomeType(int homeType) {
        this.homeType = homeType;
    }

    /**
     * The requested customerType is passed back with the count so the view knows which figure it
     * received.
     */
    public void loadCustomerCount(String jvCode, int customerType) {
        IOperateService operateService = ServiceFactory.getService(IOperateService.class);
        if (operateService != null) {
            operateService.getCustomerCount(jvCode, new CustomerCountCallBack() {
                @Override
                public void onCountReceived(int count) {
                    if (getView() != null) {
                        getView().showCustomerCount(count, customerType);
                    }
                }
            });
        }
    }

    /**
     * 标记消息已读
     */
    public void markMessageRead(String messageId, String stationCode) {
        // Both ids are required; the result is ignored, and the request is not bound to the view's
        // lifetime.
        if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(stationCode)) {
            return;
        }
        CommonData
                .setMessageRead(stationCode, messageId).subscribe(new NetworkObserver<BaseResponse<Object>>() {
                    @Override
                    public void handleNext(BaseResponse<Object> response) {
                    }

                    @Override
                    public void handleError(Throwable throwable) {
                    }
                });
    }

    /**
     * 通过站点code查找站点信息
     *
     * @param nodeCode 站点code
     * @return 站点信息
     */
    public com.jaldedor.android.common.net.model.StationInfoModel findStationByCode(String nodeCode) {
        if (TextUtils.isEmpty(nodeCode)) {
            return null;
        }
        HomeMenuInfoModel menuInfo = this.menuInfo;
        if (menuInfo == null || menuInfo.allStation == null) {
            return null;
        }
        // Searches common stations, then collection points, then distribution stations, returning
        // the first code match without checking the station type.
        if (menuInfo.allStation.getCommonStation() != null) {
            for (com.jaldedor.android.common.net.model.StationInfoModel station : menuInfo.allStation.getCommonStation()) {
                if (nodeCode.equals(station.getNodeCode())) {
                    return station;
                }
            }
        }
        if (menuInfo.allStation.getCollectionPoint() != null) {
            for (com.jaldedor.android.common.net.model.StationInfoModel station : menuInfo.allStation.getCollectionPoint()) {
                if (nodeCode.equals(station.getNodeCode())) {
                    return station;
                }
            }
        }
        if (menuInfo.allStation.getDistribution() != null) {
            for (com.jaldedor.android.common.net.model.StationInfoModel station : menuInfo.allStation.getDistribution()) {
                if (nodeCode.equals(station.getNodeCode())) {
                    return station;
                }
            }
        }
        return null;
    }

    /**
     * The static flag makes the report happen at most once per process, even across controller
     * instances.
     */
    private void reportMainReady() {
        if (StepTimeCalculator.reportMainReadyOnce) {
            return;
        }

        if (menuReady && practicalReady) {
            StepTimeCalculator.reportMainReadyOnce = true;
            long cost = StepTimeCalculator.endCalculate("main_ready");
            PagePerformance.commitStartTimeCost("MainReady", cost);
            LogUtils.i("Main_Ready_Time", "APP Main_Ready_Time cost = " + cost);
        }
    }

    public void showAnnouncement() {
        getView().requestAnnouncement();
    }

    /**
     * Clearing keeps the composite usable, so the dismiss scheduled just after it is still
     * accepted and closes any dialog left open.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (disposables != null) {
            disposables.clear();
        }
        toggleLoadingDialog(true, 0);
        LoginStatusManager.getInstance().unRegisterObserver(this.getClass().getSimpleName());
        MessageCenter.unregisterObserver(-1, messageListener);
    }

    /**
     * A remotely configured help link wins; otherwise the link is chosen from the login
     * environment, daily, pre-online or any other.
     */
    public static String getHelpUrl() {
        String helpUrl = OrangeConfigHelper.getHelpUrl();
        if (TextUtils.isEmpty(helpUrl)) {
            if (XNLogin.Config.isDaily()) {
                helpUrl = "https://page-daily.helpdesk.example/cn-ei-cto/m-help/index.html?" +
                        "code=5ad04981cb8b4b46a6c2fe2e0dbb21e8" +
                        "&isPreview=1";
            } else if (XNLogin.Config.isPreOnline()) {
                helpUrl = "https://page-pre.helpdesk.example/cn-ei-cto/m-help/index.html?" +
                        "code=e596480903c94acca60f844148ab270a";
            } else {
                helpUrl = "https://page.helpdesk.example/cn-ei-cto/m-help/index.html?" +
                        "code=e596480903c94acca60f844148ab270a";
            }
        }
        return helpUrl;
    }

    /**
     * Both sound switches default to on when the user has never set them.
     */
    public static boolean getTicketMessageSoundEnabled() {
        return SharedPrefUtil.instance().getBoolean("createTicketMessageSoundSWITCH", true);
    }

    public static boolean getSendPackageMessageSoundEnabled() {
        return SharedPrefUtil.instance().getBoolean("createSendPackageMessageSoundSWITCH", true);
    }
}
