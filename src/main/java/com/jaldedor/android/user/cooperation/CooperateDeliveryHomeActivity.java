/*
 * Hosts two bottom-navigation tabs, a home fragment and a profile fragment, creating each one the
 * first time it is shown and afterwards only hiding and showing it. initView sends a local
 * finish-splash broadcast, registers a login-status observer and asks the controller for the user
 * type. onUserTypeLoaded then pushes the user name into the created fragments and makes each one
 * refresh. The back key uses a two-second double-press window before closing all activities and
 * killing the process. After the choose-status page has been launched from here, each onResume
 * reloads the user type and refreshes the tabs.
 */
package com.jaldedor.android.user.cooperation;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.model.MemberShipsModel;
import com.jaldedor.android.common.net.model.AppUserTypeModel;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.widget.AbstractRefreshFragment;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.cooperation.controller.CooperateHomeController;
import com.jaldedor.android.user.cooperation.controller.ICooperateHomeView;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@Route(path = "/user/cooperateDeliver")
@PageMeta(desc = "青禾合作快递员页")
@CreateController(CooperateHomeController.class)
public class CooperateDeliveryHomeActivity extends AbstractMvpActivity<ICooperateHomeView, CooperateHomeController> implements ICooperateHomeView {

    private static final String TAG = "CooperateDeliveryHome";
    /**
     * Keys of fragmentMap and the arguments to showFragment; each one maps to one tab fragment.
     */
    private static final String NAV_HOME = "nav_home", NAV_MINE = "nav_mine";
    private BottomNavigationView bottomNavigationView;
    /**
     * Fragments created so far, keyed by NAV_HOME or NAV_MINE, so it holds zero to two entries;
     * the refresh loops cast every value to AbstractRefreshFragment.
     */
    private Map<String, Fragment> fragmentMap;
    /**
     * Registered in initView and removed in onDestroy, both times under the class simple name.
     */
    private LoginStatusManager.LoginStatusObserver loginStatusObserver;

    /**
     * True during the two seconds after a first back press; a second press while it is set exits
     * the app.
     */
    private volatile boolean exitPending;
    /**
     * Timer that clears exitPending; it is disposed before a new one is scheduled and in
     * onDestroy, so it cannot fire after the activity is gone.
     */
    private Disposable exitDisposable;
    /**
     * While set, each onResume reloads the user type and refreshes the tabs.
     */
    private boolean pendingChooseStatus;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_cooperate_delivery_home;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.immerseStatusBar(this);
        bottomNavigationView = findViewById(R.id.nav_view);
        // navigationListener is a field initializer, so it is already assigned by the time
        // initView runs.
        bottomNavigationView.setOnNavigationItemSelectedListener(navigationListener);
        // Must exist before showFragment, because hideAllFragments iterates it.
        fragmentMap = new HashMap<>();
        // Home is shown first; the profile fragment is only created when its tab is first
        // selected.
        showFragment(NAV_HOME);
        // A new login rechecks the account, and domain selection opens choose-status. Cooperation
        // refreshes the tabs, the other routing callbacks open another page and finish this one,
        // and error and logout do nothing.
        loginStatusObserver = new LoginStatusManager.LoginStatusObserver() {
            @Override
            public void onError3(String errorNo, String errorMsg) {
            }

            @Override
            public void onLogin2() {
                getController().checkAccountChanged();
            }

            @Override
            public void onLogout2() {
            }

            @Override
            public void onJaldedor() {
                AppRouter.launchMainActivity(CooperateDeliveryHomeActivity.this);
                finish();
            }

            @Override
            public void openUrl(String url) {
                WindvaneRouter.launchBeeManagementActivity(CooperateDeliveryHomeActivity.this, url);
                finish();
            }

            @Override
            public void onSelectDomain(BaseListResponse response) {
                showChooseStatus(response);
            }

            @Override
            public void onCooperation() {
                refreshActivity(CooperateDeliveryHomeActivity.this);
            }

            @Override
            public void onPanguAppOperate() {
                RouterDispatcher.jumpToPangu(CooperateDeliveryHomeActivity.this);
                finish();
            }
        };
        // Only receivers registered with LocalBroadcastManager in this process get this action.
        sendFinishSplashBroadcast();
        LoginStatusManager.getInstance().registerObserver(CooperateDeliveryHomeActivity.class.getSimpleName(), loginStatusObserver);
        // The result is expected in onUserTypeLoaded, which fills the user name into the
        // fragments.
        getController().fetchUserType();
    }

    private void sendFinishSplashBroadcast() {
        Intent intent = new Intent("com.jaldedor.android.finishsplash");
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(intent);
    }

    /**
     * Any item other than the home tab maps to NAV_MINE; returning true marks the tapped item as
     * selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            if (item.getItemId() == R.id.tab_menu_home) {
                switchTab(CooperateDeliveryHomeActivity.this, NAV_HOME);
            } else {
                switchTab(CooperateDeliveryHomeActivity.this, NAV_MINE);
            }
            return true;
        }
    };

    public void showChooseStatus(BaseListResponse<MemberShipsModel> response) {
        // Set before launching so that coming back to this activity triggers refreshFragments in
        // onResume.
        pendingChooseStatus = true;
        AppRouter.launchNewChooseStatusActivity(this, response, "");
    }

    /**
     * Hides every created fragment, then shows the requested one, adding it to fragment_container
     * on first use. Example: the first tap on the profile tab hides home, creates
     * CooperateProfileFragment, stores it under NAV_MINE and adds it. An unknown key hides
     * everything and adds nothing.
     */
    private void showFragment(String key) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);

        Fragment targetFragment = findFragment(key);
        if (targetFragment == null) {
            if (NAV_HOME.equals(key)) {
                targetFragment = new CooperateHomeFragment();
            } else if (NAV_MINE.equals(key)) {
                targetFragment = new CooperateProfileFragment();
            }
            if (targetFragment != null) {
                fragmentMap.put(key, targetFragment);
                transaction.add(R.id.fragment_container, targetFragment);
            }
        } else {
            transaction.show(targetFragment);
        }
        // The commit allows state loss so that switching after onSaveInstanceState goes through;
        // an IllegalStateException that still occurs is only printed.
        try {
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when nothing has been created yet or when the key has no fragment.
     */
    private Fragment findFragment(String key) {
        if (fragmentMap != null && !fragmentMap.isEmpty()) {
            return fragmentMap.get(key);
        }
        return null;
    }

    /**
     * Assumes fragmentMap is set, as initView does before the first showFragment.
     */
    private void hideAllFragments(@NonNull FragmentTransaction transaction) {
        for (Fragment fragment : fragmentMap.values()) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default finish never runs and
        // handleBackPress decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 两秒内再次按返回键则退出应用
    private void handleBackPress() {
        if (exitPending) {
            // Closes every activity on the stack, then kills the process.
            ActivityStack.finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            XNToast.show(R.string.exit_app_toast);
            exitPending = true;
            // Disposing the earlier timer keeps only one clear pending.
            if (exitDisposable != null) {
                exitDisposable.dispose();
                exitDisposable = null;
            }
            // Emits after 2000 ms on the main thread. Example: a press at 0 ms shows the toast, a
            // press at 1500 ms exits, and a press at 2500 ms shows the toast again.
            exitDisposable = Single.just(true).subscribeOn(Schedulers.io())
                    .delay(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onExitDelayed);
        }
    }

    /**
     * Ends the double-press window; the emitted value is ignored.
     */
    private void onExitDelayed(Boolean status) throws Exception {
        XNLog.i(TAG, "执行退出App");
        exitPending = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exitDisposable != null) {
            exitDisposable.dispose();
            exitDisposable = null;
        }
        LoginStatusManager.getInstance().unRegisterObserver(CooperateDeliveryHomeActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only once the choose-status page has been launched from here.
        if (pendingChooseStatus)
            refreshFragments();
    }

    @Override
    public void onUserTypeLoaded(AppUserTypeModel app) {
        // A null model falls back to an empty name.
        String userName = (app == null) ? "" : app.getAppUserInfoDTO().getUserName();
        updateUserInfo2(userName);
    }

    /**
     * Gives the profile fragment the name as user info and the home fragment the same name as
     * postman info, then asks each to refresh after 50 ms. Only fragments already in the map
     * receive it.
     */
    private void updateUserInfo2(String name) {
        if (fragmentMap != null) {
            for (Map.Entry<String, Fragment> entry : fragmentMap.entrySet()) {
                AbstractRefreshFragment fragment = ((AbstractRefreshFragment) entry.getValue());
                if (fragment instanceof CooperateProfileFragment)
                    ((CooperateProfileFragment) fragment).updateUserInfo(name);
                else if (fragment instanceof CooperateHomeFragment)
                    ((CooperateHomeFragment) fragment).updatePostmanInfo(name);
                fragment.refreshWithDelay(50);
            }
        }
    }

    /**
     * Asks the controller to reload the user type and each created fragment to refresh after 50
     * ms.
     */
    private void refreshFragments() {
        getController().fetchUserType();
        if (fragmentMap != null) {
            for (Map.Entry<String, Fragment> entry : fragmentMap.entrySet()) {
                AbstractRefreshFragment fragment = (AbstractRefreshFragment) entry.getValue();
                fragment.refreshWithDelay(50);
            }
        }
    }

    /**
     * Exposes the activity's controller to outside callers, typed as BaseController.
     */
    public static BaseController getControllerOf(CooperateDeliveryHomeActivity activity) {
        return activity.getController();
    }

    /**
     * Static entry to showFragment; a key other than NAV_HOME or NAV_MINE only hides the
     * fragments.
     */
    public static void switchTab(CooperateDeliveryHomeActivity activity, String key) {
        activity.showFragment(key);
    }

    /**
     * Static entry used by the observer's cooperation callback to reload the user type and refresh
     * the tabs.
     */
    public static void refreshActivity(CooperateDeliveryHomeActivity activity) {
        activity.refreshFragments();
    }

}
