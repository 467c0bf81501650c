/*
 * Draws a solid horizontal line under RecyclerView items and reserves room for it by adding
 * dividerHeight pixels to each item's bottom offset. The constructors fix the colour and
 * thickness, and setInset narrows the line equally on both sides. onDraw then paints one rectangle
 * per attached child except the last, in the space getItemOffsets left. When the $ipChange hook is
 * set, it takes over setInset and both overridden methods.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.R;

/**
 * recycler view 分割线
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    public static transient volatile IpChange $ipChange;

    /**
     * 分割线左右两侧的缩进
     */
    private int inset = 0;
    /**
     * The colour is set once in the constructor from a colour resource and is not changed
     * afterwards.
     */
    private Paint paint = new Paint();
    /**
     * Thickness in pixels, used both as the bottom offset and as the drawn rectangle's height. The
     * shorter constructors pass 1.
     */
    private int dividerHeight = 0;

    public DividerDecoration(Context context, int dividerHeight, @ColorRes int color) {
        paint.setColor(ContextCompat.getColor(context, color));
        this.dividerHeight = dividerHeight;
    }

    public DividerDecoration(Context context, @ColorRes int color) {
        this(context, 1, color);
    }

    public DividerDecoration(Context context) {
        this(context, 1, R.color.line_color_divider);
    }

    public void setInset(int inset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a821939b", new Object[]{this, new Integer(inset)});
            return;
        }
        this.inset = inset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b4b6efc6", new Object[]{this, outRect, view, parent, state});
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, gets dividerHeight pixels below it. Left, top and right
        // keep whatever the superclass set.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("910fe30a", new Object[]{this, c, parent, state});
            return;
        }

        int childCount = parent.getChildCount();
        // For example, with padding 16 on both sides, inset 10 and a width of 400, the line runs
        // from x = 26 to x = 374.
        int insetLeft = inset + parent.getPaddingLeft();
        int insetRight = parent.getWidth() - parent.getPaddingRight() - inset;

        // The loop stops before the last attached child, so no line is drawn under it. Each line
        // runs from the child's bottom down dividerHeight pixels.
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            c.drawRect(insetLeft, view.getBottom(), insetRight, view.getBottom() + dividerHeight, paint);
        }
    }

    /**
     * Takes a method name and its arguments. Only the name whose hash equals the one expected
     * value is handled, by calling the superclass getItemOffsets through super$getItemOffsets. Any
     * other name throws InstantReloadException.
     */
    public static Object ipc$super(DividerDecoration decoration, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != -1263079482) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/widget/DividerDecoration"));
        }
        decoration.super$getItemOffsets((Rect) os[0], (View) os[1], (RecyclerView) os[2], (RecyclerView.State) os[3]);
        return null;
    }

    /**
     * A static method such as ipc$super cannot call super.getItemOffsets, so this instance method
     * makes that call for it.
     */
    private void super$getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }
}
