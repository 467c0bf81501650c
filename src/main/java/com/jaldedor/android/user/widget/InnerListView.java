/*
 * Keeps a ListView at the full height of all its rows instead of a scrolling viewport. It does
 * this by replacing the height constraint during measurement.
 */
package com.jaldedor.android.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自适应高度
 */
public class InnerListView extends ListView {
    public InnerListView(Context context) {
        this(context, null);
    }

    public InnerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InnerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size must fit in 30 bits, and
        // MAX_VALUE >> 2 is the largest size that fits. Under AT_MOST, ListView adds up the
        // heights of its children up to this cap. The width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
