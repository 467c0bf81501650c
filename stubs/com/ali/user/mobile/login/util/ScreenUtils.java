// Stand-in for the login SDK's screen helper (com.ali.user.mobile.login.util.ScreenUtils): the
// screen width in pixels from the system display metrics.
package com.ali.user.mobile.login.util;

import android.content.res.Resources;

public class ScreenUtils {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
