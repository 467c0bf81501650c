/*
 * A RecyclerView decoration that reserves a 50dp gap above every item. It draws a section label
 * into the gap above every even adapter position. The sizes are converted once in the constructor,
 * and the paint is reused on every draw pass.
 */
package com.jaldedor.android.sms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldedor.android.base.util.XNSizeUtil;

public class SmsTypeDecoration extends RecyclerView.ItemDecoration {

    private int itemTopOffset;
    private int labelOffset;

    /**
     * The field initializers below run before this constructor body, so textPaint already exists
     * when it is configured here.
     */
    public SmsTypeDecoration(Context context) {
        textPaint.setColor(Color.parseColor("#0e254d"));
        textPaint.setAntiAlias(true);
        float pxFromSp = XNSizeUtil.sp2Pixel(context, 13.0F);
        textPaint.setTextSize(pxFromSp);

        labelOffset = XNSizeUtil.getFitPxFromDp(16.0F);
        itemTopOffset = XNSizeUtil.getFitPxFromDp(50.0F);
    }

    /**
     * Index 0 is drawn above position 0 and index 1 above position 2.
     */
    private String[] noticeTypeLabels = new String[]{"必选通知方式", "可选通知方式"};
    private Paint textPaint = new Paint();


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the gap, labelled or not. This keeps spacing uniform, and the label's
        // baseline at 16dp above the child falls inside this 50dp band.
        outRect.set(0, itemTopOffset, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        // Only the currently attached children are visited, so labels follow the items as they
        // scroll.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // A child being removed reports -1 here. Since -1 % 2 is -1, no label is drawn for it.
            int position = parent.getChildAdapterPosition(child);
            // Only two labels exist, so position / 2 is a valid index only while the adapter
            // position is below 4.
            if (position % 2 == 0) {
                // The view is the first view of the special view type
                int left = parent.getPaddingLeft();
                // drawText treats y as the text baseline. A child whose top is at 200px, with a
                // 32px offset, puts the baseline at 168px.
                int top = child.getTop() - labelOffset;
                c.drawText(noticeTypeLabels[position / 2], left, top, textPaint);
            }
        }
    }
}
