// Stand-in for WindVane's dp/px helper: converts dp to pixels with the system display density.
package android.taobao.windvane.util;

import android.content.res.Resources;

public class DPUtil {
    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
