/*
 * Keeps one login token and one boolean flag in shared preferences under two fixed keys, reached
 * through a single lazily created instance. isLoggedIn, getAccessToken, clearToken and
 * updateSsoToken all go through getToken or setToken, so every token read and write uses the same
 * key. While $ipChange is set, each method that checks it hands its receiver and arguments to
 * ipc$dispatch and returns that result instead of running its own body.
 */
package com.jaldedor.android.common.login;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.SharedPrefUtil;

public class BucLoginManager {
    /**
     * When this is non-null, every method that reads it forwards to ipc$dispatch and skips its own
     * logic.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "BucLoginManager";
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static BucLoginManager instance;
    public static final String KEY_BUC_LOGIN_FLAG = "buc_login_flag";
    public static final String KEY_BUC_TOKEN = "buc_token";

    public static BucLoginManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BucLoginManager) ipChange.ipc$dispatch("71040952", new Object[0]);
        }
        if (instance == null) {
            instance = new BucLoginManager();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("56c6c6c", new Object[]{this})).booleanValue();
        }
        // A stored empty string counts as logged out, and so does a missing key, because getToken
        // falls back to "". After clearToken this returns false.
        return !TextUtils.isEmpty(getToken());
    }

    public void clearToken() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("57a83e9", new Object[]{this});
        } else {
            // Writes an empty string rather than removing the key; isLoggedIn treats both cases
            // the same.
            setToken("");
        }
    }

    public void setToken(String token) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f3a64c32", new Object[]{this, token});
        } else {
            SharedPrefUtil.instance().putString(KEY_BUC_TOKEN, token);
        }
    }

    public String getToken() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("bd025a76", new Object[]{this});
        }
        // A missing key yields "" rather than null, so callers can test the result with
        // TextUtils.isEmpty.
        return SharedPrefUtil.instance().getString(KEY_BUC_TOKEN, "");
    }

    public void setBucLoginFlag(boolean bucLoginFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(bucLoginFlag)});
        } else {
            SharedPrefUtil.instance().putBoolean(KEY_BUC_LOGIN_FLAG, bucLoginFlag);
        }
    }

    public boolean getBucLoginFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("596b2ef", new Object[]{this})).booleanValue();
        }
        // Defaults to false when the flag was never written. LoginStatusManager writes it from the
        // "pangu_app_operate" membership entry.
        return SharedPrefUtil.instance().getBoolean(KEY_BUC_LOGIN_FLAG, false);
    }

    /**
     * 当前身份是否走 BUC 登录（由登录身份的 bucLoginFlag 决定）。
     */
    public boolean isBucLogin() {
        return getBucLoginFlag();
    }

    public String getAccessToken() {
        return getToken();
    }

    /**
     * 服务端在响应头 SSO_ID_TOKEN 下发的新 token。
     */
    public void updateSsoToken(String ssoToken) {
        // Overwrites the stored token without any check. Passing an empty value makes isLoggedIn
        // return false.
        setToken(ssoToken);
    }
}
