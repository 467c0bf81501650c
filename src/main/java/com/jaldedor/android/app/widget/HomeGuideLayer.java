/*
 * Places the guide_home layout inside a guide layer frame, just below a given view. The layer is
 * built from an activity, a target view and a Boolean action, which all go to BaseGuideLayer.
 * onLayerReady receives the frame to fill and the view to point at, and computes the layout's top
 * margin from that view.
 */
package com.jaldedor.android.app.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.app.R;
import com.jaldedor.android.common.widget.guide.BaseGuideLayer;
import com.jaldedor.android.login.internal.Action;

public class HomeGuideLayer extends BaseGuideLayer {
    public static transient volatile IpChange $ipChange;

    public HomeGuideLayer(Activity activity, View view, Action<Boolean> action) {
        super(activity, view, action);
    }

    @Override
    public void onLayerReady(FrameLayout frameLayout, View view) {
        // When the static $ipChange hook is set, the call goes to its dispatch with this and both
        // arguments, and the local body below is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The layout is inflated with a null parent, so its root layout params are dropped and
            // the FrameLayout.LayoutParams built below set its width and position.
            View inflate = LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.guide_home, null);
            int[] iArr = new int[2];
            // iArr receives the view's x and y in window pixels, and only the y at index 1 is
            // used.
            view.getLocationInWindow(iArr);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The top margin is the view's window y plus its height plus 30dp. For example, a view
            // at y 400 with height 120, where 30dp comes to 90px, gives a margin of 610. The
            // window y is used directly as a margin inside frameLayout, so the placement assumes
            // the frame's top sits at the window's top.
            layoutParams.setMargins(0, iArr[1] + view.getHeight() + Utils.dp2px(view.getContext(), 30.0f), 0, 0);
            frameLayout.addView(inflate, layoutParams);
            return;
        }
        ipChange.ipc$dispatch("2021bf07", new Object[]{this, frameLayout, view});
    }

    // Instant Run entry point for super calls; this class has none to route
    public static Object ipc$super(HomeGuideLayer layer, String s, Object... os) throws InstantReloadException {
        // No name is routed, so every call ends in the exception, which reports the name, its hash
        // code and this class path.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/app/widget/HomeGuideLayer"));
    }
}
