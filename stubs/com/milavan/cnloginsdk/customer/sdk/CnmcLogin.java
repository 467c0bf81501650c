/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.milavan.cnloginsdk.broadcast.CnmBroadcastHelper;
import com.milavan.cnloginsdk.config.CNSessionManager;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;
import com.milavan.cnloginsdk.customer.sdk.enums.CnmNotificationEnum;
import com.milavan.cnloginsdk.customer.sdk.manager.LoginManager;
import com.milavan.cnloginsdk.customer.x.domain.SessionInfo;

public class CnmcLogin {

    /** A kept session logs in by itself (auto login broadcast); otherwise the login screen opens. */
    public static void login() {
        SessionInfo info = LoginManager.getInstance().getSessionInfo();
        Context context = CnmcConfig.getContext();
        if (context == null) {
            return;
        }
        if (info != null && info.getSessionId() != null) {
            LoginManager.getInstance().updateLoginInfo(info);
            CnmBroadcastHelper.sendBroadcast(context, CnmNotificationEnum.CNM_NOTIFY_AUTO_LOGIN_SUCCESS);
            return;
        }
        openLoginPage(context, null);
    }

    public static void openLoginPage(Context context, Bundle bundle) {
        if (UserLoginActivity.isOpen()) {
            return;
        }
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static void logout() {
        LoginManager.getInstance().clear();
        CNSessionManager.getInstance().clear();
        Context context = CnmcConfig.getContext();
        if (context != null) {
            CnmBroadcastHelper.sendBroadcast(context, CnmNotificationEnum.CNM_NOTIFY_LOGOUT);
        }
    }
}
