// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves at a
// 1.x version: a frame around one content view. A refresh (autoRefresh, or a pull the host
// simulates) marks it refreshing, moves the header listener through the pull and calls the
// refresh listener; finishRefresh ends it, at once or after a delay. A finger dragged down past the
// touch slop while the content is at its top starts that refresh when it lifts.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private SimpleMultiPurposeListener multiPurposeListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableOverScrollBounce = true;
    private boolean refreshing;
    private float downY;
    private final Runnable finisher = this::endRefresh;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.multiPurposeListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || refreshing) {
            return false;
        }
        refreshing = true;
        int height = getHeight();
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderMoving(null, false, 1f, height / 4, height / 4, height / 2);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulledDown(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && pulledDown(ev)) {
            autoRefresh();
        }
        return enableRefresh;
    }

    private boolean pulledDown(MotionEvent ev) {
        View content = getChildAt(0);
        return enableRefresh && !refreshing && (content == null || !content.canScrollVertically(-1))
                && ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /** Starts a refresh after the given delay in milliseconds. */
    public boolean autoRefresh(int delayed) {
        if (!enableRefresh || refreshing) {
            return false;
        }
        postDelayed(this::autoRefresh, Math.max(0, delayed));
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public RefreshLayout finishRefresh() {
        removeCallbacks(finisher);
        endRefresh();
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        removeCallbacks(finisher);
        if (delayed <= 0) {
            endRefresh();
        } else {
            postDelayed(finisher, delayed);
        }
        return this;
    }

    private void endRefresh() {
        if (refreshing && multiPurposeListener != null) {
            multiPurposeListener.onHeaderMoving(null, false, 0f, 0, getHeight() / 4, getHeight() / 2);
        }
        refreshing = false;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        this.enableOverScrollBounce = enabled;
        return this;
    }
}
