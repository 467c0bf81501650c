/*
 * Builds an alert with a title, a message and two buttons as a FrameLayout, and shows it as a
 * full-screen overlay window. The constructor inflates the layout, binds the text views and
 * installs click handlers that all close the window. The cancel and confirm handlers then call
 * whatever listener setNegativeButton or setPositiveButton stored. showWindow adds the view to the
 * WindowManager and keeps that manager in a field, so dismissWindow only works after showWindow
 * has run. Each method first forwards to the static $ipChange hook when it is set.
 */
package com.jaldedor.android.thirdparty.collection.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.thirdparty.collection.R;

public class WindowDialog extends FrameLayout {
    public static transient volatile IpChange $ipChange;


    private TextView titleTv;
    private TextView messageTv;
    private TextView cancelTv;
    private TextView confirmTv;

    /**
     * Set only by showWindow and null until then, so calling dismissWindow first throws a
     * NullPointerException.
     */
    private WindowManager windowManager;
    private WindowManager.LayoutParams wmParams;
    /**
     * The screen size is read once in the constructor and later becomes the window's width and
     * height.
     */
    private int screenWidth;
    private int screenHeight;
    private OnClickListener confirmListener;
    private OnClickListener cancelListener;

    public WindowDialog(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.window_dialog, this);
        titleTv = (TextView)findViewById(R.id.window_dialog_title);
        messageTv = (TextView)findViewById(R.id.window_dialog_message);
        cancelTv = (TextView)findViewById(R.id.window_dialog_cancel);
        confirmTv = (TextView)findViewById(R.id.window_dialog_confirm);

        cancelTv.setOnClickListener(v -> {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("2577eee5", new Object[]{this, v});
                return;
            }
            // The window is removed before the listener runs, and a null listener simply leaves
            // the dialog closed.
            dismissWindow();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        confirmTv.setOnClickListener(v -> {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("21797dc4", new Object[]{this, v});
                return;
            }
            dismissWindow();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        screenWidth = XNSizeUtil.getScreenWidth();
        screenHeight = XNSizeUtil.getScreenHeight();

        // A click handled by the root layout itself, rather than by a child with its own listener,
        // also closes the dialog.
        setOnClickListener(view -> {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("1d7b0ca3", new Object[]{this, view});
                return;
            }
            dismissWindow();
        });

        findViewById(R.id.window_dialog_close_btn).setOnClickListener(view -> {
            IpChange ipc = $ipChange;
            if (ipc instanceof IpChange) {
                ipc.ipc$dispatch("c59d53cd", new Object[]{this, view});
                return;
            }
            dismissWindow();
        });
    }

    public void setTitle(CharSequence title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("70050a41", new Object[]{this, title});
            return;
        }
        titleTv.setText(title);
    }

    public void setMessage(CharSequence message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("22c4a3f0", new Object[]{this, message});
            return;
        }
        messageTv.setText(message);
    }

    /**
     * Only the message text is realigned; the title keeps its layout gravity.
     */
    public void setAlignLeft() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("69c411f1", new Object[]{this});
            return;
        }
        messageTv.setGravity(Gravity.LEFT);
    }

    /**
     * Each call replaces the stored listener, and null is allowed because the click handler checks
     * for it.
     */
    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b4882645", new Object[]{this, text, listener});
            return;
        }
        cancelTv.setText(text);
        cancelListener = listener;
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8abeb301", new Object[]{this, text, listener});
            return;
        }
        confirmTv.setText(text);
        confirmListener = listener;
    }

    public void showWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cdf5c754", new Object[]{this});
            return;
        }
        windowManager = (WindowManager)ContextUtil.getContext()
            .getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams();
        // 设置包名
        wmParams.packageName = ContextUtil.getContext().getPackageName();
        // 设置window类型
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            wmParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_SCALED
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        // The window is anchored at the top-start corner, offset 0,0, and sized to the stored
        // screen dimensions, so it covers the whole screen.
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.START | Gravity.TOP;
        wmParams.width = screenWidth;
        wmParams.height = screenHeight;
        wmParams.x = 0;
        wmParams.y = 0;
        // Adding a window of these overlay types needs the draw-over-other-apps permission;
        // without it addView throws.
        windowManager.addView(this, wmParams);
    }

    public void dismissWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a13952a1", new Object[]{this});
            return;
        }
        windowManager.removeView(this);
    }

    /**
     * No superclass methods are routed here, so every name throws InstantReloadException; the bare
     * hashCode call has no effect.
     */
    public static Object ipc$super(WindowDialog dialog, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
            Integer.valueOf(name.hashCode()), "com/jaldedor/android/thirdparty/collection/dialog/WindowDialog"));
    }

}
