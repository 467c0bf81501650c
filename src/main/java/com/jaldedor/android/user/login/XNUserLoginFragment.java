/*
 * Extends the SDK login fragment with a scan-to-login path, a remember-password option and a few
 * layout changes. The fragment is registered on the event bus from onCreate until onDestroy. Each
 * PdaScanResultEvent goes to handlePdaScanResult, which runs only while the fragment is resumed
 * and the protocol is accepted. It reads a token from a JSON payload and sends an SSO request
 * whose callback stores the session and opens the main screen. The remember-password checkbox
 * writes a preference and mRememberPassword together; onLoginAction reads that flag to save or
 * clear the account's password, and initViews prefills it from the same store.
 */
package com.jaldedor.android.user.login;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.utils.ImageUtil;
import com.ali.user.mobile.utils.LoadImageTask;
import com.ali.user.mobile.utils.MD5Util;
import com.alibaba.fastjson.JSON;
import com.milavan.cnloginsdk.config.CNLoginSytle;
import com.milavan.cnloginsdk.config.CNSDKConfig;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.config.CnLoginHelper;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.ui.fragment.CNUserLoginFragment;
import com.jaldedor.android.base.util.XNStatusBarUtils;
import com.jaldedor.android.common.event.PdaScanResultEvent;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.common.widget.LoadingDialog;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.router.AppRouter;
import com.jaldedor.android.router.DebugRouter;
import com.jaldedor.android.user.R;
import com.jaldedor.android.user.util.UserSharePerfUtil;
import com.jaldedor.android.user.util.UserSlsUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class XNUserLoginFragment extends CNUserLoginFragment {

    /**
     * Checkbox state flipped by the row's click listener and copied into mRememberPassword and the
     * stored preference on every click.
     */
    private boolean isRemPassword;

    private LoadingDialog mLoading;

    /**
     * Seeded from the stored preference when the fragment is constructed, so onLoginAction has a
     * value even if the checkbox is never tapped.
     */
    private AtomicBoolean mRememberPassword = new AtomicBoolean(UserSharePerfUtil.getRememberUserPassWord());

    /**
     * Last payload accepted for an SSO attempt, compared case-insensitively to drop repeated
     * scans. A failure other than the expiry code clears it so the same code can be retried; after
     * the expiry code it stays set, so rescanning that same code is ignored.
     */
    private String scanResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; events can arrive while the fragment is paused,
        // which is why scans also check isForeground.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutContent() {
        return super.getLayoutContent();
    }

    /**
     * If no login style is configured the protocol counts as shown, so the agreement checkbox must
     * be ticked; only that unticked case returns false, after a toast.
     */
    private boolean isAgreeProtocolToLogin(){
        CNLoginSytle cnLoginSytle = CNSDKConfig.getCNLoginSytle();
        boolean showProtocol = true;
        if (null !=cnLoginSytle){
            showProtocol = cnLoginSytle.isShowLoginProtocol();
        }
        if(showProtocol && !mAgreeProtocolCB.isChecked()){
            toast(getString(R.string.cnloginsdk_checkout_protocol_tip), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /**
     * True between onResume and onPause; scans delivered outside that window are dropped.
     */
    private boolean isForeground = true;

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    private void handlePdaScanResult(String scanResult) {
        if(!isForeground){
            return;
        }
        //过滤一遍
        if(!TextUtils.isEmpty(scanResult) && scanResult.equalsIgnoreCase(this.scanResult)){
            return;
        }
        try {
            // Only payloads starting with "{" are treated as login codes; anything else is ignored
            // without a message. A malformed payload that starts with a brace makes parseObject
            // throw, which the catch below logs.
            if (!TextUtils.isEmpty(scanResult) && scanResult.startsWith("{")) {
                if(!isAgreeProtocolToLogin()){
                    XNLog.e("SSOLogin","no Agree protocol");
                    return;
                }
                // Set before parsing, so even a payload that then fails to parse is filtered out
                // if scanned again.
                this.scanResult = scanResult;
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(scanResult);
                String token = jsonObject.getString("token");
                // A JSON payload without a token does nothing: no dialog and no request.
                if (!TextUtils.isEmpty(token)) {
                    mLoading = new LoadingDialog(getActivity());
                    mLoading.setMessage("正在登录");
                    mLoading.show();
                    MtopCNRequest.doSsoLogin(getContext(), token, XNLogin.Config.appKey, new CNCommonCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            // The success data is cast to CnLoginInfo before its fields are copied
                            // into the session.
                            saveSsoLoginSession((CnLoginInfo) data);
                        }

                        public void saveSsoLoginSession(CnLoginInfo data) {
                            SessionInfo sessionInfo = new SessionInfo();
                            sessionInfo.setSessionId(data.getSessionId());
                            sessionInfo.setCnAccountId(data.getCnAccountId());
                            // The tenant id is a fixed value rather than one read from the
                            // response.
                            sessionInfo.setTenantId(21);
                            sessionInfo.setEmployeeId(data.getEmployeeId());
                            sessionInfo.setRefreshToken(data.getRefreshToken());
                            sessionInfo.setExt(data.getExt());
                            LoginManager.getInstance().updateLoginInfo(sessionInfo);
                            CNSessionManager.getInstance().setCnLoginInfo(data);
                            // Pending SDK login callbacks are cleared before the result handler
                            // launches the main screen and finishes this activity.
                            CnLoginHelper.getInstance().clearLoginCallback();
                            handleSSOLoginResult(true);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            XNLog.w("SSOLogin", "SSO Login onFailure");
                            // Code 209001 dismisses the dialog and shows the expired-code toast
                            // while keeping scanResult. Any other code clears scanResult and goes
                            // through the shared failure path.
                            if (code == 209001) {
                                // Posted to the UI thread because the dialog and toast are touched
                                // here and the callback thread is not assumed to be the main one.
                                getActivity().runOnUiThread(() -> showLoginCodeExpired());
                            } else {
                                XNUserLoginFragment.this.scanResult = null;
                                handleSSOLoginResult(false);
                            }
                        }

                        private void showLoginCodeExpired() {
                            if (mLoading != null && mLoading.isShowing()) {
                                mLoading.dismiss();
                            }
                            Toast.makeText(mContext, "登录码失效，请刷新", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (Throwable e) {
            XNLog.w("SSOLogin", "扫描内容不是JSON: " + scanResult);
        }
    }

    /**
     * Logs the outcome and reports it through UserSlsUtil, then does all UI work on the main
     * thread. That work dismisses the loading dialog, then either shows a failure toast or posts
     * the login event, launches the main activity and finishes the host.
     */
    private void handleSSOLoginResult(boolean success) {
        XNLog.w("SSOLogin", success ? "CN Login onSuccess" : "CN Login onFailure");
        UserSlsUtil.sendPdaSsoLoginResult(success);
        getActivity().runOnUiThread(() -> {
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
            if (!success) {
                Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
                return;
            }
            XNLogin.postLoginEvent();
            Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
            AppRouter.launchMainActivity(getActivity());
            getActivity().finish();
        });
    }

    @Override
    public void updateAvatar(final String avatarUrl) {
        XNLog.d("avatarUrl:" + avatarUrl);
        // One fixed placeholder URL is shown with the local default avatar instead of being
        // downloaded.
        if (TextUtils.equals("https://gw.alicdn.com/tfs/TB1LnvzwAvoK1RjSZFDXXXY3pXa-360-327.png", avatarUrl)) {//无头像特殊处理
            mAvatarIV.setImageResource(R.drawable.icon_person_avatar);
        } else {
            // The memory cache is keyed by the MD5 of the URL. On a miss a LoadImageTask is
            // started for the URL and the local drawable is set in the meantime; on a hit the
            // cached bitmap is used directly.
            Bitmap bitmap = ImageUtil.getBitmapFromMemoryCache(MD5Util.getMD5(avatarUrl));
            if (bitmap == null) {
                LoadImageTask loadImageTask = new LoadImageTask(DataProviderFactory.getApplicationContext(), mAvatarIV, "HeadImages", 160);
                loadImageTask.execute(avatarUrl);
                //默认头像优化
                CNLoginSytle cnLoginSytle = CNSDKConfig.getCNLoginSytle();
                if (null != cnLoginSytle && cnLoginSytle.getDefaultAvaterDrawable() != 0) {
                    mAvatarIV.setImageResource(R.drawable.icon_person_avatar);
                    return;
                }
                mAvatarIV.setImageResource(R.drawable.icon_person_avatar);
            } else {
                mAvatarIV.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        // The status bar gets this colour with dark mode off, and the SDK toolbar is hidden
        // whenever the host layout has one.
        int color = Color.parseColor("#50DDBC");
        XNStatusBarUtils.setDarkMode(getActivity(),false);
        XNStatusBarUtils.setColor(getActivity(),color,0);
        Toolbar toolbar = getActivity().findViewById(R.id.aliuser_toolbar);
        if(toolbar != null){
            toolbar.setVisibility(View.GONE);
        }
        // The scan hint is made visible only when BizPrefUtils.isA25(); its click listener below
        // is attached whenever the view exists.
        if (BizPrefUtils.isA25()) {
            view.findViewById(R.id.pda_scan_hint).setVisibility(View.VISIBLE);
        }
        View loginMoreOptBtn = view.findViewById(R.id.login_more_opt_btn);
        if (loginMoreOptBtn != null) {
            loginMoreOptBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomMenu();
                }
            });
        }

        LinearLayout llRemPassword = view.findViewById(R.id.ll_remember_password);
        ImageView ivCheck = view.findViewById(R.id.iv_remember_check);
        // The icon starts from the stored preference; each click flips the local flag, the atomic
        // flag, the icon and the preference together.
        isRemPassword = UserSharePerfUtil.getRememberUserPassWord();
        ivCheck.setImageResource(isRemPassword ? R.drawable.checkbox_check : R.drawable.checkbox_uncheck);
        llRemPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRemPassword = !isRemPassword;
                mRememberPassword.set(isRemPassword);
                ivCheck.setImageResource(isRemPassword ? R.drawable.checkbox_check : R.drawable.checkbox_uncheck);
                UserSharePerfUtil.setRememberUserPassWord(isRemPassword);
                XNLog.i("XNUserLoginFragment", "remember password? " + isRemPassword);
            }
        });


        View pdaScanHint = view.findViewById(R.id.pda_scan_hint);
        if (pdaScanHint != null) {
            pdaScanHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(getActivity())
                        .setMessage("打开溪鸟APP→我的→硬件管理→设备登录码，扫描二维码完成登录")
                        .setCancelable(true)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                }
            });
        }
        // Run last so the password field and the history layout are already bound by
        // super.initViews.
        autoFillPassword();
        hideLogoIfNeeded();
    }


    private void launchDebugHelper(View view) {
        DebugRouter.launchDebugHelperActivity(getActivity());
    }

    /**
     * Prefills the password only when the preference is on, an account name is present and a
     * non-empty password is stored for that account; otherwise the field is left as it is.
     */
    private void autoFillPassword() {
        if (!UserSharePerfUtil.getRememberUserPassWord()) {
            XNLog.i("XNUserLoginFragment", "auto fill password disabled by user preference");
            return;
        }
        String account = getAccountName();
        if (TextUtils.isEmpty(account)) {
            return;
        }
        String password = UserSharePerfUtil.getUserPassword(account);
        if (!TextUtils.isEmpty(password)) {
            mPasswordET.setText(password);
            XNLog.i("XNUserLoginFragment", "auto fill password");
        } else {
            XNLog.i("XNUserLoginFragment", "no saved password");
        }

    }

    @Override
    public void switchMode(boolean isLoginMode, HistoryAccount account) {
        super.switchMode(isLoginMode, account);
        // Mode switches change the history layout's visibility, so the logo container is
        // re-evaluated after each one.
        hideLogoIfNeeded();
    }

    @Override
    public void switchToHistoryMode(HistoryAccount account) {
        super.switchToHistoryMode(account);
        hideLogoIfNeeded();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the upper container keeps its space while the history
     * layout is visible; does nothing if either view is missing.
     */
    private void hideLogoIfNeeded() {
        if(mHistoryLoginLL == null || upperContainer == null){
            return;
        }
        if(mHistoryLoginLL.getVisibility() == View.VISIBLE){
            upperContainer.setVisibility(View.INVISIBLE);
        }else{
            upperContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoginAction() {
        // After super's login action runs, the password for mCurrentAccount is saved when
        // mRememberPassword is set and cleared otherwise.
        super.onLoginAction();
        XNLog.sls("APP_USER_LOGIN_EVENT", "用户主动登录事件", new JSONObject());
        if (mRememberPassword.get()) {
            UserSharePerfUtil.saveUserPassword(mCurrentAccount, mCurrentPassword);
            XNLog.i("XNUserLoginFragment", "save password");
        } else {
            UserSharePerfUtil.clearUserPassword(mCurrentAccount);
            XNLog.i("XNUserLoginFragment", "clear saved password");
        }
    }

    @Override
    public void onPwdError() {
        super.onPwdError();
        // Drops the stored password after a wrong-password result so the next autofill does not
        // reuse it.
        UserSharePerfUtil.clearUserPassword(mCurrentAccount);
    }

    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) {
            // Back sends the whole task to the background instead of closing the login screen;
            // returning true marks the press as handled.
            getActivity().moveTaskToBack(true);
        }
        return true;
    }

    /**
     * Delivered on the main thread; ignored when the event is null or the host activity is already
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PdaScanResultEvent event) {
        if (event == null) {
            return;
        }
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        handlePdaScanResult(event.barcode);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no further scan events reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
