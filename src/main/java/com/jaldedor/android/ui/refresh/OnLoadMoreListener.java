package com.jaldedor.android.ui.refresh;

/**
 * 上拉加载更多回调。
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
