package com.jaldedor.android.base.util;

import android.content.Context;

/**
 * 全局 Application 上下文的持有者，由 Application.onCreate 设置。
 */
public class ContextUtil {

    private static Context sContext;

    public static void setContext(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static void init(Context context) {
        setContext(context);
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getString(int resId) {
        return sContext == null ? "" : sContext.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return sContext == null ? "" : sContext.getString(resId, formatArgs);
    }
}
