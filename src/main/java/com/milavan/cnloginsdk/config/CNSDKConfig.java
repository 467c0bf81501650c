package com.milavan.cnloginsdk.config;

/**
 * 登录SDK配置, 未设置样式时为null
 */
public class CNSDKConfig {

    private static CNLoginSytle sCNLoginSytle;

    public static CNLoginSytle getCNLoginSytle() {
        return sCNLoginSytle;
    }
}
