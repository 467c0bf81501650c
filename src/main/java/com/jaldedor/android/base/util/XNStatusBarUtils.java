package com.jaldedor.android.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：沉浸式、状态栏颜色与图标明暗。
 */
public class XNStatusBarUtils {

    private static volatile XNStatusBarUtils sInstance;

    public static XNStatusBarUtils getInstance() {
        if (sInstance == null) {
            synchronized (XNStatusBarUtils.class) {
                if (sInstance == null) {
                    sInstance = new XNStatusBarUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 沉浸式需要 5.0 以上（透明状态栏）。
     */
    public static boolean couldImmerseStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return (int) Math.ceil(25 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 内容延伸到状态栏下，状态栏透明。成功返回 true，调用方需自行为标题栏让出状态栏高度。
     */
    public static boolean immerseStatusBar(Activity activity) {
        if (activity == null || !couldImmerseStatusBar()) {
            return false;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.TRANSPARENT);
        return true;
    }

    public static void setDarkMode(Activity activity) {
        setDarkMode(activity, true);
    }

    /**
     * dark 为 true 时状态栏图标为深色（浅色背景用）。
     */
    public static void setDarkMode(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 设置状态栏颜色，statusBarAlpha(0-255) 为叠加黑色的透明度。
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (activity == null || !couldImmerseStatusBar()) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mixAlpha(color, statusBarAlpha));
    }

    /**
     * 6.0 以上设置颜色并按亮度切换图标明暗；以下图标不能变色，用 lowApiColorRes 作底色。
     */
    public static void setStatusBarColor(Activity activity, int color, int lowApiColorRes) {
        if (activity == null || !couldImmerseStatusBar()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setColor(activity, color, 0);
            setDarkMode(activity, isLightColor(color));
        } else {
            setColor(activity, ContextCompat.getColor(activity, lowApiColorRes), 0);
        }
    }

    private static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    private static int mixAlpha(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }

    /**
     * 白底深色图标。
     */
    public void setStatusBarWhite(Activity activity) {
        setColor(activity, Color.WHITE, 0);
        setDarkMode(activity, true);
    }

    /**
     * 黑底浅色图标。
     */
    public void setStatusBarBlack(Activity activity) {
        setColor(activity, Color.BLACK, 0);
        setDarkMode(activity, false);
    }

    public void setLightStatusBar(Activity activity) {
        setStatusBarWhite(activity);
    }

    public void initStatusBar(Activity activity) {
        setStatusBarWhite(activity);
    }

    public void setupStatusBar(Activity activity) {
        setStatusBarWhite(activity);
    }

    public void setStatusBar(Activity activity) {
        setStatusBarWhite(activity);
    }

    public void applyStatusBar(Activity activity) {
        setStatusBarWhite(activity);
    }

    public void applyStatusBarStyle(Activity activity) {
        setStatusBarWhite(activity);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下，深色图标。
     */
    public void setTransparentStatusBar(Activity activity) {
        immerseStatusBar(activity);
        setDarkMode(activity, true);
    }

    /**
     * 半透明状态栏（系统遮罩）。
     */
    public void setTranslucentStatusBar(Activity activity) {
        if (activity == null || !couldImmerseStatusBar()) {
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
