package com.jaldedor.android.ads.widget.banner.holder;

/**
 * 为每一页创建一个ViewHolder
 */
public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
