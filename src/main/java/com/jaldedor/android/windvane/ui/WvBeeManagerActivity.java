/*
 * Hosts the bee management web page on top of WvWebActivity. On creation it makes the status bar
 * immersive with dark icons and broadcasts a finish-splash action locally. On every resume it
 * warns when the device is offline. After initView, a login-status observer keyed by
 * this.toString() either moves the user to another screen and finishes this one, or reloads the
 * web fragment. onDestroy removes the observer with the same key. The back key walks the web
 * history and never closes the page directly.
 */
package com.jaldedor.android.windvane.ui;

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

@Route(path = "/windvane/beeManagementActivity")
@PageMeta(desc = "小蜜蜂页面")
public class WvBeeManagerActivity extends WvWebActivity {
    private LoginStatusManager.LoginStatusObserver loginStatusObserver;

    @Override
    public void onCreateProcess(Bundle savedInstanceState) {
        super.onCreateProcess(savedInstanceState);

        XNStatusBarUtils.immerseStatusBar(this);
        XNStatusBarUtils.setDarkMode(this);
        // Sent once per creation, so that a receiver registered for the finish-splash action with
        // the same LocalBroadcastManager can close the splash screen.
        sendFinishSplashBroadcast();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This check runs on every resume, so the offline toast reappears each time the page
        // returns to the foreground without a network.
        if (!NetWorkUtils.hasNetWork(getApplication())) {
            XNToast.show(getResources().getString(R.string.network_error_no_network));
        }
        //埋点
        WvSlsUtils.getInstance().clear();
    }

    @Override
    public void initView() {
        super.initView();
        // Most callbacks route to another screen and then finish this activity. onLogin2 instead
        // keeps the page and reloads its web content, and onError3 and onLogout2 do nothing.
        loginStatusObserver =
                new LoginStatusManager.LoginStatusObserver() {
                    @Override
                    public void onJaldedor() {
                        AppRouter.launchMainActivity(WvBeeManagerActivity.this);
                        finish();
                    }

                    @Override
                    public void onSelectDomain(BaseListResponse domainListResponse) {
                        AppRouter.launchNewChooseStatusActivity(WvBeeManagerActivity.this, domainListResponse, "");
                        finish();
                    }

                    @Override
                    public void onCooperation() {
                        UserRouter.launchCooperateHomeActivity(WvBeeManagerActivity.this);
                        finish();
                    }

                    @Override
                    public void onError3(String errCode, String msg) {

                    }

                    @Override
                    public void onLogout2() {

                    }

                    @Override
                    public void onLogin2() {//复用页面刷新成功状态
                        // mWebFragment may still be null here, so a login callback that arrives
                        // before the fragment exists triggers no reload.
                        if (mWebFragment != null) {
                            mWebFragment.reload();
                        }
                    }

                    @Override
                    public void openUrl(String url) {
                        // This reopens the same bee management route with the given URL and
                        // finishes the current instance, rather than loading the URL in place.
                        WindvaneRouter.launchBeeManagementActivity(WvBeeManagerActivity.this, url);
                        finish();
                    }

                    @Override
                    public void onPanguAppOperate() {
                        RouterDispatcher.jumpToPangu(WvBeeManagerActivity.this);
                        finish();
                    }
                };
        // The observer is registered under this.toString(). onDestroy removes it using the same
        // string, so the two keys must stay identical.
        LoginStatusManager.getInstance().registerObserver(this.toString(), loginStatusObserver);
    }

    @Override
    public boolean isRegCloseSelfBroadCast() {
        return false;
    }

    private void sendFinishSplashBroadcast() {
        Intent intent = new Intent("com.jaldedor.android.finishsplash");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a web fragment exists, the back key is always consumed. If web history allows, it
        // steps back; otherwise it only shows the exit toast, and this method does not finish the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebFragment != null) {
            boolean hasBack = mWebFragment.goBack();
            if (hasBack) {
                return true;
            } else {
                showExitToast();
            }
            return true;
        }
        // Without a web fragment, or for any other key, default handling applies, so back then
        // behaves normally.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the manager from calling back into this destroyed activity.
        LoginStatusManager.getInstance().unRegisterObserver(this.toString());
    }
}
