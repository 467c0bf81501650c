// Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (com.chad.library, served only on JitPack): a list item with a view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
