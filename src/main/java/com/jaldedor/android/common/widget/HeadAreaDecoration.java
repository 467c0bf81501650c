/*
 * Item decoration that reserves a 16 dp gap above the adapter's first item and fills that gap with
 * the app area color, which separates a head area from the content.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.jaldedor.android.resource.R;

/**
 * 绘制非常规头部区域，用与分割主要内容。
 */
public class HeadAreaDecoration extends RecyclerView.ItemDecoration {

    private Paint paint = new Paint();

    public HeadAreaDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.app_area_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Only adapter position 0 gets the offset, and only when the adapter has items.
        if(parent.getAdapter().getItemCount() > 0 && parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, SmartUtil.dp2px(16), 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Drawn only while the first attached child is adapter position 0, that is, while the top
        // item is on screen.
        if(parent.getChildCount() > 0 && parent.getChildAdapterPosition(parent.getChildAt(0)) == 0) {
            View view = parent.getChildAt(0);
            drawHeadArea(c, view);
        }
    }

    private void drawHeadArea(Canvas c, View view) {
        int left = view.getLeft();
        int right = view.getRight();

        // The rect height matches the 16 dp offset. For example, a child top of 100 px with 16 dp
        // = 32 px gives a rect from 68 to 100, spanning the child's left to right.
        int top = view.getTop() - SmartUtil.dp2px(16);
        int bottom = view.getTop();
        c.drawRect(left, top, right, bottom, paint);
    }
}
