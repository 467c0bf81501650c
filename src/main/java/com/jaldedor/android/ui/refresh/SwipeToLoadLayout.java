package com.jaldedor.android.ui.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新 + 滑到底加载更多的容器（包一个可滚动的子 View，如 RecyclerView）。
 * 刷新沿用 SwipeRefreshLayout；子 View 滑到底后继续上滑时触发加载更多。
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {

    private OnLoadMoreListener loadMoreListener;

    private OnRefreshListener refreshListener;

    private boolean loadMoreEnabled = true;

    private boolean loadingMore;

    public SwipeToLoadLayout(@NonNull Context context) {
        super(context);
    }

    public SwipeToLoadLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        this.refreshListener = listener;
    }

    /**
     * 代码里设为刷新中（原先不在刷新）时，和下拉一样在刷新动画后回调 onRefresh：页面靠它首次加载。
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !isRefreshing() && isEnabled();
        super.setRefreshing(refreshing);
        if (start && refreshListener != null) {
            post(() -> {
                if (isRefreshing()) {
                    refreshListener.onRefresh();
                }
            });
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public boolean isRefreshEnabled() {
        return isEnabled();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (!enabled) {
            loadingMore = false;
        }
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * 设为 true 时回调 onLoadMore；加载结束后调用方设回 false。
     */
    public void setLoadingMore(boolean loading) {
        if (loading && (!loadMoreEnabled || loadingMore)) {
            return;
        }
        loadingMore = loading;
        if (loading && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * 既不在刷新也不在加载更多。
     */
    public boolean isDefaultStatus() {
        return !isRefreshing() && !loadingMore;
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0 && !target.canScrollVertically(1) && !isRefreshing()) {
            setLoadingMore(true);
        }
    }
}
