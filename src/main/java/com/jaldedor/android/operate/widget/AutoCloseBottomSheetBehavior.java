package com.jaldedor.android.operate.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 扫描面板的底部抽屉：展开时点到抽屉外面，抽屉自动收起
 */
public class AutoCloseBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private boolean autoCloseEnabled = true;

    public AutoCloseBottomSheetBehavior() {
        super();
    }

    public AutoCloseBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 关闭后点到抽屉外面不再自动收起
     */
    public void setAutoCloseEnabled(boolean enabled) {
        autoCloseEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (autoCloseEnabled && event.getActionMasked() == MotionEvent.ACTION_DOWN && getState() == STATE_EXPANDED) {
            Rect rect = new Rect();
            child.getGlobalVisibleRect(rect);
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                setState(STATE_COLLAPSED);
            }
        }
        return super.onInterceptTouchEvent(parent, child, event);
    }
}
