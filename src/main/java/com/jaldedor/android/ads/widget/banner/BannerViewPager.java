package com.jaldedor.android.ads.widget.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jaldedor.android.ads.widget.banner.holder.HolderCreator;
import com.jaldedor.android.ads.widget.banner.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片/提醒轮播：ViewPager加圆点指示器，可自动轮播、循环，点击回调真实位置
 */
public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<T> list = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener pageClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlay;
    private boolean canLoop = true;
    private int interval = 3000;
    private int indicatorRadius = 6;
    private int normalColor = 0x66FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    private boolean looping;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (looping && getRealCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (!canLoop && next >= getRealCount()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next, true);
                postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(@NonNull Context context) {
        super(context);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int real = toRealPosition(position);
                updateIndicator(real);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(real);
                }
            }
        });
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSlideMode(int slideMode) {
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setScrollDuration(int scrollDuration) {
        return this;
    }

    public BannerViewPager<T, VH> setRoundCorner(int radius) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorRadius(int radius) {
        this.indicatorRadius = radius;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        indicator.setPadding(left, top, right, bottom);
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        return this;
    }

    public List<T> getList() {
        return list;
    }

    private int getRealCount() {
        return list.size();
    }

    private boolean looped() {
        return canLoop && list.size() > 1;
    }

    private int toRealPosition(int position) {
        int size = getRealCount();
        return size == 0 ? 0 : position % size;
    }

    public void create(List<T> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        viewPager.setAdapter(new BannerAdapter());
        if (looped()) {
            int middle = Integer.MAX_VALUE / 2;
            viewPager.setCurrentItem(middle - middle % list.size(), false);
        }
        buildIndicator();
        if (autoPlay) {
            startLoop();
        }
    }

    public void startLoop() {
        stopLoop();
        if (getRealCount() > 1) {
            looping = true;
            postDelayed(loopTask, interval);
        }
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(loopTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        if (list.size() <= 1) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorRadius * 2, indicatorRadius * 2);
            lp.leftMargin = indicatorRadius;
            lp.rightMargin = indicatorRadius;
            indicator.addView(dot, lp);
        }
        updateIndicator(toRealPosition(viewPager.getCurrentItem()));
    }

    private void updateIndicator(int checked) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == checked ? checkedColor : normalColor);
            indicator.getChildAt(i).setBackground(shape);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return looped() ? Integer.MAX_VALUE : list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int real = toRealPosition(position);
            VH holder = holderCreator.createViewHolder();
            View view = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
            holder.bindView(view, list.get(real), real, list.size());
            view.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(real);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
