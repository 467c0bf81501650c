// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, not served by Maven Central): a
// list item that picks its layout by type in a BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
