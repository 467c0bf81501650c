/*
 * Gives each row of the device list equal vertical spacing.
 */
package com.jaldedor.android.iot.core;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldedor.android.base.util.XNSizeUtil;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final CoreDetectActivity activity;

    public ItemSpacingDecoration(CoreDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Both edges get 4 dp converted to pixels, so neighbouring rows sit 8 dp apart; left and
        // right keep what the superclass set.
        outRect.top = outRect.bottom = XNSizeUtil.getFitPxFromDp(4.0F);
    }
}
