/*
 * Holds one view and clips it to a rounded-rectangle or oval outline through outline providers;
 * clearOutline only turns clipping off.
 */
package com.jaldedor.android.common.widget;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class ViewStyleSetter {
    public static transient volatile IpChange $ipChange;

    private View view;

    public ViewStyleSetter(View view) {
        this.view = view;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setRoundCorners(float radius) {
        // Clipping must be on for the outline to cut the drawn content, not just shape the shadow.
        view.setClipToOutline(true);
        view.setOutlineProvider(new RoundViewOutlineProvider(radius));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setOvalOutline() {
        view.setClipToOutline(true);
        view.setOutlineProvider(new OvalViewOutlineProvider());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void clearOutline() {
        // The provider set earlier stays on the view; only clipping is switched off.
        view.setClipToOutline(false);
    }


}
