/*
 * Caps a RecyclerView's height at a configurable maximum while still letting it shrink to fit its
 * content. The constructor reads the maxHeight attribute, and onMeasure turns it into an AT_MOST
 * height spec.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.operate.R;

public class MaxHeightRecyclerView extends RecyclerView {

    public static transient volatile IpChange $ipChange;

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.MaxHeightRecyclerView);
        // Falls back to 300dp when the attribute is missing. getLayoutDimension can also return
        // match_parent or wrap_content as negative values, which turn the cap off in onMeasure.
        mMaxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight,
            Utils.dp2px(getContext(), 300));
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("26cb6a66",
                new Object[]{this, widthSpec, heightSpec});
            return;
        }

        // Replaces the parent's height spec entirely. For example, with a 600px cap and 900px of
        // items the view measures 600px, and with 200px of items it measures 200px.
        if (mMaxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public static Object ipc$super(MaxHeightRecyclerView view, String name, Object... args) throws InstantReloadException {
        // Only one method name is routed through this bridge, and it forwards to super$onMeasure.
        // Any other name throws.
        if (name.hashCode() != 650865254) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/widget/MaxHeightRecyclerView"));
        }
        view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
        return null;
    }

    private void super$onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
}
