package com.jaldedor.android.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.patronus.Patrons;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.app.R;
import com.jaldedor.android.app.data.model.NavTabModel;
import com.jaldedor.android.app.data.model.TaskMessageUnreadModel;
import com.jaldedor.android.app.nav.NavigationHelper;
import com.jaldedor.android.app.nav.XNNavigation;
import com.jaldedor.android.app.nav.XNNavigationView;
import com.jaldedor.android.app.ui.controller.MainController;
import com.jaldedor.android.app.ui.controller.view.IMainView;
import com.jaldedor.android.app.ui.home.RegisterPostFragment;
import com.jaldedor.android.app.util.BizAppSlsUtil;
import com.jaldedor.android.app.util.BluetoothStateReceiver;
import com.jaldedor.android.app.util.MessagePrefUtils;
import com.jaldedor.android.app.util.NetWorkBroadCastReceiver;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.base.util.StringUtils;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.data.mtop.XnMtopImpl;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.image.ImageLoaderCompat;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.net.model.StationInfoModel;
import com.jaldedor.android.common.orange.OrangeConfigHelper;
import com.jaldedor.android.common.orange.OrangeHostAndPathConfig;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.service.IThirdCollectService;
import com.jaldedor.android.common.service.ServiceFactory;
import com.jaldedor.android.common.sls.WvSlsUtils;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.AppUtils;
import com.jaldedor.android.common.util.BitmapMutableUtils;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.util.FloatWindowType;
import com.jaldedor.android.common.util.PatchUtils;
import com.jaldedor.android.common.util.PatternUtils;
import com.jaldedor.android.common.web.WebBackUpManager;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.OperateRouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.intent.OrderDetailIntentParams;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.router.lifecycle.MainActivityLifecycleManager;
import com.jaldedor.android.ui.widget.ControlFrameLayout;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@PageMeta(desc = "青禾首页")
@CreateController(MainController.class)
@Route(path = "/bizapp/main")
public class MainActivity extends AbstractMvpActivity<IMainView, MainController> implements IMainView {
    private static final String REGISTER_POST_FRAGMENT_TAG = "RegisterPostFragment";
    private static final String TAG = MainActivity.class.getSimpleName();

    private NavigationHelper navigationHelper;
    private XNNavigationView navigationView;
    private volatile boolean exiting;

    private Disposable exitDisposable;

    private boolean firstResume = true;
    private boolean homeChecked = false;

    private NetWorkBroadCastReceiver networkReceiver;
    private BluetoothStateReceiver bluetoothReceiver;
    private LoginStatusManager.LoginStatusObserver loginStatusObserver;

    private boolean pendingAccountChange;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.immerseStatusBar(this);
        setupThirdCollectService();
    }

    public void setupThirdCollectService() {
        IThirdCollectService thirdCollectService = ServiceFactory.getService(IThirdCollectService.class);

        if (thirdCollectService != null && BizPrefUtils.isSupportThirdCollectPda()) {
            thirdCollectService.startLightFloatWindowService(this);

            boolean showQuickBarFloatWindow = BizPrefUtils.isRfidThirdPartyEnabled()
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && Settings.canDrawOverlays(this);

            if (showQuickBarFloatWindow) {
                thirdCollectService.showLightFloatWindow(FloatWindowType.QUICK_BAR);
            }

            thirdCollectService.deleteOverTimeVerifyRecord();
            thirdCollectService.loopModifyPickupCode();
        }
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        // Sent before any other setup. LocalBroadcastManager delivers this action only to
        // receivers in this process that registered for it through LocalBroadcastManager.
        sendFinishSplashBroadcast();
        MainActivityLifecycleManager.init(this);
        setupNavigation();
        EventBus.getDefault().register(this);
        registerNetworkReceiver();
        registerBluetoothReceiver();
        loginStatusObserver = new LoginStatusManager.LoginStatusObserver() {
            @Override
            public void openUrl(String url) {
                WindvaneRouter.launchBeeManagementActivity(getHostFragmentActivity(), url);
                // This observer removes itself after opening the management page. onNewIntent
                // registers it again under the same key, so a later return to this activity still
                // gets login callbacks.
                LoginStatusManager.getInstance().unRegisterObserver(MainActivity.class.getSimpleName());
            }

            @Override
            public void onSelectDomain(BaseListResponse station) {
                // The flag is read on the next onResume, which calls onAccountChanged once the
                // chooser activity has returned.
                pendingAccountChange = true;
                AppRouter.launchNewChooseStatusActivity(MainActivity.this, station, "main");
            }

            @Override
            public void onLogin2() {
                getController().checkUserType();
            }

            @Override
            public void onLogout2() {
                BizAppSlsUtil.reportAppNotifyLogoutEvent();
                removeRegisterPostFragment();
            }

            @Override
            public void onCooperation() {
                UserRouter.launchCooperateHomeActivity(MainActivity.this);
                // This unregisters the observer just as openUrl does. The same re-registration in
                // onNewIntent applies.
                LoginStatusManager.getInstance().unRegisterObserver(MainActivity.class.getSimpleName());
            }

            @Override
            public void onPanguAppOperate() {
                RouterDispatcher.jumpToPangu(MainActivity.this);
                finish();
            }

            @Override
            public void onError3(String errorCode, String message) {

            }

            @Override
            public void onJaldedor() {
                getController().onAccountChanged();
            }
        };
        LoginStatusManager.getInstance().registerObserver(MainActivity.class.getSimpleName(), loginStatusObserver);
    }

    private void sendFinishSplashBroadcast() {
        Intent intent = new Intent("com.jaldedor.android.finishsplash");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void setTabBarVisible(boolean visible) {
        // Only true does anything; false leaves the fragment as it is. The tag lookup keeps at
        // most one RegisterPostFragment: the first call adds it, and later calls only show it
        // again.
        if (visible) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag(REGISTER_POST_FRAGMENT_TAG);
            if (fragment == null) {
                RegisterPostFragment postFragment = RegisterPostFragment.newInstance();
                fragmentManager.beginTransaction().add(R.id.whole_screen_container, postFragment, REGISTER_POST_FRAGMENT_TAG)
                        .commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
            }
        }
    }

    public void removeRegisterPostFragment() {
        // The work is posted to the main thread with a 500 ms delay, so fragment changes happen
        // there even when logout is reported from another thread. The home refresh runs even when
        // no fragment is found.
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(REGISTER_POST_FRAGMENT_TAG);

                if (fragment != null) {
                    fragmentManager.beginTransaction()
                            .remove(fragment)
                            .commitAllowingStateLoss();
                }
                if (navigationHelper != null) {
                    navigationHelper.refreshHome(false);
                }
            }
        }, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    public void refreshMainTabs() {
        if (navigationHelper != null) {
            navigationHelper.refreshHome(true);
        }
    }

    @Override
    public void showTipMessage(String station) {
        if (navigationHelper != null) {
            navigationHelper.refreshWebFragments(station);
        }
        // The balance tip appears only when the "homeTypePop" preference is true. It defaults to
        // false when the preference is unset.
        if (SharedPrefUtil.instance().getBoolean("homeTypePop", false)) {
            getController().showAccountBalanceTipsOnChange(this, navigationView, station);
        }
        XnMtopImpl.setLoginHeader(station);
    }

    @Override
    public ControlFrameLayout getControlFrame() {
        return findViewById(R.id.control_frame_container);
    }

    @Override
    public void showNavTabs(List<NavTabModel> tabs) {
        if (navigationHelper != null) {
            navigationHelper.updateMenus(tabs);
        }
        // The profit red flag is loaded only on the first tab list received. Later calls only
        // refresh the menus and the unread count.
        ensureHomeChecked();
        refreshTaskMessageUnread(2);
        getController().registerJoinCloudListener();
    }

    @Override
    public void showUnreadTaskMessage(TaskMessageUnreadModel unreadModel) {
        // A null model leaves the current badge count unchanged.
        if (unreadModel != null) {
            navigationHelper.setMessageBadgeCount(unreadModel.getTotalCount());
        }
    }

    @Override
    public void updateFlagState(Boolean show) {
        navigationHelper.setBusinessBadgeVisible(show);
    }

    private void handleScanResult(String barcode) {
        // Scans that are empty or fail the simple barcode rule are dropped with no feedback.
        if (StringUtils.isEmpty(barcode)) {
            return;
        }
        if (!PatternUtils.isSimpleBarcodeRule(barcode, barcode.length())) {
            return;
        }

        // Scans are handled only while this activity is visible and the home tab is selected. In
        // any other state the scan is discarded.
        boolean foreground = isVisible() && isHomeTabSelected();

        if (foreground) {
            // When RFID is enabled, a code matching the RFID pattern goes to the controller
            // instead of the search page.
            if (BizPrefUtils.isRfidEnabled() && PatternUtils.isRFID(barcode)) {
                getController().loadRfid(barcode);
                return;
            }
            OperateRouter.launchSearchActivity(this, 0, barcode);
        }
    }

    @Override
    public void showWarning(String billId) {
        OperateRouter.launchOrderDetailActivity(this, OrderDetailIntentParams.DetailRouterParamsBuilder.createBuilder()
                .withBillId(billId)
                .withPageComeFrom(getPageName()).build());
    }

    @Override
    public void openPage(String url) {
        WindvaneRouter.launchWebActivity(this, Constants.getLightDetailH5Url(url.trim(), false));
    }

    public boolean isHomeTabSelected() {
        return navigationView.getSelectedItemId() == XNNavigation.NAV_HOME.getUniqueId();
    }

    private void setupNavigation() {
        if (navigationHelper == null) {
            navigationHelper = new NavigationHelper(this);
        }
        navigationHelper.setItemClickCallback(new NavigationHelper.XNNavigationItemClickCallBack() {
            @Override
            public void onNavigationItemClick(XNNavigation xnNavigation) {
                // This branch runs only on the first click of the business tab, while exposure is
                // not yet recorded. It hides the badge and reloads the flag with true;
                // ensureHomeChecked passes false.
                if (xnNavigation == XNNavigation.NAV_BUSINESS && !MessagePrefUtils.isProfitTabExposure()) {
                    MessagePrefUtils.setProfitTabExposure(true);
                    navigationHelper.setBusinessBadgeVisible(false);
                    getController().loadProfitRedFlag(true);
                }
            }
        });

        // Only the home and profile tabs are set up here. The full tab list arrives later through
        // showNavTabs.
        List<XNNavigation> fragments = new LinkedList<>();
        fragments.add(XNNavigation.NAV_HOME);
        fragments.add(XNNavigation.NAV_PROFILE);
        navigationView = findViewById(R.id.nav_view);
        navigationHelper.initNavigation(navigationView, fragments);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (navigationHelper != null) {
            navigationHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The collect service may hide the app first; otherwise the
        // double-press exit logic runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            IThirdCollectService thirdCollectService = ServiceFactory.getService(IThirdCollectService.class);
            if (thirdCollectService != null && thirdCollectService.tryHideJaldedorApp()) {
                return true;
            }
            handleBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void handleBackPress() {
        // This is a double-press exit. The first press shows a toast and opens a 2000 ms window. A
        // second press inside it finishes all activities and kills the process. For example,
        // presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the toast
        // twice.
        if (exiting) {
            ActivityStack.finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            XNToast.show(R.string.exit_app_toast);
            exiting = true;
            // Any earlier timer is disposed, so only the latest window can reset the flag.
            if (exitDisposable != null) {
                exitDisposable.dispose();
                exitDisposable = null;
            }
            exitDisposable = Single.just(true).subscribeOn(Schedulers.io())
                    .delay(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onExitTimeout);
        }
    }

    /**
     * This runs on the main thread because of observeOn, and it only closes the exit window.
     */
    private void onExitTimeout(Boolean b) throws Exception {
        LogUtils.d(TAG, "执行退出App");
        exiting = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // firstResume turns false in onPause. The first resume runs controller init; later resumes
        // refresh the unread count and check the activity stack instead.
        if (firstResume) {
            getController().init();
            // &&Android版本大于19
            if (!AppUtils.isSupportArm64() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && OrangeConfigHelper.isPatronsEnabled()) {
                Patrons.PatronsConfig patronsConfig = new Patrons.PatronsConfig();
                // fixHuaweiBinderAbort is a Patrons option set alongside the check period.
                patronsConfig.periodOfCheck = 30;
                patronsConfig.fixHuaweiBinderAbort = true;
                Patrons.init(this, patronsConfig);
            }
        } else {
            refreshTaskMessageUnread(3);
            WebBackUpManager.getInstance().clearALl();
            getController().checkActivityStack(this);
        }
        BitmapMutableUtils.getInstance().recycleBitmap();
        // This consumes the flag set by onSelectDomain, so onAccountChanged runs only once per
        // domain selection.
        if (pendingAccountChange) {
            pendingAccountChange = false;
            getController().onAccountChanged();
        }
        getController().onResume();
        //补丁
        PatchUtils.tryPatch();

        WvSlsUtils.getInstance().clear();
        getController().clearCloudPrinter();
    }

    /**
     * from only goes to the debug log. Callers pass 2 from showNavTabs and 3 from a repeat resume.
     */
    public void refreshTaskMessageUnread(int from) {
        Log.d("TestUnread", "refreshTaskMessageUnread from:" + from);
        getController().loadHomeCount();
    }

    /**
     * 仅在第一次收到底部导航数据时拉取一次收益红点
     */
    public void ensureHomeChecked() {
        if (!homeChecked) {
            homeChecked = true;
            getController().loadProfitRedFlag(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        firstResume = false;
        if (getController() != null) {
            getController().hideLivePopWindow();
        }
        // The exit timer is dropped only when the activity is finishing. A plain pause keeps the
        // two-second window running.
        if (isFinishing()) {
            if (exitDisposable != null) {
                exitDisposable.dispose();
                exitDisposable = null;
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Launch parameters are handled only when the "params" extra is present and "type" is
        // non-zero. Otherwise the intent falls through to the normal account and home refresh
        // below.
        if (intent != null && intent.getStringExtra("params") != null) {
            int type = intent.getIntExtra("type", 0);
            String params = intent.getStringExtra("params");
            if (type != 0) {
                handleLaunchParams(type, params);
                return;
            }
        }

        final String unionCode = XNUser.getInstance().getLocalUnionCode();
        getController().onNavTabUnionCode(unionCode);

        if (loginStatusObserver != null) {
            LoginStatusManager.getInstance().registerObserver(MainActivity.class.getSimpleName(), loginStatusObserver);
        }
        getController().onAccountChanged();
        if (navigationHelper != null) {
            navigationHelper.refreshHome(true);
        }
    }

    private void handleLaunchParams(int type, String params) {
        // Type 1 selects the tab whose unique code equals the unionCode in the params JSON. An
        // empty unionCode selects nothing.
        if (type == 1) {
            if (TextUtils.isEmpty(params)) {
                return;
            }
            try {
                JSONObject object = new JSONObject(params);
                String unionCode = object.optString("unionCode");
                if (!TextUtils.isEmpty(unionCode)) {
                    navigationHelper.selectByUniqueCode(unionCode);
                }
            } catch (Exception e) {
            }

        } else if (type == 2) {
            if (TextUtils.isEmpty(params)) {
                return;
            }
            // Type 2 passes unionCode to the navigation helper as an OK activity result, then
            // opens the url from the same JSON.
            try {
                JSONObject object = new JSONObject(params);
                String unionCode = object.optString("unionCode");
                String url = object.optString("url");

                Intent intent = new Intent();
                intent.putExtra("unionCode", unionCode);
                navigationHelper.onActivityResult(4098, Activity.RESULT_OK, intent);
                RouterDispatcher.launchWithAllRedirectUrl(this, url);
            } catch (Exception e) {
            }
        } else if (type == 3) {
            // Type 3 ignores params and uses the node code of the current station. It is still
            // reached only when the "params" extra is non-null.
            StationInfoModel currStationInfo = XNUser.getInstance().getStationInfoModel();
            Intent intent = new Intent();
            intent.putExtra("unionCode", currStationInfo.getNodeCode());
            navigationHelper.onActivityResult(4098, Activity.RESULT_OK, intent);
        }

    }

    public void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetWorkBroadCastReceiver();
        registerReceiver(networkReceiver, intentFilter);
    }

    private void registerBluetoothReceiver() {
        // The null check keeps the Bluetooth receiver from being registered twice.
        if (bluetoothReceiver == null) {
            bluetoothReceiver = new BluetoothStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
            intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
            registerReceiver(bluetoothReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OrangeConfigHelper.unRegisterOrangeListener();
        OrangeHostAndPathConfig.unRegisterOrangeListener();
        ImageLoaderCompat.clearCache();
        getController().unregisterMessageListener();
        // These unregister calls pair with the registrations in onCreateProcess. The EventBus
        // registration from there is removed last.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        if (loginStatusObserver != null) {
            LoginStatusManager.getInstance().unRegisterObserver(MainActivity.class.getSimpleName());
        }
        EventBus.getDefault().unregister(this);
    }

    public void clearLivePopup() {
        getController().clearLivePopWindow();
    }

    @Override
    public void showUnreadCount(int unreadCount) {
        XNLog.i(TAG, "switchHome:" + unreadCount);
        if (navigationHelper != null) {
            navigationHelper.setHomeType(unreadCount);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PdaScanResultEvent event) {
        // Scan events that arrive while the activity is finishing are ignored.
        if (event != null && !isFinishing()) {
            handleScanResult(event.barcode);
        }
    }


    /**
     * 新消息到达：刷新任务/消息的未读角标
     */
    public void updateRedPoint(int type) {
        refreshTaskMessageUnread(type);
    }

    /**
     * 切换首页类型：1 首页，2 新首页
     */
    public void switchTab(int homeType) {
        showUnreadCount(homeType);
    }

    /**
     * 消息tab首次打开：记录当天已曝光
     */
    public void onMessageTabOpened() {
        MessagePrefUtils.setMessageTabExposureToday();
    }

    @Override
    public FragmentActivity getHostFragmentActivity() {
        return this;
    }

    /**
     * Nothing is written to outState and super is not called, so the fragment manager's state is
     * not saved into the bundle.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }
}
