/*
 * A vertical list layout manager whose scrolling can be switched off at runtime, and which prints
 * any Throwable thrown while laying out children instead of letting it propagate.
 */
package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ScrollableLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollableLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // While disabled, vertical scrolling is refused whatever the orientation; otherwise the
        // parent's orientation check decides.
        if (!scrollEnabled) {
            return false;
        }
        return super.canScrollVertically();
    }

    /**
     * 捕获布局子视图时抛出的异常
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
            // The failed layout pass is abandoned after printing, leaving children as the parent
            // left them.
            e.printStackTrace();
        }
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }
}
