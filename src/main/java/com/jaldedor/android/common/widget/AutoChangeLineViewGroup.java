/*
 * Lays out children left to right and starts a new row when the next child would pass the group's
 * width, with horizontal and vertical gaps read from XML attributes. onMeasure counts rows from
 * the measured child widths plus their margins and the gaps. It then sets the height to the
 * tallest child plus the vertical gap, times the row count. onLayout walks the children again in
 * the same order and places each one, vertically centring a shorter child against taller ones
 * placed earlier in its row. Margins are used only when measuring; layout places children by
 * measured size alone.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.sdk.uikit.util.Utils;
import com.jaldedor.android.common.R;

public class AutoChangeLineViewGroup extends ViewGroup {

    /**
     * When $ipChange holds an object, each method below passes its arguments to it and returns
     * without running its own body.
     */
    public transient static volatile IpChange $ipChange;
    /**
     * 句子内两个view之间的横向和纵向间距
     */
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public AutoChangeLineViewGroup(Context context) {
        this(context, null);
    }

    public AutoChangeLineViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoChangeLineViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.AutoChangeLineViewGroup);
        // Attribute values are read as float dimensions and truncated to int. Each gap falls back
        // to 16dp converted to pixels when the attribute is absent.
        mHorizontalSpacing = (int) ta.getDimension(R.styleable.AutoChangeLineViewGroup_horizontal_gap, Utils.dp2px(context, 16));
        mVerticalSpacing = (int) ta.getDimension(R.styleable.AutoChangeLineViewGroup_vertical_gap, Utils.dp2px(context, 16));
        ta.recycle();
    }


    /**
     * Returning MarginLayoutParams for children inflated from XML is what lets onMeasure cast each
     * child's params to MarginLayoutParams and read its margins.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange$onMeasure = $ipChange;
        if (ipChange$onMeasure instanceof IpChange) {
            ipChange$onMeasure.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        int viewGroupWidth = MeasureSpec.getSize(widthMeasureSpec);

        //自动为子view适配合适的宽高, 即让  wrap_content  尽可能的缩小  match_parent  尽可能的扩大。
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // The row count starts at one even with no children, so an empty group still measures one
        // row of vertical gap: (0 + gap) * 1.
        int row = 1;
        int currentHeight = 0;
        int curLineWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            //获取 控件(宽+外边距)  或  (高+外边距)
            int childHeight = childView.getMeasuredHeight();
            int childWidth = childView.getMeasuredWidth();
            // A single tallest height is kept across all children, not one per row, so every row
            // is sized as if it were as tall as the tallest child.
            currentHeight = Math.max(currentHeight, childHeight);
            curLineWidth += lp.leftMargin + childWidth + lp.rightMargin;
            // The gap is added for every child except the first, so it only sits between
            // neighbours.
            if (i != 0) {

                curLineWidth += mHorizontalSpacing;
            }
            // Example: width 300, gap 16, three 100px children without margins. The running width
            // goes 100, then 216, then 332, which exceeds 300, so row becomes 2 and the count
            // restarts at 100 for the child that wrapped.
            if (curLineWidth > viewGroupWidth) {
                row++;
                curLineWidth = childWidth;
            }
        }
        // Example: tallest child 40, gap 16, 2 rows gives (40+16)*2 = 112. The gap is counted
        // after the last row too.
        currentHeight = (currentHeight + mVerticalSpacing) * row;
        int width = widthMeasureSpec;
        // resolveSize keeps this height within an AT_MOST bound or replaces it with an EXACTLY
        // size.
        int height = resolveSize(currentHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange ipChange$onLayout = $ipChange;
        if (ipChange$onLayout instanceof IpChange) {
            ipChange$onLayout.ipc$dispatch("f167cda4", new Object[]{this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)});
            return;
        }
        int mCurrentX = 0;//当前x坐标
        int mCurrentY = 0;//当前y坐标

        int currentHeight = 0;// 当前行高
        int currentLineHeight = 0;//当前行高

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            int childHeight = childView.getMeasuredHeight();
            int childWidth = childView.getMeasuredWidth();

            // Wrapping here tests the running x plus the child width against the measured width;
            // margins are not used.
            if (mCurrentX + childWidth > getMeasuredWidth()) {
                // The next row starts below the tallest child of the finished row plus the
                // vertical gap, and the x and height trackers reset for it.
                mCurrentY += currentLineHeight + mVerticalSpacing;
                currentHeight = 0;
                currentLineHeight = 0;
                mCurrentX = 0;
            }

            // Both trackers hold the same running maximum for the current row, so a child is
            // compared only with children placed before it.
            currentHeight = Math.max(currentHeight, childHeight);
            currentLineHeight = Math.max(childHeight, currentLineHeight);

            // Example: first child 40 tall, second 20 tall gives toMove = (40-20)/2 = 10, so the
            // second is placed 10px lower. A taller later child does not move earlier ones.
            if (childHeight < currentHeight) {
                int toMove = (currentHeight - childHeight) / 2;
                childView.layout(mCurrentX, mCurrentY + toMove, mCurrentX + childWidth, mCurrentY + toMove + childHeight);
            } else {


                //设置子view相对于viewGroup的位置
                childView.layout(mCurrentX, mCurrentY, mCurrentX + childWidth, mCurrentY + childHeight);
            }
            // The gap is added after every child, including the last in a row. The wrap test
            // leaves it out, so a child may end exactly at the right edge.
            mCurrentX += childWidth + mHorizontalSpacing;

        }
    }
}
