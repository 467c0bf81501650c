package com.jaldedor.android.ui.refresh;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新回调。
 */
public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    @Override
    void onRefresh();
}
