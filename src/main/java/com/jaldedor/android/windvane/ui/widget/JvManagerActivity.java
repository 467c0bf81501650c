/*
 * A web-view screen that, once created, makes the status bar immersive with dark icons and sends a
 * local "finish splash" broadcast. During initView it registers a login-status observer keyed by
 * this activity's toString(), and onDestroy unregisters it with that same key. When the screen
 * resumes, it warns if there is no network and clears WvSlsUtils state. Observer callbacks either
 * reload the page (onLogin2) or route to another screen and finish this one. A new intent reloads
 * the page, and the back key goes back in web history before it shows an exit toast.
 */
package com.jaldedor.android.windvane.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaldedor.android.base.toast.XNToast;
import com.jaldedor.android.base.util.NetWorkUtils;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.data.response.BaseListResponse;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.router.RouterDispatcher;
import com.jaldedor.android.common.sls.WvSlsUtils;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.UserRouter;
import com.jaldedor.android.router.WindvaneRouter;
import com.jaldedor.android.router.internal.PageMeta;
import com.jaldedor.android.windvane.R;
import com.jaldedor.android.windvane.ui.WvWebActivity;

@PageMeta(desc = "jv服务商页面")
@Route(path = "/windvane/jvManagementActivity")
public class JvManagerActivity extends WvWebActivity {

    /**
     * Kept in a field so the same observer stays tied to this instance between initView and
     * onDestroy.
     */
    private LoginStatusManager.LoginStatusObserver loginStatusObserver;

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);
        XNStatusBarUtils.immerseStatusBar(this);
        XNStatusBarUtils.setDarkMode(this);
        // The broadcast goes out after the superclass setup and the status bar changes, with
        // action com.jaldedor.android.finishsplash.
        sendFinishSplashBroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!NetWorkUtils.hasNetWork(getApplication())) {
            // This is only a warning: loading continues even when there is no network.
            XNToast.show(getResources().getString(R.string.network_error_no_network));
        }
        WvSlsUtils.getInstance().clear();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the fragment is null, a new intent does nothing beyond the superclass handling.
        if (mWebFragment != null) {
            mWebFragment.reload();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Each callback that leaves this screen starts the next activity first and then finishes
        // this one.
        loginStatusObserver = new LoginStatusManager.LoginStatusObserver() {

            @Override
            public void onLogin2() {
                // The null guard covers a login event that arrives before the web fragment exists.
                if (mWebFragment != null) {
                    mWebFragment.reload();
                }
            }

            @Override
            public void onJaldedor() {
                AppRouter.launchMainActivity(JvManagerActivity.this);
                finish();
            }

            @Override
            public void openUrl(String url) {
                WindvaneRouter.launchBeeManagementActivity(JvManagerActivity.this, url);
                finish();
            }

            @Override
            public void onSelectDomain(BaseListResponse baseResponse) {
                AppRouter.launchNewChooseStatusActivity(JvManagerActivity.this, baseResponse, "");
                finish();
            }

            @Override
            public void onCooperation() {
                UserRouter.launchCooperateHomeActivity(JvManagerActivity.this);
                finish();
            }

            @Override
            public void onPanguAppOperate() {
                RouterDispatcher.jumpToPangu(JvManagerActivity.this);
                finish();
            }

            @Override
            public void onError3(String msg, String code) {
            }

            @Override
            public void onLogout2() {

            }

        };
        // toString() is the registration key, and onDestroy passes the same value to remove it.
        LoginStatusManager.getInstance().registerObserver(toString(), loginStatusObserver);
    }

    private void sendFinishSplashBroadcast() {
        Intent intent = new Intent("com.jaldedor.android.finishsplash");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: on a page with web history, goBack() returns true and the web view steps back;
        // on the first page it returns false and the exit toast is shown. The key is consumed in
        // both cases.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebFragment != null) {
            if (!mWebFragment.goBack()) {
                showExitToast();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoginStatusManager.getInstance().unRegisterObserver(toString());
    }

    @Override
    public boolean isRegCloseSelfBroadCast() {
        return false;
    }

}
