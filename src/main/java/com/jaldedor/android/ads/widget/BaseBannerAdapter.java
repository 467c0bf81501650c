package com.jaldedor.android.ads.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动公告的数据与条目视图
 */
public abstract class BaseBannerAdapter<T> {
    private final List<T> mData = new ArrayList<>();

    public BaseBannerAdapter(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View createView(VerticalBannerView bannerView);

    public abstract void bindView(View view, T data);
}
