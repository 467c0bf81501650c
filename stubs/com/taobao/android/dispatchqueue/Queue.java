// Stand-in for the dispatch-queue library's queue: runs submitted tasks asynchronously.
package com.taobao.android.dispatchqueue;

public interface Queue {
    void async(Runnable task);
}
