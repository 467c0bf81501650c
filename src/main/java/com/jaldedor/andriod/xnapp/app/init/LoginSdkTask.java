/*
 * Configures the login SDK stack at application start-up, and only in the main process. execute
 * first runs initCNLogin, which sets the webview class, the app key, an environment-based config
 * object and the app's own login fragments. It then runs initXNLoginConfig, which sets up the
 * XNLogin layer, routes that layer's logging into XNLog and registers a login observer. On each
 * login event, handleLoginSuccess pushes the user id and login phone into analytics, crash
 * reporting and the monitor header. Every method first checks the static $ipChange hook; if the
 * hook is set, the method hands the call to it instead of running its own body.
 */
package com.jaldedor.andriod.xnapp.app.init;

import android.app.Application;
import android.text.TextUtils;

import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.fastjson.JSON;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfigInfo;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmTenantEnum;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmcEnvEnum;
import com.taobao.monitor.procedure.Header;
import com.ut.mini.UTAnalytics;
import com.jaldedor.android.base.env.XNConfig;
import com.jaldedor.android.base.env.XNEvnEnum;
import com.jaldedor.android.base.util.LogUtils;
import com.jaldedor.android.common.config.XNInitTask;
import com.jaldedor.android.common.config.XnCommonConfig;
import com.jaldedor.android.smart.base.thread.ProcessCheck;
import com.jaldedor.android.common.tlog.XNLog;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.widget.XNWebView;
import com.jaldedor.android.login.LoginConfig;
import com.jaldedor.android.login.XNLogin;
import com.jaldedor.android.login.internal.LoginObserver;
import com.jaldedor.android.login.log.LogProxy;
import com.jaldedor.android.user.login.CustomOneKeyLoginFragment;
import com.jaldedor.android.user.login.XNUserLoginFragment;
import com.jaldedor.android.user.login.XNUserMobileLoginFragment;
import com.jaldedor.android.user.login.XNUserMobileRegisterFragment;

import java.util.Map;

import org.json.JSONObject;

public class LoginSdkTask extends XNInitTask {
    /**
     * When this field holds an IpChange, each method of the class passes its receiver and
     * arguments to ipc$dispatch and skips its own body. The field is volatile, so a hook set on
     * one thread is seen by all others.
     */
    public static transient volatile IpChange $ipChange;

    public LoginSdkTask(String name, XNConfig config, boolean isAsync) {
        super(name, config, isAsync);
    }

    @Override
    public void execute(XNConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("264e121a", new Object[]{this, config});
            return;
        }
        LogUtils.i("ApplicationInitTask", "==LoginSdkTask==");
        // Outside the main process both setup steps are skipped, so other processes get no login
        // configuration and no observer.
        if (ProcessCheck.isMainProcess()) {
            // initCNLogin always runs before initXNLoginConfig here.
            initCNLogin(config);
            initXNLoginConfig(config);
        }
    }

    private void initXNLoginConfig(XNConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b71246ca", new Object[]{this, config});
            return;
        }
        LoginConfig.initXNConfig(config);
        // Logging in the login layer follows the config's debug flag.
        LoginConfig.setLogEnable(config.debug);
        // This adapter sends login-layer log calls to XNLog. The two sls overloads also write a
        // copy at error level when there is content to show.
        LoginConfig.setLogProxy(new LogProxy() { // from class: com.jaldedor.andriod.xnapp.app.init.LoginSdkTask.1
            public static transient volatile IpChange $ipChange;

            @Override // com.jaldedor.android.login.log.LogProxy
            public void i(String tag, String msg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("3e38e584", new Object[]{this, tag, msg});
                } else {
                    XNLog.i(tag, msg);
                }
            }

            @Override // com.jaldedor.android.login.log.LogProxy
            public void e(String tag, String msg) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("bb83980", new Object[]{this, tag, msg});
                } else {
                    XNLog.e(tag, msg);
                }
            }

            @Override // com.jaldedor.android.login.log.LogProxy
            public void sls(Map<String, String> logMap) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("623d8ca4", new Object[]{this, logMap});
                    return;
                }
                XNLog.sls(logMap);
                // A null or empty map is still passed to XNLog.sls but gets no error-level copy. A
                // non-empty map is also written at error level as its fastjson JSON string.
                if (logMap != null && !logMap.isEmpty()) {
                    XNLog.e("sls", JSON.toJSONString(logMap));
                }
            }

            @Override // com.jaldedor.android.login.log.LogProxy
            public void sls(String categoryStr, String abstractStr, JSONObject jsonObject) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("eda08b89", new Object[]{this, categoryStr, abstractStr, jsonObject});
                    return;
                }
                XNLog.sls(categoryStr, abstractStr, jsonObject);
                // With no JSON payload the event goes only through XNLog.sls. With a payload, the
                // category, abstract and payload are also written at error level.
                if (jsonObject == null) {
                    return;
                }
                XNLog.e("sls", "categoryStr: " + categoryStr + " abstractStr: " + abstractStr + " jsonObject: " + jsonObject);
            }
        });
        // Each login event reported to this observer runs handleLoginSuccess on the enclosing
        // task.
        XNLogin.registerObserver(new LoginObserver() { // from class: com.jaldedor.andriod.xnapp.app.init.LoginSdkTask.2
            public static transient volatile IpChange $ipChange;

            @Override // com.jaldedor.android.login.internal.LoginObserver
            public void onLogin() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("979dd451", new Object[]{this});
                } else {
                    LoginSdkTask.this.handleLoginSuccess();
                }
            }
        });
    }

    private void initCNLogin(XNConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("2e34e13", new Object[]{this, config});
        } else if (config == null) {
        } else {
            // This branch is reached only with a non-null config. With a null config, none of the
            // login SDK setup below runs and the method returns silently.
            AliUserLogin.getInstance().setCustomWebViewClass(XNWebView.class);
            Application application = config.application;
            CNSessionManager.getInstance().setAppKey(config.appKey);
            // The environment comes from the XNLogin.Config flags: daily maps to DEV, pre-online
            // maps to PRE, and anything else maps to ONLINE. Daily is tested first, so it wins if
            // both flags are true.
            CnmcEnvEnum envEnum = XNLogin.Config.isDaily() ? CnmcEnvEnum.DEV : XNLogin.Config.isPreOnline() ? CnmcEnvEnum.PRE : CnmcEnvEnum.ONLINE;
            CnmcConfigInfo cnmcConfigInfo = new CnmcConfigInfo();
            cnmcConfigInfo.setContext(application);
            cnmcConfigInfo.setEnvEnum(envEnum);
            cnmcConfigInfo.setTtid(XnCommonConfig.getTtid());
            cnmcConfigInfo.setProductVersion(XNLogin.Config.appVersion);
            // The app provider, tenant and mtop instance id all come from the MILAVAN_B tenant.
            // The provider uses the tenant's id, and the instance id uses its name.
            cnmcConfigInfo.setAppProvider(new CnmcXnAppProvider(CnmTenantEnum.MILAVAN_B.getTenantId()));
            cnmcConfigInfo.setTenant(CnmTenantEnum.MILAVAN_B);
            cnmcConfigInfo.setCnMtopInstantId(CnmTenantEnum.MILAVAN_B.getTenantName());
            // Every field of the config object is filled before init is called with it.
            CnmcConfig.init(cnmcConfigInfo);
            // These appearance overrides make needLoginBackButton return false unless the hook
            // supplies a value. The four setters below swap in the app's own fragments for mobile
            // login, mobile registration, one-key login and the standard login screen.
            LoginApprearanceExtensions loginApprearanceExtensions = new LoginApprearanceExtensions() { // from class: com.jaldedor.andriod.xnapp.app.init.LoginSdkTask.3
                public static transient volatile IpChange $ipChange;

                // Throws InstantReloadException for any method name, putting the name and its hash
                // code in the message. No super call is ever resolved here.
                public static Object ipc$super(LoginApprearanceExtensions extensions, String methodName, Object... args) throws InstantReloadException {
                    methodName.hashCode();
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/andriod/xnapp/app/init/LoginSdkTask$3"));
                }

                @Override // com.ali.user.mobile.common.api.LoginApprearanceExtensions
                public boolean needLoginBackButton() {
                    IpChange ipChange2 = $ipChange;
                    return ipChange2 instanceof IpChange ? ((Boolean) ipChange2.ipc$dispatch("a328da57", new Object[]{this})).booleanValue() : false;
                }
            };
            loginApprearanceExtensions.setFullyCustomizeMobileLoginFragment(XNUserMobileLoginFragment.class);
            loginApprearanceExtensions.setFullyCustomizeMobileRegisterFragment(XNUserMobileRegisterFragment.class);
            loginApprearanceExtensions.setFullyCustomizedOneKeyLoginFragment(CustomOneKeyLoginFragment.class);
            loginApprearanceExtensions.setFullyCustomizeLoginFragment(XNUserLoginFragment.class);
            // The extensions are registered only after all four fragment classes have been set on
            // them.
            CnmcConfig.configLoginApprearanceExtensions(loginApprearanceExtensions);
        }
    }

    /**
     * Maps XNEvnEnum to CNEvnEnum: DAILY gives DAILY and PRE_ONLINE gives PREPARE. Any other
     * value, including a null evn, gives ONLINE. A null config throws when its evn field is read.
     */
    private CNEvnEnum getCNEvnEnum(XNConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CNEvnEnum) ipChange.ipc$dispatch("bab13a63", new Object[]{this, config});
        }
        XNEvnEnum evnEnum = config.evn;
        CNEvnEnum cNEvnEnum = CNEvnEnum.ONLINE;
        if (evnEnum == XNEvnEnum.DAILY) {
            cNEvnEnum = CNEvnEnum.DAILY;
        } else if (evnEnum == XNEvnEnum.PRE_ONLINE) {
            cNEvnEnum = CNEvnEnum.PREPARE;
        }
        return cNEvnEnum;
    }

    private void handleLoginSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("126f9a29", new Object[]{this});
            return;
        }
        String userId = XNLogin.getUserId();
        // A null or empty user id leaves analytics, crash reporting and the header untouched.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The cached login phone is cleared before the phone is read twice below.
        XNUser.getInstance().clearCachedLoginPhone();
        // The user id is passed as both the second and the third argument.
        UTAnalytics.getInstance().updateUserAccount(XNUser.getInstance().getUserLoginPhone(), userId, userId);
        String userLoginPhone = XNUser.getInstance().getUserLoginPhone();
        MotuCrashReporter.getInstance().setUserNick(userLoginPhone);
        // Header's static fields are set for the whole process. The nick is the login phone.
        Header.userNick = userLoginPhone;
        Header.userId = userId;
    }

    /**
     * Throws InstantReloadException for every method name it is given, with the name and its hash
     * code in the message.
     */
    public static Object ipc$super(LoginSdkTask task, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/andriod/xnapp/app/init/LoginSdkTask"));
    }
}
