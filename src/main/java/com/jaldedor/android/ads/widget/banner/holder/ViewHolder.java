package com.jaldedor.android.ads.widget.banner.holder;

import android.view.View;

/**
 * 轮播页的布局与数据绑定
 */
public interface ViewHolder<T> {
    int getLayoutId();

    void bindView(View view, T data, int position, int size);
}
