/*
 * Hosts the tabbed Pangu screen. On creation it broadcasts that the splash should finish, asks the
 * controller for the organization tab set, and schedules a token refresh when BucLoginManager
 * reports a login. Tab data delivered to showOrgTabs is saved and bound to the navigation view.
 * showLoadError opens the login web page instead. A login status observer registered in initView
 * and removed in onDestroy sends the user to other screens. Back presses use a two-step exit
 * within a two-second window.
 */
package com.jaldedor.android.windvane.pangu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.util.WVUrlUtil;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.milavan.umbra.activity.ActivityStack;
import com.jaldedor.android.base.mvp.factory.CreateController;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.Constants;
import com.jaldedor.android.common.base.AbstractMvpActivity;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.login.BucLoginManager;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.windvane.R;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@PageMeta(desc = "示例盘古")
@Route(path = "/windvane/pangu")
@CreateController(PanguController.class)
public class PanguActivity extends AbstractMvpActivity<PanguView, PanguController> implements PanguView {

    /**
     * Created in setupNavigation and reused on later tab loads; it also receives forwarded
     * activity results.
     */
    private PanguNavigationHelper navigationHelper;

    private PanguNavigationView navigationView;

    private LoginStatusManager.LoginStatusObserver loginObserver;

    /**
     * True while a second back press would close the app.
     */
    private volatile boolean exiting;

    /**
     * Pending two-second reset of exiting; disposed in onDestroy so it cannot fire after the
     * activity is gone.
     */
    private Disposable exitTimer;

    /**
     * Starts empty, so the navigation stays unbound until showOrgTabs replaces this list.
     */
    private List<PanguTabModel> tabs = new LinkedList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_pangu;
    }

    @Override
    public void initView() {
        XNStatusBarUtils.immerseStatusBar(this);
        // Only the callbacks that switch screens do anything; each launches its target and then
        // finishes this activity so it does not remain underneath.
        loginObserver = new LoginStatusManager.LoginStatusObserver() {
            @Override
            public void onLogin2() {

            }

            @Override
            public void onError3(String domain, String msg) {

            }

            @Override
            public void onSelectDomain(BaseListResponse response) {
                AppRouter.launchNewChooseStatusActivity(PanguActivity.this, response,"");
                finish();
            }

            @Override
            public void onCooperation() {
                UserRouter.launchCooperateHomeActivity(PanguActivity.this);
                finish();
            }

            @Override
            public void openUrl(String url) {
                WindvaneRouter.launchBeeManagementActivity(PanguActivity.this, url);
                finish();
            }

            @Override
            public void onLogout2() {

            }

            @Override
            public void onJaldedor() {
                AppRouter.launchMainActivity(PanguActivity.this);
                finish();
            }

            @Override
            public void onPanguAppOperate() {
                RouterDispatcher.jumpToPangu(PanguActivity.this);
                finish();
            }
        };
        // onDestroy unregisters with the same toString() key, so the two must stay matched.
        LoginStatusManager.getInstance().registerObserver(toString(), loginObserver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        // The splash is told to finish before any network work starts; the tab result arrives
        // later and asynchronously.
        sendFinishSplashBroadcast();
        requestOrgTab();
        if (BucLoginManager.getInstance().isBucLogin()) {
            getController().scheduleTokenRefresh();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key press is consumed here, so the default back handling never closes this
        // activity; other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExitPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginStatusManager.getInstance().unRegisterObserver(toString());
        if (getController() != null) {
            getController().clearDisposables();
        }
        if (exitTimer != null) {
            exitTimer.dispose();
            exitTimer = null;
        }
    }

    /**
     * The first press shows a toast, sets exiting and starts a 2000 ms timer; a second press
     * before it fires finishes every activity in the stack and kills the process. Example: presses
     * at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms just show the toast twice.
     */
    public void handleExitPress() {
        if (exiting) {
            ActivityStack.finishAll();
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            XNToast.show(R.string.exit_app_toast);
            exiting = true;
            // An earlier timer is disposed so that only the latest one clears the flag.
            if (exitTimer != null) {
                exitTimer.dispose();
                exitTimer = null;
            }
            // The delay runs off the main thread, and the reset is delivered on the main thread,
            // where key events are handled.
            exitTimer = Single.just(true)
                    .subscribeOn(Schedulers.io())
                    .delay(2000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::resetExitFlag);
        }
    }

    /**
     * The emitted value is ignored; only clearing exiting matters.
     */
    private void resetExitFlag(final Boolean flag) throws Exception {
        XNLog.d("执行退出App");
        exiting = false;
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process for
     * this action receive it.
     */
    private void sendFinishSplashBroadcast() {
        Intent intent = new Intent("com.jaldedor.android.finishsplash");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void requestOrgTab() {
        getController().loadHomeOrgTab();
    }

    /**
     * Requests the tab set for one department code from the controller.
     */
    public void loadDeptTabs(String deptCode) {
        getController().loadOrgTabByDept(deptCode);
    }

    /**
     * The helper is created even when tabs is empty, but binding happens only with at least one
     * tab. The click callback does nothing. The first tab's page URL decides the status bar
     * styling.
     */
    private void setupNavigation() {
        if (navigationHelper == null) {
            navigationHelper = new PanguNavigationHelper(this);
        }
        if (navigationHelper != null && !tabs.isEmpty()) {
            // 设置tab切换回调
            navigationHelper.setClickCallBack(new PanguNavigationHelper.XNNavigationItemClickCallBack() {

                @Override
                public void onNavigationItemClick(PanguTabModel tab) {

                }
            });
            // 首次需要设置页面参数
            applyPageParams(tabs.get(0).getPageUrl());
            // 绑定底部导航
            navigationView = findViewById(R.id.nav_view);
            navigationView.setItemIconTintList(null);
            navigationHelper.bindNavigation(navigationView, tabs);
        }
    }

    /**
     * A null model leaves the current tabs and navigation untouched. Otherwise the organization
     * info is saved as JSON under appOrgDeptVO before the tab list is replaced and the navigation
     * rebuilt.
     */
    @Override
    public void showOrgTabs(PanguOrgTabModel orgTabModel) {
        if (orgTabModel == null) {
            return;
        }
        PanguOrgModel panguOrgModel = orgTabModel.getAppOrgDeptVO();
        if (panguOrgModel != null) {
            SharedPrefUtil.instance().putString("appOrgDeptVO", JSON.toJSONString(panguOrgModel));
        }
        tabs = orgTabModel.getAppTabConfigVOList();
        XNLog.d( "PanguActivity","onTabSource: " + tabs.size());
        setupNavigation();
    }

    @Override
    public void showLoadError() {
        // Opens the login web page from Constants.getBucLoginUrl() without finishing this
        // activity.
        WindvaneRouter.launchWebActivity(this, Constants.getBucLoginUrl());
    }


    /**
     * The URL is decoded once and its query parsed into a map. Immersive dark status bar mode is
     * applied only when immerse is exactly the string true. Example: an encoded
     * "%3Fimmerse%3Dtrue" decodes to "?immerse=true" and enables it. immerse=1, or any exception
     * while decoding or parsing, leaves the status bar as it was.
     */
    private void applyPageParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Map params = null;
        try {
            url = URLDecoder.decode(url, "UTF-8");
            params = WVUrlUtil.getParamMap(url);
            XNLog.d("Wv Page params result:" + params.toString());
        } catch (Exception e) {
            // do nothing
        }
        if (params != null && "true".equals((String) params.get("immerse"))) {
            XNStatusBarUtils.immerseStatusBar(this);
            XNStatusBarUtils.setDarkMode(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only once the helper exists, that is, after showOrgTabs has run
        // with a non-null model.
        if(navigationHelper != null){
            navigationHelper.onActivityResult2(requestCode, resultCode, data);
        }
    }


}
