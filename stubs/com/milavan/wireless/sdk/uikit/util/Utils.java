// Stand-in for the wireless UI kit's general helpers.
package com.milavan.wireless.sdk.uikit.util;

import android.content.Context;

public class Utils {
    public static int dp2px(Context context, float dp) {
        return ScreenUtils.dpToPxInt(context, dp);
    }
}
