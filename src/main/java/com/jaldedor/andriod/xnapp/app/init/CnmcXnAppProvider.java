/*
 * Login SDK app provider that fixes this app's login behaviour: password and SMS login enabled
 * with SMS preferred, a history list of up to three accounts, and a logout broadcast on auto-login
 * session cleanup, with the site supplied by the caller.
 */
package com.jaldedor.andriod.xnapp.app.init;

import com.milavan.cnloginsdk.customer.sdk.config.CnmcDefaultAppProvider;
import com.jaldedor.android.common.util.SecretGuardUtils;

public class CnmcXnAppProvider extends CnmcDefaultAppProvider {

    private final int site ;

    public CnmcXnAppProvider(int site){
        isTaobaoApp = false;
        supportTwoStepMobileRegister = false;
        saveHistoryWithoutSalt = true;
        supportPwdLogin = true;
        needPwdGuide = true;
        regPwdCheck = true;

        this.site = site;
    }

    @Override
    public int getSite() {
        return site;
    }

    @Override
    public String getAuthSDKInfo() {
        // The token is fetched from SecretGuardUtils on every call rather than held in a field.
        return SecretGuardUtils.getPhoneLoginToken();
    }

    @Override
    public boolean supportPwdLogin() {
        return true;
    }

    @Override
    public boolean isSmsLoginPriority() {
        return true;
    }


    @Override
    public boolean isShowHistoryFragment() {
        return true;
    }

    @Override
    public int getMaxHistoryAccount() {
        return 3;
    }

    @Override
    public boolean isSendLogoutBroadcastWhenAutoLoginCleanSession() {
        return true;
    }
}
