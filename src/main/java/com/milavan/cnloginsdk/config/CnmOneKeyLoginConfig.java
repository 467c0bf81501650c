/*
 * Keeps the one-key login settings in an eagerly created singleton. A non-empty auth info string
 * from setOneKeyLoginInfo turns the feature on. getLoginBundle then returns a bundle that asks for
 * the one-key login page. preFetchMobileForLogin queues a Coordinator task in which the number
 * auth service pre-fetches the phone number.
 */
package com.milavan.cnloginsdk.config;

import android.os.Bundle;
import android.util.Log;

import com.ali.user.mobile.coordinator.Coordinator;
import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.milavan.cnloginsdk.utils.SecurityGuardUtil;

public class CnmOneKeyLoginConfig {
    private String authInfo;
    private static CnmOneKeyLoginConfig cnmOneKeyLoginConfig = new CnmOneKeyLoginConfig();

    public String getAuthInfo() {
        return authInfo;
    }

    public static CnmOneKeyLoginConfig getInstant(){
        return cnmOneKeyLoginConfig;
    }

    public void setOneKeyLoginInfo(String authInfo){
        this.authInfo = authInfo;
    }

    public boolean enableOneKeyLogin(){
        // An empty string disables the feature just as null does.
        if(authInfo!=null && authInfo.length()>0){
            return true;
        }
        return false;
    }

    public Bundle getLoginBundle(){
        if(enableOneKeyLogin() == false){
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("pageLoginType", "pageOnekeyLogin");
        return bundle;
    }

    /**
     * Set once a pre-fetch has been queued and never reset in this class, so later calls skip the
     * pre-fetch.
     */
    private boolean preFetchMobile = false;
    public void preFetchMobileForLogin(){
        if(enableOneKeyLogin() && !preFetchMobile){
            String sessionId = CNSessionManager.getInstance().getCnToken();
            // No pre-fetch runs when a stored token exists and SecurityGuardUtil reports it valid.
            // In that case the flag stays false, so a later call can still pre-fetch.
            if(sessionId != null &&
                    SecurityGuardUtil.isCnTokenValid()){
               return;
            }

            NumberAuthService service = ServiceFactory.getService(NumberAuthService.class);
            // If the service is not registered, nothing is queued and the flag stays false, so a
            // later call retries.
            if (service != null) {
                Log.i("preFetchMobileForLogin","do preFetchMobileForLogin");
                preFetchMobile = true;
                Coordinator.execute(new Runnable() {
                    @Override
                    public void run() {
                        ServiceFactory.getService(NumberAuthService.class).preFecth();
                    }
                });

            }
        }
    }

}
