/*
 * Keeps one draggable overlay window that hosts a NetMonitorView above other apps. show builds the
 * view, which starts its timers, and adds it at the top-left with fixed window parameters. onTouch
 * moves the window by the pointer's travel, and hide stops both timers and removes the view.
 * monitorView doubles as the shown flag: show acts only while it is null, and hide only while it
 * is set.
 */
package com.jaldedor.android.smart.base.network.monitor.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.jaldedor.android.base.util.XNSizeUtil;

public class NetMonitorWindow implements View.OnTouchListener {

    private NetMonitorView monitorView;

    private static NetMonitorWindow instance;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private NetMonitorWindow() {}

    /**
     * Double-checked creation under the class lock returns one instance for the process.
     */
    public static NetMonitorWindow getInstance() {
        if (instance == null) {
            synchronized (NetMonitorWindow.class) {
                if (instance == null) {
                    instance = new NetMonitorWindow();
                }
            }
        }
        return instance;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show(@NonNull Context context) {
        // Returns early while a view is already attached, so repeated calls add no second window.
        if (monitorView != null) {
            return;
        }
        monitorView = new NetMonitorView(context);
        monitorView.setOnTouchListener(this);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlays; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable keeps key input with the app below, and not touch modal lets touches
        // outside the panel reach other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Initial position is 10 px from the left and 48 dp, converted to pixels, from the top.
        layoutParams.x = 10;
        layoutParams.y = XNSizeUtil.getFitPxFromDp(48f);
        windowManager.addView(monitorView, layoutParams);
    }

    private void updateLayout() {
        if (windowManager != null && layoutParams != null) {
            windowManager.updateViewLayout(monitorView, layoutParams);
        }
    }

    public void hide() {
        if (windowManager != null && monitorView != null) {
            monitorView.stopNetSpeedMonitor();
            // The ping timer is disposed here because stopNetSpeedMonitor only stops the speed
            // timer.
            monitorView.pingDelayDisposable.dispose();
            windowManager.removeView(monitorView);
            monitorView = null;
        }
    }

    /**
     * Raw screen position of the previous touch event, used to compute each move's delta.
     */
    private int lastX, lastY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();

                break;
            case MotionEvent.ACTION_MOVE:
                // drag the floating window by the pointer's movement
                layoutParams.x += rawX - lastX;
                // Example: a press at (100, 200) followed by a move to (130, 190) adds 30 to x and
                // -10 to y.
                layoutParams.y += rawY - lastY;
                // Resetting the baseline makes the next move add only the new travel, not the
                // total since the press.
                lastX = rawX;
                lastY = rawY;
                updateLayout();
                break;
        }

        // Returning false leaves the event unconsumed, so the view still receives it.
        return false;
    }
}
