/*
 * Wraps a login SDK behind static methods: doCNLogin registers a connectivity receiver and a
 * login-notification receiver once, then starts the SDK login. The login receiver turns SDK
 * broadcasts into changes of the shared static state (hasLogin, cnmAccountInfo, mCnFullInfo) and
 * passes each event on to the registered LoginObserver instances. Session getters read directly
 * from CnmSessionInfo, while account and full info are filled in later by RPC callbacks, so those
 * fields stay null until the first reply. release() unregisters both receivers and clears hasInit,
 * so the next doCNLogin sets them up again.
 */
package com.jaldedor.android.login;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.milavan.cnloginsdk.broadcast.CNLoginBroadcastHelper;
import com.milavan.cnloginsdk.broadcast.CnmBroadcastHelper;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.config.CnmOneKeyLoginConfig;
import com.milavan.cnloginsdk.customer.sdk.CnmEmployeeService;
import com.milavan.cnloginsdk.customer.sdk.CnmSessionInfo;
import com.milavan.cnloginsdk.customer.sdk.CnmUserInfoService;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;
import com.milavan.cnloginsdk.customer.x.domain.CnmAccountInfo;
import com.milavan.cnloginsdk.customer.x.domain.CnmEmployeeInfo;
import com.milavan.cnloginsdk.customer.x.domain.ResponseResult;
import com.milavan.cnloginsdk.customer.x.domain.RpcCallback;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.mtop.CnmMtopHelper;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.utils.SharePreUtil;
import com.taobao.login4android.Login;
import com.taobao.login4android.login.LoginController;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.login.internal.Action;
import com.jaldedor.android.login.internal.LoginObservable;
import com.jaldedor.android.login.internal.LoginObserver;
import com.jaldedor.android.login.internal.NonNull;
import com.jaldedor.android.login.log.LoginLog;

import java.util.ArrayList;
import java.util.List;

public class XNLogin {

    /**
     * Shared configuration; release() and the avatar event read Config.context from here, so it
     * must hold a context before either of them runs.
     */
    public static XNConfig Config = XNConfig.getDefault();

    /**
     * Both receiver references are kept so release() can unregister the same instances; each is
     * null before init and after release.
     */
    private static BroadcastReceiver sNetworkBroadcastReceiver;
    private static BroadcastReceiver sLoginBroadcastReceiver;
    /**
     * These two callbacks are created lazily by checkLoginCallbackNoNull and then reused.
     */
    private static CnLoginCallback<String> sCnLoginCallback;
    private static CnLogoutCallback<Boolean> sCnLogoutCallback;
    /**
     * Set true by both login-success broadcasts and set false only in postLogoutEvent; volatile,
     * so a write made in a receiver callback is seen by readers on other threads.
     */
    private static volatile boolean hasLogin;
    /**
     * Guards initXNLogin so the receivers are registered at most once between release() calls.
     */
    private static volatile boolean hasInit;


    /**
     * Holds the observers that the post*Event methods notify; each post iterates over a copy of
     * this list.
     */
    private static LoginObservable<LoginObserver> mObservable = new LoginObservable<>();

    /**
     * Assigned only in doCnFullInfo on success, so it keeps its last value across logout until the
     * next successful fetch.
     */
    private static CnFullInfo mCnFullInfo;
    /**
     * Overwritten by every updateUserInfo reply, including the one sent after logout.
     */
    private static CnmAccountInfo cnmAccountInfo;

    public static CnFullInfo getmCnFullInfo() {
        return mCnFullInfo;
    }

    public static boolean isLogin() {
        return hasLogin;
    }

    public static CnmAccountInfo getCnmAccountInfo() {
        return cnmAccountInfo;
    }

    public static String getUserSession() {
        return  CnmSessionInfo.getSessionId();
    }

    /**
     * The SDK value is unboxed to a primitive long here; getUserId checks the same value for null
     * before it converts it.
     */
    public static long getCNAccountId() {
        return  CnmSessionInfo.getCnAccountId();
    }

    /**
     * Gives three outcomes: a null account id returns "0", an id of zero or less returns "", and a
     * positive id returns its decimal text, for example 12345 becomes "12345".
     */
    public static String getUserId() {
        if(CnmSessionInfo.getCnAccountId() != null){
            long userId = (long) CnmSessionInfo.getCnAccountId();
            if(userId > 0){
                return String.valueOf(userId);
            } else{
                return "";
            }
        } else{
            return  "0";
        }


    }


    public static Long getCnEmployeeId() {
        return CnmSessionInfo.getEmployeeId();
    }

    /**
     * 注册登录事件观察者
     *
     * @param observer 登录事件观察者
     */
    public static void registerObserver(LoginObserver observer) {
        // A null observer is ignored and never reaches the observable.
        if (observer == null) {
            return;
        }
        mObservable.registerObserver(observer);
    }

    /**
     * 注销登录事件观察者
     *
     * @param observer 登录事件观察者
     */
    public static void unregisterObserver(LoginObserver observer) {
        // A null observer is ignored here too, so unregistering null does nothing.
        if (observer == null) {
            return;
        }
        mObservable.unregisterObserver(observer);
    }

    /**
     * Uses the activity only to reach its Application; once init reports done, whether it was run
     * now or earlier, login() starts the SDK login. The acceptPair branch only logs.
     */
    public static void doCNLogin(Activity activity, Action<String> loginAction) {
        initXNLogin(activity.getApplication(), new Action<Boolean>() {
            @Override
            public void accept(Boolean isDone) {
                login();
            }

            @Override
            public void acceptPair(String left, String right) {
                LoginConfig.Log.i("init initLoginUse:loginSDKIniError errCode:" + left + " msg:" + right);
            }
        });
    }


    /**
     * Clears the saved login info for the user id that Login reports, then calls Login.login with
     * true and the one-key login bundle.
     */
    public static void forceLogin() {
        LoginController.getInstance().clearLoginInfo(Login.getUserId());
        Login.login(true, CnmOneKeyLoginConfig.getInstant().getLoginBundle());
    }

    public static void login() {
        CnmcLogin.login();
    }

    public static void logout() {
        CnmcLogin.logout();
    }

    /**
     * Runs the setup once until release(). Once hasInit is true, later calls skip receiver
     * registration and call action.accept(true) at once. release() resets the flag, so the
     * receivers are registered again on the next call.
     */
    private static void initXNLogin(Application application, @NonNull Action<Boolean> action) {
        // Already set up: report success right away instead of registering the receivers a second
        // time.
        if (hasInit) {
            action.accept(true);
            return;
        }

        //1.网络监听
        IntentFilter filter = new IntentFilter();
        // Every connectivity broadcast calls SessionControl.onNetworkAvailable; the receiver does
        // not inspect the network state itself.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        sNetworkBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    // 处理网络状态变更操作
                    SessionControl.onNetworkAvailable();
                }
            }
        };
        // Both receivers use the application context, which does not end with the activity;
        // release() unregisters them through Config.context, and the login receiver is assigned to
        // its field inside the registration call so the same instance can be removed.
        application.getApplicationContext().registerReceiver(sNetworkBroadcastReceiver, filter);

        //2.登录监听
        CnmBroadcastHelper.registerLoginReceiver(application.getApplicationContext(), sLoginBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // The broadcast action is mapped to a notification enum, and the switch
                    // dispatches on it; unlisted values fall to default and are ignored.
                    CnmNotificationEnum notificationEnum = CnmNotificationEnum.getByName(intent.getAction());
                    switch (notificationEnum) {
                        // hasLogin is set before postLoginEvent, so isLogin() is already true
                        // inside onLogin; account and full info arrive later through their async
                        // callbacks.
                        case CNM_NOTIFY_LOGIN_SUCCESS:
                            LoginConfig.Log.e("Broadcast NOTIFY_LOGIN_SUCCESS");
                            hasLogin = true;
                            switchMainCompany(context);
                            postLoginEvent();
                            updateUserInfo();
                            doCnFullInfo(context, null);
                            break;
                        // Auto login runs the same steps in a different order; since the RPCs are
                        // async either way, observers cannot count on cnmAccountInfo being filled
                        // when onLogin runs.
                        case CNM_NOTIFY_AUTO_LOGIN_SUCCESS:
                            hasLogin = true;
                            updateUserInfo();
                            doCnFullInfo(context, null);
                            LoginConfig.Log.e("Broadcast NOTIFY_AUTO_LOGIN_SUCCESS");
                            switchMainCompany(context);
                            postLoginEvent();
                            break;
                        // Logout refreshes the account info, stops the session refresh timer, then
                        // postLogoutEvent clears hasLogin before it notifies observers.
                        case CNM_NOTIFY_LOGOUT:
                            LoginConfig.Log.e("Broadcast NOTIFY_LOGOUT");
                            updateUserInfo();
                            SessionControl.cancelRefreshTimer();
                            postLogoutEvent();
                            break;
                        // A failed login is answered with an SDK logout.
                        case CNM_NOTIFY_LOGIN_FAILED:
                            LoginConfig.Log.e("Broadcast CNM_NOTIFY_LOGIN_FAILED");
                            XNLogin.logout();
                            break;
                        case CNM_NOTIFY_AVATAR_MODIFY_SUCCESS:
                            LoginConfig.Log.e("Broadcast NOTIFY_UPDATE_AVATAR");
                            // The new avatar URL is read from shared preferences through
                            // Config.context, not from the broadcast intent.
                            postAvatarUpdateEvent(SharePreUtil.getAvatarUrl(Config.context));
                            break;
                        default:
                            break;
                    }
                } else {
                    LoginConfig.Log.e("Broadcast Intent is null");
                }
            }
        });
        // action.accept runs before hasInit is set, so the login() started from doCNLogin runs
        // while hasInit is still false.
        action.accept(true);
        hasInit = true;
    }

    /**
     * Each callback is built only when its field is null, so later calls keep the first instances.
     */
    private static void checkLoginCallbackNoNull() {
        if (sCnLoginCallback == null) {
            sCnLoginCallback = new CnLoginCallback<String>() {
                @Override
                public void onSuccess(String source) {
                    handleLoginSuccess(source);
                }

                public void handleLoginSuccess(String source) {
                    LoginConfig.Log.e("Callback login onSuccess:" + source);
                    LoginLog.slsLoginAction(true);
                }

                @Override
                public void onFailure(int code, String info) {
                    LoginConfig.Log.e("Callback login onFailure:" + code + ",error:" + info);
                }
            };
        }
        if (sCnLogoutCallback == null) {
            sCnLogoutCallback = new CnLogoutCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean source) {
                    handleLogoutSuccess(source);
                }

                // On logout success the action is logged with false, and a new login is then
                // started.
                public void handleLogoutSuccess(Boolean source) {
                    LoginConfig.Log.e("Callback logout onSuccess:" + source);
                    LoginLog.slsLoginAction(false);
                    login();
                }

                @Override
                public void onFailure(int code, String info) {
                    LoginConfig.Log.e("Callback logout onFailure:" + code + ",error:" + info);

                }
            };
        }
    }


    /**
     * Iterating over a copy lets an observer register or unregister during its callback without
     * disturbing this loop.
     */
    public static void postLoginEvent() {
        if (mObservable.hasObservers()) {
            List<LoginObserver> loginObservers = new ArrayList<>(mObservable.getObservers());
            for (LoginObserver observer : loginObservers) {
                observer.onLogin();
            }
        }
    }

    private static void postLogoutEvent() {
        // Cleared before any observer runs, so isLogin() already returns false inside onLogout.
        hasLogin = false;
        if (mObservable.hasObservers()) {
            List<LoginObserver> loginObservers = new ArrayList<>(mObservable.getObservers());
            for (LoginObserver observer : loginObservers) {
                observer.onLogout();
            }
        }
    }


    private static void postDeleteAccount() {
        if (mObservable.hasObservers()) {
            List<LoginObserver> loginObservers = new ArrayList<>(mObservable.getObservers());
            for (LoginObserver observer : loginObservers) {
                observer.onDeleteAccount();
            }
        }
    }


    private static void postAvatarUpdateEvent(String url) {
        if (mObservable.hasObservers()) {
            List<LoginObserver> loginObservers = new ArrayList<>(mObservable.getObservers());
            for (LoginObserver observer : loginObservers) {
                observer.onAvatarUpdate(url);
            }
        }
    }

    /**
     * The flag decides which of the two bind callbacks each observer receives.
     */
    private static void postTaobaoBindEvent(boolean isSuccess) {
        if (mObservable.hasObservers()) {
            List<LoginObserver> loginObservers = new ArrayList<>(mObservable.getObservers());
            for (LoginObserver observer : loginObservers) {
                if (isSuccess) {
                    observer.onTaobaoBindSuccess();
                } else {
                    observer.onTaobaoBindFailed();
                }

            }
        }
    }

    /**
     * Uses Config.context rather than the Application passed at init, so Config.context must be
     * set before this is called. The receiver fields are cleared here.
     */
    public static void release() {
        // Relies on Config.context, not the Application given at init, so it must be set before
        // release() is called.
        Context application = Config.context.getApplicationContext();
        if (sLoginBroadcastReceiver != null) {
            CNLoginBroadcastHelper.unregisterLoginReceiver(application, sLoginBroadcastReceiver);
            sLoginBroadcastReceiver = null;
        }
        if (sNetworkBroadcastReceiver != null) {
            application.unregisterReceiver(sNetworkBroadcastReceiver);
            sNetworkBroadcastReceiver = null;
        }
        // Resetting the flag lets the next initXNLogin register fresh receivers.
        hasInit = false;
    }

    public static void updateUserInfo() {
        // Async: the field is replaced on completion with whatever getData() returns, since the
        // reply is not checked for success.
        CnmUserInfoService.queryAccountInfo(new RpcCallback<CnmAccountInfo>() {
            @Override
            public void onCompletion(ResponseResult<CnmAccountInfo> rpcResp) {
                cnmAccountInfo = rpcResp.getData();
            }
        });
    }


    public static void switchMainCompany(Context context) {
        CnmEmployeeService.listEmployees(new RpcCallback<List<CnmEmployeeInfo>>() {
            @Override
            public void onCompletion(ResponseResult<List<CnmEmployeeInfo>> resultInfo) {
                // Only a successful reply with a non-empty list goes on to the search.
                if (resultInfo.isSuccess()) {
                    List<CnmEmployeeInfo> result = resultInfo.getData();
                    if (result == null || result.isEmpty()) {
                        return;
                    }
                    Long enterpriseId = null;
                    // Takes the first employee record whose enterprise id equals 608758 and keeps
                    // its employee id; the variable is named enterpriseId but holds that employee
                    // id.
                    for (CnmEmployeeInfo employeeInfo : result) {
                        if (608758 == employeeInfo.getEnterpriseId()) {
                            enterpriseId = employeeInfo.getEmployeeId();
                            break;
                        }
                    }
                    if (enterpriseId != null) {
                        // Switches the session to that employee; the reply is only logged.
                        CnmEmployeeService.switchEmployee(enterpriseId, new RpcCallback<SessionInfo>() {
                            @Override
                            public void onCompletion(ResponseResult<SessionInfo> rpcResp) {
                                Log.d("wyc1", rpcResp.toString());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fetches full info for the current session id and app key; on success it stores the result in
     * CNSessionManager and mCnFullInfo before calling call, which may be null, as the login
     * receiver passes it.
     */
    private static void doCnFullInfo(Context context, CNCommonCallBack<CnFullInfo> call) {
        CnmMtopHelper.useMultiMtop();
        MtopCNRequest.getFullInfo(context, CnmSessionInfo.getSessionId(), DataProviderFactory.getDataProvider().getAppkey(), new CNCommonCallBack() {
            @Override
            public void onSuccess(Object o) {
                CnFullInfo cnFullInfo = (CnFullInfo) o;
                handleFullInfo(cnFullInfo);
            }

            public void handleFullInfo(CnFullInfo cnFullInfo) {
                CNSessionManager.getInstance().setCnFullInfo(cnFullInfo);
                mCnFullInfo = cnFullInfo;
                if (call != null) {
                    call.onSuccess(cnFullInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (call != null) {
                    call.onFailure(code, msg);
                }
            }
        });
    }



    //获取菜鸟账号完整信息
    public static void getCNFullInfo(Context context, Action<CnFullInfo> action) {

        // Wraps action in a callback, so doCnFullInfo has already stored the result before
        // action.accept receives it.
        doCnFullInfo(context, new CNCommonCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        CnFullInfo cnFullInfo = (CnFullInfo) o;
                        handleFullInfo(cnFullInfo);
                    }

                    public void handleFullInfo(CnFullInfo cnFullInfo) {
                        if (action != null) {
                            action.accept(cnFullInfo);
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // With a null action, both success and failure are dropped silently.
                        if (action != null) {
                            // The error code is passed as text together with the message on
                            // failure.
                            action.acceptPair(String.valueOf(i), s);
                        }
                    }
                }
        );
    }


    /**
     * Returns the loginPhone of the first history account, and "" when the list is null or empty
     * or its first entry is null.
     */
    public static String getLoginPhone() {
        String str = "";
        List<HistoryAccount> result = SecurityGuardManagerWraper.getHistoryAccounts();
        if (result != null && !result.isEmpty()) {
            HistoryAccount account = result.get(0);
            if (account != null) {
                str = account.loginPhone;
            }
        }
        return str;
    }

    /**
     * Adds a public info field to CnmEmployeeInfo; as a non-static inner class with a private
     * constructor, it can only be created by code inside XNLogin that has an XNLogin instance.
     */
    public class EmployeeInfo extends CnmEmployeeInfo {
        public String info;

        private EmployeeInfo() {}
    }
}
