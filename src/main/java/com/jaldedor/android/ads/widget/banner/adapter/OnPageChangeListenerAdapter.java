package com.jaldedor.android.ads.widget.banner.adapter;

import android.support.v4.view.ViewPager;

/**
 * 只需覆盖关心的回调
 */
public class OnPageChangeListenerAdapter implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
