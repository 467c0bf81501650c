package com.jaldedor.android.ads.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 竖向轮播的文字公告：显示一条，每隔一段时间换下一条
 */
public class VerticalBannerView extends FrameLayout {
    private static final int GAP_MS = 4000;

    private BaseBannerAdapter mAdapter;
    private View mItemView;
    private int mPosition;
    private boolean mStarted;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mStarted && mAdapter != null && mAdapter.getCount() > 1) {
                mPosition = (mPosition + 1) % mAdapter.getCount();
                bind();
                postDelayed(this, GAP_MS);
            }
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    private void bind() {
        mAdapter.bindView(mItemView, mAdapter.getItem(mPosition));
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        stop();
        removeAllViews();
        mAdapter = adapter;
        mPosition = 0;
        mItemView = null;
        if (adapter != null && adapter.getCount() > 0) {
            mItemView = adapter.createView(this);
            addView(mItemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_VERTICAL));
            bind();
        }
    }

    public void start() {
        stop();
        mStarted = true;
        postDelayed(mNext, GAP_MS);
    }

    public void stop() {
        mStarted = false;
        removeCallbacks(mNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
