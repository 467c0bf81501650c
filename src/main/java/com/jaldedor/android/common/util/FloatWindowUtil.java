package com.jaldedor.android.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限。
 */
public class FloatWindowUtil {

    /**
     * 是否可以显示悬浮窗；6.0 以下安装即授予。
     */
    public static boolean checkFloatPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
