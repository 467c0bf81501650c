/*
 * Initializes the real-identity verification SDK when WindVane attaches this plugin, picking its
 * environment from the login configuration; the plugin itself handles no bridge actions.
 */
package com.jaldedor.android.windvane.bridge;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.alibaba.security.realidentity.RPEnv;
import com.alibaba.security.realidentity.RPVerify;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.login.XNLogin;

public class FaceAuthBridge extends WVApiPlugin {

    @Override
    public void initialize(Context context, IWVWebView webView) {
        super.initialize(context, webView);

        RPEnv env = null;
        // Daily is checked before pre-online, and anything else falls back to ONLINE.
        if (XNLogin.Config.isDaily()) {
            env = RPEnv.DAILY;
        } else if (XNLogin.Config.isPreOnline()){
            env = RPEnv.PRE;
        } else {
            env = RPEnv.ONLINE;
        }

        RPVerify.init(ContextUtil.getContext(), env);
    }


    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Every action returns false, leaving all calls unhandled.
        return false;
    }
}
