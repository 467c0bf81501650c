package com.milavan.cnloginsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录SDK本地存储
 */
public class SharePreUtil {

    private static final String PREF_NAME = "cnloginsdk_pref";
    private static final String KEY_AVATAR_URL = "avatarUrl";
    private static final String KEY_AVATAR_FILE_NAME = "avatarFileName";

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

    public static void saveAvatarUrl(Context context, String avatarUrl) {
        if (context != null) {
            getPref(context).edit().putString(KEY_AVATAR_URL, avatarUrl).apply();
        }
    }

    /** 头像文件名，未保存时为空串 */
    public static String getAvatarFileName(Context context) {
        return context == null ? "" : getPref(context).getString(KEY_AVATAR_FILE_NAME, "");
    }

    public static void saveAvatarFileName(Context context, String fileName) {
        if (context != null) {
            getPref(context).edit().putString(KEY_AVATAR_FILE_NAME, fileName).apply();
        }
    }
}
