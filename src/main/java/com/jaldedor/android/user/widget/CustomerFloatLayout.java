package com.jaldedor.android.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 客服悬浮按钮：可拖动，松手后吸附到最近的左右边缘；未拖动时按点击处理
 */
public class CustomerFloatLayout extends FrameLayout {

    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float startX;
    private float startY;
    private boolean dragging;

    public CustomerFloatLayout(Context context) {
        this(context, null);
    }

    public CustomerFloatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomerFloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    View parent = (View) getParent();
                    float maxX = parent == null ? startX + dx : parent.getWidth() - getWidth();
                    float maxY = parent == null ? startY + dy : parent.getHeight() - getHeight();
                    setX(Math.max(0, Math.min(maxX, startX + dx)));
                    setY(Math.max(0, Math.min(maxY, startY + dy)));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    adsorb();
                } else {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    adsorb();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** 吸附到离得近的一侧 */
    private void adsorb() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        float center = getX() + getWidth() / 2F;
        float targetX = center < parent.getWidth() / 2F ? 0 : parent.getWidth() - getWidth();
        animate().x(targetX).setDuration(200L).start();
    }
}
