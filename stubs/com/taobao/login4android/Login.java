/* Stand-in for the Taobao login SDK (outside code): it hands over to the CN login stand-in. */
package com.taobao.login4android;

import android.content.Context;
import android.os.Bundle;

import com.milavan.cnloginsdk.customer.sdk.CnmSessionInfo;
import com.milavan.cnloginsdk.customer.sdk.CnmcLogin;
import com.milavan.cnloginsdk.customer.sdk.config.CnmcConfig;

public class Login {

    public static String getUserId() {
        Long id = CnmSessionInfo.getCnAccountId();
        return id == null ? null : String.valueOf(id);
    }

    /** Scenes (change nick, bind Alipay...) are pages of the sign-in service, which is absent: nothing opens. */
    public static boolean navByScene(android.app.Activity activity, String scene, int requestCode) {
        return false;
    }

    /** showUI opens the login page (with the given page bundle) even when a session is kept. */
    public static void login(boolean showUI, Bundle bundle) {
        Context context = CnmcConfig.getContext();
        if (showUI && context != null) {
            CnmcLogin.openLoginPage(context, bundle);
        } else {
            CnmcLogin.login();
        }
    }
}
