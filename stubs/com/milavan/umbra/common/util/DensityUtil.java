// Stand-in for the Umbra SDK's screen size helper.
package com.milavan.umbra.common.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DensityUtil {
    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
