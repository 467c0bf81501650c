/*
 * Sets the SDK language. Each call updates CNSDKConfig and the language cookie, and every call
 * after the first also broadcasts the change. Until the first call, getCurrentLocale returns
 * Locale.CHINA.
 */
package com.milavan.cnloginsdk.config;

import com.milavan.cnloginsdk.broadcast.SendBroadcastHelper;
import com.milavan.cnloginsdk.utils.CookieUtil;

import java.util.Locale;

public class CnmLangService {

    private static Locale currentLocale;

    public static void setLanguage(Locale locale){
        CNSDKConfig.setUILanguage(locale);
        CookieUtil.injectMultiLanguageCookie(locale.getLanguage());
        if(currentLocale != null){
            currentLocale = locale;
            SendBroadcastHelper.getInstance().sendChangeLanguageBroadcast();
        }else{
            currentLocale = locale;
        }
    }

    public static Locale getCurrentLocale(){
        return currentLocale== null ? Locale.CHINA : currentLocale;
    }
}
