/*
 * Shows a one-time guide overlay over the screen. Once the base layer reports it is ready, the
 * overlay is inflated into the supplied root FrameLayout. It is sized so it ends 30dp above the
 * anchor view's top edge in window coordinates. Tapping its "iknow" button calls the inherited
 * dismiss().
 */
package com.jaldedor.android.sms.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.common.widget.guide.BaseGuideLayer;
import com.jaldedor.android.login.internal.Action;
import com.jaldedor.android.sms.R;

public class GuoguoMessageGuideLayer extends BaseGuideLayer {

    public GuoguoMessageGuideLayer(Activity activity, View anchorView, Action<Boolean> onScreenDimissListener) {
        super(activity, anchorView, onScreenDimissListener);
    }

    @Override
    public void onLayerReady(FrameLayout rootView, View anchorView) {
        // The view is inflated with a null parent, so the layout's own root layout params are
        // dropped and the params built below decide its size.
        View guideView = LayoutInflater.from(rootView.getContext()).inflate(R.layout.sms_guoguo_guide_layout, null);
        guideView.findViewById(R.id.iknow).setOnClickListener(this::onIKnowClicked);

        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int top = location[1];
        int fitPx = Utils.dp2px(anchorView.getContext(), 30.0F);
        // The height runs from the top of the root down to 30dp above the anchor. For example, an
        // anchor at y=600px at density 2 gives 600 - 60 = 540px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, top - fitPx);
        rootView.addView(guideView, params);
    }

    /**
     * A method reference to this handler is registered in onLayerReady. Dismissal and notifying
     * the listener are left to the base class.
     */
    private void onIKnowClicked(View view) {
        dismiss();
    }


}
