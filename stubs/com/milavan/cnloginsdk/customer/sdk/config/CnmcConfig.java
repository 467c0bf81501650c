/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.sdk.config;

import android.content.Context;

import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.milavan.cnloginsdk.config.CNSessionManager;

public class CnmcConfig {
    private static CnmcConfigInfo sConfigInfo;
    private static LoginApprearanceExtensions sExtensions;

    public static void init(CnmcConfigInfo configInfo) {
        sConfigInfo = configInfo;
        if (configInfo.getContext() != null) {
            CNSessionManager.getInstance().init(configInfo.getContext());
        }
    }

    public static void configLoginApprearanceExtensions(LoginApprearanceExtensions extensions) {
        sExtensions = extensions;
    }

    public static CnmcConfigInfo getConfigInfo() { return sConfigInfo; }

    public static LoginApprearanceExtensions getLoginApprearanceExtensions() { return sExtensions; }

    public static Context getContext() {
        return sConfigInfo == null || sConfigInfo.getContext() == null ? null : sConfigInfo.getContext().getApplicationContext();
    }

    public static CnmcDefaultAppProvider getAppProvider() {
        CnmcDefaultAppProvider provider = sConfigInfo == null ? null : sConfigInfo.getAppProvider();
        return provider != null ? provider : new CnmcDefaultAppProvider();
    }
}
