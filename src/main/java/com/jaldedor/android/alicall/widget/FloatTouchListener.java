/*
 * Touch handler that lets a view added directly to a WindowManager be dragged and, on release,
 * animated to a screen edge. Every event goes first to the supplied GestureDetector, so taps are
 * still recognised. Drags then shift layoutParams.x and y by the finger's raw movement and push
 * the change to the window. On lift or cancel, snapToEdge picks a target and runs a ValueAnimator
 * that writes into the same layoutParams, and a new touch-down cancels it. snapHorizontal is
 * shared between snapToEdge and the animator listener to tell which coordinate is moving.
 */
package com.jaldedor.android.alicall.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.support.annotation.RequiresApi;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.XNSizeUtil;

public class FloatTouchListener implements View.OnTouchListener {
    public static transient volatile IpChange $ipChange;
    private ValueAnimator animator;
    /**
     * Distance in pixels from a side edge within which the view counts as touching that side. It
     * is fixed at 3.
     */
    private int edgeMargin;
    private GestureDetector gestureDetector;
    private WindowManager.LayoutParams layoutParams;
    private float lastTouchX;
    private float lastTouchY;
    private int screenHeight;
    private int screenWidth;
    private boolean snapHorizontal;
    private View targetView;
    private WindowManager windowManager;

    public FloatTouchListener(View view, WindowManager windowManager, WindowManager.LayoutParams layoutParams, GestureDetector gestureDetector) {
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.gestureDetector = gestureDetector;
        this.targetView = view;
        // The screen size is read once here, and snap targets use these values for as long as this
        // listener exists.
        this.screenWidth = XNSizeUtil.getScreenWidth();
        this.screenHeight = XNSizeUtil.getScreenHeight();
        this.edgeMargin = 3;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d4aa3aa4", new Object[]{this, view, motionEvent})).booleanValue();
        }
        // The detector sees each event before it is handled here, so tap detection still works
        // even though onTouch consumes every event by returning true.
        this.gestureDetector.onTouchEvent(motionEvent);
        int action = motionEvent.getAction();
        // 0 is ACTION_DOWN. A running snap animation is cancelled so it cannot overwrite the
        // position the drag is about to set. Then the starting raw pointer position is stored.
        if (action == 0) {
            ValueAnimator valueAnimator = this.animator;
            if (valueAnimator != null && valueAnimator.isRunning()) {
                this.animator.cancel();
            }
            this.lastTouchX = motionEvent.getRawX();
            this.lastTouchY = motionEvent.getRawY();
        } else if (action == 1 || action == 3) {
            snapToEdge();
        } else if (action == 2) {
            int rawX = (int) motionEvent.getRawX();
            int rawY = (int) motionEvent.getRawY();
            WindowManager.LayoutParams paramsX = this.layoutParams;
            paramsX.x = (int) (((float) paramsX.x) + (((float) rawX) - this.lastTouchX));
            WindowManager.LayoutParams paramsY = this.layoutParams;
            paramsY.y = (int) (((float) paramsY.y) + (((float) rawY) - this.lastTouchY));
            updateViewLayout();
            // The truncated raw values are stored so the next delta is measured from the position
            // just applied.
            this.lastTouchX = (float) rawX;
            this.lastTouchY = (float) rawY;
        }
        return true;
    }

    private void snapToEdge() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int targetX = this.layoutParams.x;
            int targetY = this.layoutParams.y;
            this.snapHorizontal = false;
            // Near the top or bottom edge the view snaps vertically, otherwise to the closer side.
            if (this.layoutParams.y < getViewHeight() && this.layoutParams.x >= this.edgeMargin && this.layoutParams.x <= (this.screenWidth - getViewWidth()) - this.edgeMargin) {
                targetY = 0;
            } else if (this.layoutParams.y <= this.screenHeight - (getViewHeight() * 2) || this.layoutParams.x < this.edgeMargin || this.layoutParams.x > (this.screenWidth - getViewWidth()) - this.edgeMargin) {
                this.snapHorizontal = true;
                // The left edge is compared with half the screen minus half the view, which is the
                // same as comparing the view's centre with the screen's centre. Example: screen
                // 1080, view 200 wide, x 300 is less than 440, so it snaps to x 0.
                if (this.layoutParams.x < (this.screenWidth / 2) - (getViewWidth() / 2)) {
                    targetX = 0;
                } else {
                    targetX = this.screenWidth - getViewWidth();
                }
            } else {
                // The remaining case is the bottom band with x inside the margins, where the
                // view's bottom is aligned to the screen bottom.
                targetY = this.screenHeight - getViewHeight();
            }
            if (this.snapHorizontal) {
                this.animator = ValueAnimator.ofInt(this.layoutParams.x, targetX);
                // The duration in milliseconds equals the distance in pixels, so a 300 px move
                // takes 300 ms and a view already at the edge animates in 0 ms.
                this.animator.setDuration((long) Math.abs(targetX - this.layoutParams.x));
            } else {
                this.animator = ValueAnimator.ofInt(this.layoutParams.y, targetY);
                this.animator.setDuration((long) Math.abs(targetY - this.layoutParams.y));
            }
            this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public transient volatile IpChange $ipChange;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        Integer num = (Integer) valueAnimator.getAnimatedValue();
                        if (FloatTouchListener.this.snapHorizontal) {
                            FloatTouchListener.this.layoutParams.x = num.intValue();
                        } else {
                            FloatTouchListener.this.layoutParams.y = num.intValue();
                        }
                        if (FloatTouchListener.this.targetView != null) {
                            FloatTouchListener.this.updateViewLayout();
                        }
                    } else {
                        ipChange.ipc$dispatch("8ffc03bf", new Object[]{this, valueAnimator});
                    }
                }
            });
            this.animator.setInterpolator(new AccelerateInterpolator());
            this.animator.start();
            return;
        }
        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
    }

    private int getViewHeight() {
        IpChange ipChange = $ipChange;
        // Returns 0 when no view is set. The snap maths then treats the view as a single point.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.targetView != null ? this.targetView.getHeight() : 0 : ((Number) ipChange.ipc$dispatch("57a83dc", new Object[]{this})).intValue();
    }

    private int getViewWidth() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.targetView != null ? this.targetView.getWidth() : 0 : ((Number) ipChange.ipc$dispatch("5889b5d", new Object[]{this})).intValue();
    }

    @RequiresApi(api = 19)
    private void updateViewLayout() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            WindowManager manager = this.windowManager;
            if (manager != null) {
                WindowManager.LayoutParams params = this.layoutParams;
                // WindowManager.updateViewLayout throws for a view that is not attached. Animation
                // ticks that arrive after the view has been removed are therefore skipped.
                if (params != null && this.targetView.isAttachedToWindow()) {
                    this.windowManager.updateViewLayout(this.targetView, this.layoutParams);
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("596b2eb", new Object[]{this});
    }
}
