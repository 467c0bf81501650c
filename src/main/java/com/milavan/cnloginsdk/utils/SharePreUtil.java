package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录SDK本地存储
 */
public class SharePreUtil {

    private static final String PREF_NAME = "cnloginsdk_pref";
    private static final String KEY_AVATAR_URL = "avatarUrl";

    private static SharedPreferences getPref(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getAvatarUrl(Context context) {
        if (context == null) {
            return null;
        }
        return getPref(context).getString(KEY_AVATAR_URL, null);
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        getPref(context).edit().clear().apply();
    }
}
