// Stands in for the barcodescanner library (me.dm7.barcodescanner, not served): the camera preview
// view that feeds preview frames to a decoder, with its viewfinder.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class DisplayUtils {
    public static int getScreenOrientation(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels < metrics.heightPixels
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }
}
