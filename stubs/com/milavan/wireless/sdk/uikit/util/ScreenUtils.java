// Stand-in for the wireless UI kit's screen helpers: dp conversion and screen width.
package com.milavan.wireless.sdk.uikit.util;

import android.content.Context;
import android.util.TypedValue;

public class ScreenUtils {
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int getW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
