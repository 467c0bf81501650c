/*
 * Single shared controller that owns the floating call view as a system overlay window. show
 * creates the FloatCallView once, adds it at the top-left of the WindowManager, and attaches a
 * FloatTouchListener. That listener's GestureDetector reports single taps back to this class.
 * Later show calls only make the existing view visible again. A tap opens DorsaRixCallActivity
 * with the stored receiver phone and then removes the overlay; removal clears floatView, so the
 * next show builds a new one. updateCallStatus and setFloatVisible reach the view only while it
 * exists.
 */
package com.jaldedor.android.alicall.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.alicall.ui.DorsaRixCallActivity;
import com.jaldedor.android.base.util.ContextUtil;

public class WindowController {
    public static transient volatile IpChange $ipChange;
    private static volatile WindowController instance;
    private FloatCallView floatView;
    /**
     * On a single tap, opens the call screen and then returns the superclass result.
     * FloatTouchListener consumes the touch either way.
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        public transient volatile IpChange $ipChange;

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                WindowController.this.startCallActivity(ContextUtil.getContext());
                return super.onSingleTapUp(motionEvent);
            }
            return ((Boolean) ipChange.ipc$dispatch("5de27077", new Object[]{this, motionEvent})).booleanValue();
        }
    };
    private WindowManager.LayoutParams layoutParams;
    private String receiverPhone;
    private WindowManager windowManager;

    private WindowController() {
    }

    public static synchronized WindowController getInstance() {
        // Creation runs under the WindowController.class lock, so at most one instance is ever
        // built.
        synchronized (WindowController.class) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                return (WindowController) ipChange.ipc$dispatch("261c9676", new Object[0]);
            } else if (instance == null) {
                instance = new WindowController();
            }
            return instance;
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public void show(@NonNull Context context, String phoneNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("61b6362a", new Object[]{this, context, phoneNumber});
            return;
        }
        FloatCallView floatCallView = this.floatView;
        // If a view already exists it is only shown again. phoneNumber is then ignored and
        // receiverPhone keeps its earlier value until the view is removed.
        if (floatCallView != null) {
            setFloatVisible(true);
            return;
        }
        this.receiverPhone = phoneNumber;
        this.floatView = new FloatCallView(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (this.windowManager != null) {
            Point point = new Point();
            this.windowManager.getDefaultDisplay().getSize(point);
            int displayWidth = point.x;
            int displayHeight = point.y;
            this.layoutParams = new WindowManager.LayoutParams();
            WindowManager.LayoutParams sizeParams = this.layoutParams;
            sizeParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            sizeParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // On API 26 and up, app overlays must use TYPE_APPLICATION_OVERLAY. Older versions use
            // TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            WindowManager.LayoutParams params = this.layoutParams;
            // FLAG_NOT_TOUCH_MODAL passes touches outside the view to the windows behind it.
            // FLAG_NOT_FOCUSABLE leaves key input with the app below. The overlay also shows over
            // the lock screen.
            params.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Top-start gravity makes x and y offsets from the top-left corner, which matches the
            // edge targets FloatTouchListener computes, 0 and screen size minus view size.
            params.gravity = Gravity.TOP | Gravity.START;
            params.format = PixelFormat.TRANSPARENT;
            params.x = 0;
            params.y = 0;
            this.windowManager.addView(this.floatView, params);
            GestureDetector gestureDetector = new GestureDetector(context, this.gestureListener);
            FloatCallView addedView = this.floatView;
            // The listener holds the same layoutParams object, so positions set while dragging
            // persist in this controller.
            addedView.setOnTouchListener(new FloatTouchListener(addedView, this.windowManager, this.layoutParams, gestureDetector));
        }
    }

    public void updateCallStatus(boolean isCallActive, long base) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FloatCallView floatCallView = this.floatView;
            if (floatCallView != null) {
                floatCallView.updateCallStatus(isCallActive, base);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("5c1910d8", new Object[]{this, new Boolean(isCallActive), new Long(base)});
    }

    public void setFloatVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FloatCallView floatCallView = this.floatView;
            if (floatCallView != null) {
                // Hiding also stops the timer and may record its time. Showing again does not
                // restart the timer; that needs updateCallStatus.
                floatCallView.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (!visible) {
                    this.floatView.stopCallTime();
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a821d36c", new Object[]{this, new Boolean(visible)});
    }

    @RequiresApi(api = 19)
    public void removeFloatView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            WindowManager manager = this.windowManager;
            if (manager != null) {
                FloatCallView floatCallView = this.floatView;
                // The view is removed only while it is attached. Otherwise floatView is kept and
                // isShowing stays true.
                if (floatCallView != null && floatCallView.isAttachedToWindow()) {
                    this.floatView.stopCallTime();
                    this.windowManager.removeView(this.floatView);
                    // Clearing the reference makes the next show build and add a new view.
                    this.floatView = null;
                    return;
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("56c6c68", new Object[]{this});
    }

    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reports whether a view exists, not whether it is visible. A view hidden with
            // setFloatVisible(false) still counts.
            return this.floatView != null;
        }
        return ((Boolean) ipChange.ipc$dispatch("57a83ed", new Object[]{this})).booleanValue();
    }

    private void startCallActivity(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Intent intent = new Intent(context, DorsaRixCallActivity.class);
            // The context here comes from ContextUtil and need not be an Activity. Starting an
            // activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("AliCallFromFloat", true);
            intent.putExtra("ali_receiver_phone_number", this.receiverPhone);
            context.startActivity(intent);
            // The overlay is removed after the launch, so it is gone while the call screen is
            // open.
            removeFloatView();
            return;
        }
        ipChange.ipc$dispatch("9e1d6460", new Object[]{this, context});
    }
}
