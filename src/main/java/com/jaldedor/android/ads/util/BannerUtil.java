/*
 * Static helpers for banner positions and for opening an ad's link through the app router.
 */
package com.jaldedor.android.ads.util;

import android.content.Context;
import android.text.TextUtils;

import com.jaldedor.android.common.router.RouterDispatcher;

public class BannerUtil {

    /**
     * With isNum true, position 0 and realCount 3, temp is -1 and the result (-1+3)%3 is 2.
     * realCount must be positive, and temp must not be below -realCount.
     */
    public static int getRealPosition(boolean isNum, int position, int realCount) {
        int temp = isNum ? position - 1 : position;
        return (temp + realCount) % realCount;
    }

    public static void openLinkPage(Context context, String linkUrl, String subTitle) {
        // An empty link opens nothing.
        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }

        RouterDispatcher.launchWithAllRedirectUrl(context, linkUrl);
    }
}
