package com.jaldedor.android.thirdparty.collection.guesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 拖动检测：手指滑动超过系统的触摸阈值即视为拖动悬浮窗(点击仍交给子 View)
 */
public class MoveDetector extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }
}
