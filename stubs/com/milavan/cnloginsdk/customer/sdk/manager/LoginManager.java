/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ali.user.mobile.rpc.HistoryAccount;
import com.ali.user.mobile.security.SecurityGuardManagerWraper;
import com.milavan.cnloginsdk.broadcast.CnmBroadcastHelper;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;

import java.util.UUID;

/** Holds the signed-in session, kept in preferences so a restart logs in again by itself. */
public class LoginManager {
    private static final String PREF = "cnm_login_session";
    private static final LoginManager INSTANCE = new LoginManager();

    private SessionInfo mSessionInfo;
    private boolean mLoaded;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in with an account the user typed. An empty account or password is refused (false).
     * On success the session is stored, the account joins the history and a login broadcast goes out.
     */
    public boolean login(String account, String password) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return false;
        }
        account = account.trim();
        long accountId = (account.hashCode() & 0x7fffffffL) + 1;
        SessionInfo info = new SessionInfo();
        info.setAccount(account);
        info.setSessionId(UUID.randomUUID().toString().replace("-", ""));
        info.setRefreshToken(UUID.randomUUID().toString().replace("-", ""));
        info.setCnAccountId(accountId);
        info.setEmployeeId(accountId);
        info.setTenantId(CnmcConfig.getConfigInfo() != null && CnmcConfig.getConfigInfo().getTenant() != null
                ? CnmcConfig.getConfigInfo().getTenant().getTenantId() : 0);
        updateLoginInfo(info);

        HistoryAccount history = new HistoryAccount();
        history.userInputName = account;
        history.loginPhone = TextUtils.isDigitsOnly(account) ? account : "";
        SecurityGuardManagerWraper.saveHistoryAccount(history);

        Context context = CnmcConfig.getContext();
        if (context != null) {
            CnmBroadcastHelper.sendBroadcast(context, CnmNotificationEnum.CNM_NOTIFY_LOGIN_SUCCESS);
        }
        return true;
    }

    public synchronized void updateLoginInfo(SessionInfo info) {
        mSessionInfo = info;
        mLoaded = true;
        CnLoginInfo loginInfo = new CnLoginInfo();
        loginInfo.setSessionId(info.getSessionId());
        loginInfo.setCnAccountId(info.getCnAccountId());
        loginInfo.setEmployeeId(info.getEmployeeId());
        loginInfo.setRefreshToken(info.getRefreshToken());
        loginInfo.setExt(info.getExt());
        CNSessionManager.getInstance().setCnLoginInfo(loginInfo);
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit()
                    .putString("sessionId", info.getSessionId())
                    .putString("refreshToken", info.getRefreshToken())
                    .putString("account", info.getAccount())
                    .putLong("cnAccountId", info.getCnAccountId() == null ? 0 : info.getCnAccountId())
                    .putLong("employeeId", info.getEmployeeId() == null ? 0 : info.getEmployeeId())
                    .putInt("tenantId", info.getTenantId())
                    .apply();
        }
    }

    public synchronized SessionInfo getSessionInfo() {
        if (!mLoaded) {
            SharedPreferences prefs = prefs();
            if (prefs == null) {
                return null;
            }
            mLoaded = true;
            String sid = prefs.getString("sessionId", null);
            if (!TextUtils.isEmpty(sid)) {
                SessionInfo info = new SessionInfo();
                info.setSessionId(sid);
                info.setRefreshToken(prefs.getString("refreshToken", null));
                info.setAccount(prefs.getString("account", null));
                info.setCnAccountId(prefs.getLong("cnAccountId", 0));
                info.setEmployeeId(prefs.getLong("employeeId", 0));
                info.setTenantId(prefs.getInt("tenantId", 0));
                mSessionInfo = info;
            }
        }
        return mSessionInfo;
    }

    public synchronized void clear() {
        mSessionInfo = null;
        mLoaded = true;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = CnmcConfig.getContext();
        return context == null ? null : context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }
}
