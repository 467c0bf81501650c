/*
 * Horizontal row of a left view and a right view supplied by a subclass. The left view is hidden
 * or shown by scrolling the layout's content, not by changing visibility. Construction adds both
 * views and scrolls by the left width so only the right view shows. doExpand and doClose animate
 * scroll X between that width and 0 through a Scroller, which computeScroll advances each frame.
 * The Immediately variants jump straight to the end position.
 */
package com.jaldedor.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 左边有缩放效果的布局
 */
public abstract class LeftCheckScrollerView extends LinearLayout {
    private Scroller mScroller;

    public LeftCheckScrollerView(Context context) {
        super(context);
        mScroller = new Scroller(context);
        init();
    }

    public LeftCheckScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        init();
    }

    /**
     * Runs from the superclass constructor, so subclass overrides of the abstract getters run
     * before the subclass's own field initializers.
     */
    private void init() {
        try {
            View leftView = getLeftView();
            View rightView = getRightView();

            this.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getLeftWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            addView(leftView, lp);

            lp = new LinearLayout.LayoutParams(getRightWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            if (getViewMargin() != 0) {
                lp.leftMargin = getViewMargin();
            }
            addView(rightView, lp);
            // Example: a left width of 120 px gives scroll X 120, which pushes the left view off
            // the left edge.
            scrollTo(getLeftWidth(), 0);
        } catch (Exception e) {
            // A failure would leave the view partly built, so it is reported to the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * 刷新左侧视图的布局参数
     */
    public void refreshLeftView() {
        // Rebuilds the left child's params from the current width and top margin; the scroll
        // offset is left as it is.
        LayoutParams lp = new LinearLayout.LayoutParams(getLeftWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
        View view = getChildAt(0);
        if (view != null) {
            // The full margin is applied. init never applies this margin.
            lp.topMargin = getLeftViewTopMargin();
            lp.gravity = Gravity.CENTER;
            view.setLayoutParams(lp);
            invalidate();
        }
    }

    /**
     * 获取视图左边
     */
    public abstract View getLeftView();

    /**
     * 获取视图的右边
     */
    public abstract View getRightView();

    /**
     * 获取左边视图的宽度
     */
    public abstract int getLeftWidth();

    /**
     * 获取右边视图的宽度
     */
    public abstract int getRightWidth();

    /**
     * 获取左边视图的顶部外边距
     */
    public int getLeftViewTopMargin() {
        return 0;
    }

    /**
     * 获取左右两边View之间的距离
     */
    public int getViewMargin() {
        return 0;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while an animation runs; postInvalidate requests the next
        // frame, which calls computeScroll again.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 以动画滚动显示左侧视图
     *
     * @param time 动画时长（毫秒）
     */
    public void doExpand(int time) {
        // Always starts from scroll X equal to the left width, whatever the current position. For
        // example, width 120 and time 300 scroll from 120 to 0 over 300 ms.
        mScroller.startScroll(getLeftWidth(), 0, -getLeftWidth(), 0, time);
        invalidate();
    }

    /**
     * 以动画滚动隐藏左侧视图
     *
     * @param time 动画时长（毫秒）
     */
    public void doClose(int time) {
        // Mirror of doExpand: it always scrolls from 0 to the left width.
        mScroller.startScroll(0, 0, getLeftWidth(), 0, time);
        invalidate();
    }

    /**
     * 立即显示左侧视图
     */
    public void doExpandImmediately() {
        scrollTo(0, 0);
    }

    /**
     * 立即隐藏左侧视图
     */
    public void doCloseImmediately() {
        scrollTo(getLeftWidth(), 0);
    }
}
