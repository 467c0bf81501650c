/* Stand-in for the Taobao login SDK (outside code): it hands over to the CN login stand-in. */
package com.taobao.login4android.login;

import android.text.TextUtils;

import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.taobao.login4android.Login;

public class LoginController {
    private static final LoginController INSTANCE = new LoginController();

    public static LoginController getInstance() {
        return INSTANCE;
    }

    /** Drops the kept session when it belongs to the given user. */
    public void clearLoginInfo(String userId) {
        if (!TextUtils.isEmpty(userId) && userId.equals(Login.getUserId())) {
            LoginManager.getInstance().clear();
            CNSessionManager.getInstance().clear();
        }
    }
}
