/*
 * Debounced click listener. A click is passed to onViewClick, then recorded with ViewClickCounter,
 * only when more than minInterval milliseconds have passed since the last accepted click. Rejected
 * clicks do not move the timer, and a null view is ignored.
 */
package com.jaldedor.android.common.widget;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.tlog.ViewClickCounter;

/**
 * 防抖动onClick事件
 */

public abstract class ViewClickListener implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;

    /**
     * Default gap of 1500 ms; setMinInterval returns this so it can be chained at creation.
     */
    private long minInterval = 1500L;
    private long lastClickTime = 0;

    /**
     * setMinInterval
     * @param minInterval 设置间隔时间
     * @return  ViewClickListener
     */
    public ViewClickListener setMinInterval(long minInterval){
        this.minInterval = minInterval;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        long current = System.currentTimeMillis();
        // Example: accepted at 10000, a click at 11000 (gap 1000) is dropped, one at 11600 (gap
        // 1600) passes; lastClickTime starting at 0 lets the first click through.
        if((current - lastClickTime) > this.minInterval){
            lastClickTime = current;
            onViewClick(view);
            ViewClickCounter.click(ViewClickCounter.getPageName(view), ViewClickCounter.getViewDescription(view));
        }
    }

    public abstract void onViewClick(View view);
}
