package com.jaldedor.android.base.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.android.alibaba.ip.runtime.IpChange;

public class XNSizeUtil {
    public static transient volatile IpChange $ipChange;
    private static final int DEFAULT_HEIGHT = 800;
    private static final int DEFAULT_WIDTH = 480;
    /**
     * -1 marks "not read yet". 0 in the screen fields plays the same role.
     */
    private static float pixelDensity = -1.0f;
    private static int screenHeight;
    private static int screenWidth;

    public static int getScreenWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("43d49fe", new Object[0])).intValue();
        }
        int cachedWidth = screenWidth;
        if (cachedWidth != 0) {
            return cachedWidth;
        }
        // The size is read once and cached for the life of the process after the first nonzero
        // value.
        initScreenMetrics();
        int measuredWidth = screenWidth;
        if (measuredWidth != 0) {
            return measuredWidth;
        }
        // The fallback is not cached, so later calls retry once a context exists.
        return 480;
    }

    public static int getScreenHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("3d9e9723", new Object[0])).intValue();
        }
        int cachedHeight = screenHeight;
        if (cachedHeight != 0) {
            return cachedHeight;
        }
        initScreenMetrics();
        int measuredHeight = screenHeight;
        if (measuredHeight != 0) {
            return measuredHeight;
        }
        return 800;
    }

    public static int getFitPxFromDp(float dp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b257bfb3", new Object[]{Float.valueOf(dp)})).intValue();
        }
        // Adding 0.5 before the int cast rounds positive values, e.g. 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) ((getPixelDensity() * dp) + 0.5f);
    }

    public static float pixel2dp(float px) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("efe00f11", new Object[]{Float.valueOf(px)})).floatValue();
        }
        return px / getPixelDensity();
    }

    public static float dp2Pixel(float dp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("fdfef09", new Object[]{Float.valueOf(dp)})).floatValue();
        }
        Context context = ContextUtil.getContext();
        if (context != null) {
            // Unit 1 is dp. This path returns an unrounded value, while the fallback below adds
            // 0.5 and so differs by that amount.
            return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
        }
        return (getPixelDensity() * dp) + 0.5f;
    }

    public static int pixel2sp(Context context, float px) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("9f89cabb", new Object[]{context, Float.valueOf(px)})).intValue();
        }
        // Divides by the font-scaled density, e.g. 30px at scaledDensity 3.0 gives 10.
        return (int) ((px / context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public static int sp2Pixel(Context context, float sp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("ff5ec103", new Object[]{context, Float.valueOf(sp)})).intValue();
        }
        // For example, 14sp at scaledDensity 2.0 gives 28 + 0.5 = 28.5, which truncates to 28.
        return (int) ((sp * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    private static void initScreenMetrics() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("56c6c68", new Object[0]);
            return;
        }
        Context context = ContextUtil.getContext();
        if (context != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;
        }
    }

    public static float getPixelDensity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("37a8f26f", new Object[0])).floatValue();
        }
        if (pixelDensity != -1.0f) {
            return pixelDensity;
        }
        Context context = ContextUtil.getContext();
        if (context != null) {
            // Without a context the value stays -1 and is returned as -1, and the next call tries
            // again.
            pixelDensity = context.getResources().getDisplayMetrics().density;
        }
        return pixelDensity;
    }
}
