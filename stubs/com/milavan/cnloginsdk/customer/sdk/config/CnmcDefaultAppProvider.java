/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.sdk.config;

import com.milavan.cnloginsdk.config.CNSessionManager;

/** What the app tells the login SDK about itself; subclasses override what differs. */
public class CnmcDefaultAppProvider {
    protected boolean isTaobaoApp = false;
    protected boolean supportTwoStepMobileRegister = false;
    protected boolean saveHistoryWithoutSalt = false;
    protected boolean supportPwdLogin = true;
    protected boolean needPwdGuide = false;
    protected boolean regPwdCheck = false;

    public String getAppkey() {
        return CNSessionManager.getInstance().getAppKey();
    }

    public int getSite() { return 0; }

    public String getAuthSDKInfo() { return null; }

    public boolean supportPwdLogin() { return supportPwdLogin; }

    public boolean isSmsLoginPriority() { return false; }

    public boolean isShowHistoryFragment() { return false; }

    public int getMaxHistoryAccount() { return 3; }

    public boolean isSendLogoutBroadcastWhenAutoLoginCleanSession() { return false; }
}
