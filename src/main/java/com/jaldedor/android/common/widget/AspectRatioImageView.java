/*
 * Image view that takes the full width offered by its parent and derives its height from the
 * drawable's aspect ratio, so the image keeps its proportions.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Description:宽度撑满屏幕，高度按实际图片长宽缩放后的ImageView
 */
public class AspectRatioImageView extends CornerImageView {

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the spec is read, so the measure mode is ignored and the view
        // always claims the whole offered width.
        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec);

        final Drawable drawable = getDrawable();
        final int h;
        // Without a drawable the view is square. Otherwise height scales by intrinsic height over
        // intrinsic width: a width of 1080 with a 400x300 image gives 1080*300/400 = 810.
        // Multiplying before the integer divide keeps the precision.
        if (drawable == null) {
            h = maxWidth;
        } else {
            // 图片显示正确高度
            h = maxWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        }

        setMeasuredDimension(maxWidth, h);
    }
}
