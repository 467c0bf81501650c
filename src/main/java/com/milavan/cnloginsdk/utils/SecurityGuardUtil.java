package com.milavan.cnloginsdk.utils;

import android.text.TextUtils;

import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;

/**
 * 登录token保存, token 自写入起30天内有效
 */
public class SecurityGuardUtil {

    private static final long TOKEN_VALID_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private static String sCnToken;
    private static long sTokenTime;

    public static synchronized void setCnLoginInfo(CnLoginInfo cnLoginInfo) {
        if (cnLoginInfo == null) {
            return;
        }
        sCnToken = cnLoginInfo.getRefreshToken();
        sTokenTime = System.currentTimeMillis();
    }

    public static synchronized String getCnToken() {
        return sCnToken;
    }

    public static synchronized boolean isCnTokenValid() {
        return !TextUtils.isEmpty(sCnToken) && System.currentTimeMillis() - sTokenTime < TOKEN_VALID_MILLIS;
    }

    public static synchronized void clearCnLoginInfo() {
        sCnToken = null;
        sTokenTime = 0;
    }
}
