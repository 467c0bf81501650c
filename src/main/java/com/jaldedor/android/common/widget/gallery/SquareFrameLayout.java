/*
 * Frame layout that makes itself square by using its own measured width as its height.
 */
package com.jaldedor.android.common.widget.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SquareFrameLayout extends FrameLayout {
    public static transient volatile IpChange $ipChange;

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
        // FrameLayout measures normally first, and only the height is replaced afterwards;
        // example: a measured width of 360 gives 360x360 whatever height the parent offered.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public static Object ipc$super(SquareFrameLayout squareFrameLayout, String methodName, Object... args) throws InstantReloadException {
        // The one recognised method hash runs the superclass onMeasure; any other name throws
        // InstantReloadException.
        if (methodName.hashCode() == 650865254) {
            squareFrameLayout.superOnMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/common/widget/gallery/SquareFrameLayout"));
    }

    /**
     * Gives ipc$super a way to reach FrameLayout.onMeasure from outside the class.
     */
    private void superOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
