package com.jaldedor.android.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 下拉刷新、滑到底部加载更多的列表：SwipeRefreshLayout 包一个 RecyclerView。
 * 下拉时回调 onRefresh2，最后一项出现且允许加载更多、当前不在刷新时回调 onLoadMore。
 */
public class XNRefreshRecyclerView extends SwipeRefreshLayout {

    public interface OnRefreshAndLoaderListener {
        void onLoadMore();

        void onRefresh2();
    }

    private final RecyclerView mRecyclerView;
    private OnRefreshAndLoaderListener mListener;
    private boolean mLoadMoreEnable;

    public XNRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public XNRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnRefreshListener(() -> {
            if (mListener != null) {
                mListener.onRefresh2();
            } else {
                setRefreshing(false);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && mLoadMoreEnable && mListener != null && !isRefreshing()
                        && !recyclerView.canScrollVertically(1)) {
                    mListener.onLoadMore();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setmLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
    }

    public void setOnRefreshAndLoaderListener(OnRefreshAndLoaderListener listener) {
        mListener = listener;
    }
}
