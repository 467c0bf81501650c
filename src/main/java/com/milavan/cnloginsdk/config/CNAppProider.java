/*
 * Supplies the login SDK with its app configuration by extending the SDK's default app provider.
 * The constructor fixes the provider flags and site. getAppkey resolves the app key from the
 * storage service by environment type and caches it. The domain getters pass the configured domain
 * language to CNDomains. The other overrides forward to the one-key login config and the device-id
 * helper. Extra registration data is filled and emptied through the synchronized setter and clear
 * methods, and is handed to the SDK only for the register and directRegister actions.
 */
package com.milavan.cnloginsdk.config;

import android.text.TextUtils;
import android.util.Log;

import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.service.StorageService;
import com.milavan.cnloginsdk.utils.DeviceIdUtils;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * DefaultTaobaoAppProvider的实现，为登录SDK提供appKey、域名、设备ID等信息
 *
 **/

public class CNAppProider extends DefaultTaobaoAppProvider {
    private Map<String, String> registerExternalData = new HashMap<>();
    public CNAppProider() {
        //为登录SDK，设置为false
        isTaobaoApp=false;
        needPwdGuide=true;
        regPwdCheck=true;
        saveHistoryWithoutSalt=true;
        //站点
        site=21;
    }

    @Override
    public String getAppkey() {
        // The key is looked up once and cached in appKey, so later calls ignore any change of
        // environment type. An empty stored key counts as unset and is looked up again on the next
        // call.
        if(TextUtils.isEmpty(appKey)){
            //0、1：日常环境；2：预发环境；其他：线上环境
            switch (this.getEnvType()) {
                case 0:
                case 1:
                    this.appKey = (ServiceFactory.getService(StorageService.class)).getAppKey(CNSDKConfig.DAILYINDEX);
                    break;
                case 2:
                    this.appKey = (ServiceFactory.getService(StorageService.class)).getAppKey(CNSDKConfig.PREPAREINDEX);
                    break;
                default:
                    this.appKey = (ServiceFactory.getService(StorageService.class)).getAppKey(CNSDKConfig.ONLINEINDEX);
            }
        }
        return appKey;
    }

    @Override
    public String getDailyDomain() {
        return CNDomains.getDailyDomain(CNSDKConfig.getDomainLanguage());
    }

    @Override
    public String getPreDomain() {
        return CNDomains.getPreDomain(CNSDKConfig.getDomainLanguage());
    }

    @Override
    public String getOnlineDomain() {
        return CNDomains.getOnlineDomain(CNSDKConfig.getDomainLanguage());
    }

    @Override
    public String getAuthSDKInfo() {
        Log.i("oneKeyLogin" , "getAuthSDKInfo");
        return CnmOneKeyLoginConfig.getInstant().getAuthInfo();
    }

    @Override
    public String getEaDeviceId() {
        return DeviceIdUtils.getDeviceId();
    }

    @Override
    public Map<String, String> getRegisterExternalData(String action) {
        // The literals call equals, so a null action does not throw. Any other action, null
        // included, gets null, so the data reaches the SDK only during registration.
        if ("register".equals(action) || "directRegister".equals(action)) {
            if(registerExternalData != null) {
                return registerExternalData;
            }
        }
        return null;
    }

    synchronized public void setRegisterExternalData(String key, String value) {
        // A pair with a null key or value is dropped silently, and an existing key is overwritten.
        if (key != null && value != null) {
            registerExternalData.put(key, value);
        }
    }

    synchronized public void clearRegisterExternalData() {
        registerExternalData.clear();
    }

    @Override
    public boolean isSmsLoginPriority() {
        return true;
    }
}
