// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves at a
// 1.x version: the refresh layout's interface, with the calls the app makes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableRefresh(boolean enabled);

    boolean autoRefresh();
}
