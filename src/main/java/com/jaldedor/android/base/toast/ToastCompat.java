package com.jaldedor.android.base.toast;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * 包一层 Toast：显示时窗口 token 已失效（BadTokenException）不再崩溃，交给 BadTokenListener。
 */
public final class ToastCompat extends Toast {

    private final Toast toast;

    private BadTokenListener badTokenListener;

    private ToastCompat(Context context, @NonNull Toast base) {
        super(context);
        this.toast = base;
    }

    public static ToastCompat fromToast(Context context, @NonNull Toast toast) {
        return new ToastCompat(context, toast);
    }

    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        return new ToastCompat(context, Toast.makeText(context, text, duration));
    }

    public ToastCompat setBadTokenListener(BadTokenListener listener) {
        this.badTokenListener = listener;
        return this;
    }

    public Toast getBaseToast() {
        return toast;
    }

    @Override
    public void show() {
        try {
            toast.show();
        } catch (WindowManager.BadTokenException e) {
            if (badTokenListener != null) {
                badTokenListener.onBadToken(toast);
            }
        }
    }

    @Override
    public void cancel() {
        toast.cancel();
    }

    @Override
    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    @Override
    public int getDuration() {
        return toast.getDuration();
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setText(CharSequence s) {
        toast.setText(s);
    }

    @Override
    public void setText(int resId) {
        toast.setText(resId);
    }

    @Override
    public void setView(View view) {
        toast.setView(view);
    }

    @Override
    public View getView() {
        return toast.getView();
    }
}
