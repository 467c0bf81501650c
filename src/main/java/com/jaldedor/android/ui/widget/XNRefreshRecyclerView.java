package com.jaldedor.android.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 下拉刷新 + 滑到底加载更多的列表：SwipeRefreshLayout 包着一个 RecyclerView（getRecyclerView 取出）。
 * 加载更多触发后，直到 setmLoadMoreEnable 或 setRefreshing(false) 前不再触发。
 */
public class XNRefreshRecyclerView extends SwipeRefreshLayout {

    public interface OnRefreshAndLoaderListener {
        void onLoadMore();

        void onRefresh2();
    }

    private final RecyclerView mRecyclerView;
    private OnRefreshAndLoaderListener mListener;
    private boolean mLoadMoreEnable;
    private boolean mLoadingMore;

    public XNRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public XNRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh2();
                } else {
                    setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        if (!mLoadMoreEnable || mLoadingMore || isRefreshing() || mListener == null) {
            return;
        }
        mLoadingMore = true;
        mListener.onLoadMore();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setmLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
        mLoadingMore = false;
    }

    public void setOnRefreshAndLoaderListener(OnRefreshAndLoaderListener listener) {
        mListener = listener;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!refreshing) {
            mLoadingMore = false;
        }
    }
}
