package com.jaldedor.android.app;

import android.content.SharedPreferences;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.jaldedor.android.base.util.SharedPrefUtil;
import com.jaldedor.android.common.login.LoginStatusManager;
import com.jaldedor.android.common.user.XNUser;
import com.jaldedor.android.common.util.BizPrefUtils;
import com.jaldedor.android.login.XNLogin;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** What a shell test that signs in or out changes in the process (the session, the login history
 *  and cached phone, the chosen identities, the agreement): taken when made, put back by restore()
 *  without a login broadcast, so the next test of the group finds the app as this one found it. */
final class AppState {
    private final SessionInfo session = LoginManager.getInstance().getSessionInfo();
    private final Object userInfo = ReflectionHelpers.getField(CNSessionManager.getInstance(), "mCnUserInfo");
    private final Object fullInfo = ReflectionHelpers.getField(CNSessionManager.getInstance(), "mCnFullInfo");
    private final boolean hasLogin = ReflectionHelpers.getStaticField(XNLogin.class, "hasLogin");
    private final String history = history() == null ? null : history().getString("accounts", null);
    private final String phone = ReflectionHelpers.getStaticField(XNUser.class, "sUserLoginPhone");
    private final String domains = SharedPrefUtil.instance().getString("login_choose_status", "");
    private final boolean agreed = BizPrefUtils.isAppAgreementAgreed();
    private final long lastLogin = ReflectionHelpers.getField(LoginStatusManager.getInstance(), "mLastTime");

    /** The login history (null until the login SDK is set up). */
    private static SharedPreferences history() {
        return DataProviderFactory.getApplicationContext() == null ? null
                : DataProviderFactory.getApplicationContext().getSharedPreferences("aliuser_history", 0);
    }

    void restore() {
        ShadowLooper.idleMainLooper();
        if (session == null) {
            LoginManager.getInstance().clear();
            CNSessionManager.getInstance().clear();
        } else {
            LoginManager.getInstance().updateLoginInfo(session);
        }
        ReflectionHelpers.setField(CNSessionManager.getInstance(), "mCnUserInfo", userInfo);
        ReflectionHelpers.setField(CNSessionManager.getInstance(), "mCnFullInfo", fullInfo);
        ReflectionHelpers.setStaticField(XNLogin.class, "hasLogin", hasLogin);
        if (history() != null) {
            history().edit().putString("accounts", history).commit();
        }
        ReflectionHelpers.setStaticField(XNUser.class, "sUserLoginPhone", phone);
        SharedPrefUtil.instance().putString("login_choose_status", domains);
        BizPrefUtils.setAppAgreementAgreed(agreed);
        ReflectionHelpers.setField(LoginStatusManager.getInstance(), "mLastTime", lastLogin);
    }
}
