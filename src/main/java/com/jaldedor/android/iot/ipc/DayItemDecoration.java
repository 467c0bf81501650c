/*
 * Item decoration for the horizontal day list that gives each item equal left and right insets of
 * 4 dp, converted to pixels through XNSizeUtil.
 */
package com.jaldedor.android.iot.ipc;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldedor.android.base.util.XNSizeUtil;

public class DayItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 为左右增加间距
        outRect.left = outRect.right = XNSizeUtil.getFitPxFromDp(4);
    }
}
