package com.jaldedor.android.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘显隐：根布局可见高度比总高度少出 1/4 以上视为键盘弹出，状态变化时回调。
 */
public class SystemKeyboardStatusListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardStatus {
        void onKeyboardVisibilityChanged(boolean isKeyboardVisible);
    }

    private final View rootView;

    private final KeyboardStatus callback;

    private boolean visible;

    private SystemKeyboardStatusListener(View rootView, KeyboardStatus callback) {
        this.rootView = rootView;
        this.callback = callback;
    }

    /**
     * 以 rootView（为空时取 activity 的内容根布局）注册监听，返回监听对象以便 unregister。
     */
    public static SystemKeyboardStatusListener register(Activity activity, View rootView, KeyboardStatus callback) {
        View root = rootView;
        if (root == null && activity != null) {
            root = activity.findViewById(android.R.id.content);
        }
        if (root == null || callback == null) {
            return null;
        }
        SystemKeyboardStatusListener listener = new SystemKeyboardStatusListener(root, callback);
        root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        return listener;
    }

    public void unregister() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        int total = rootView.getRootView().getHeight();
        if (total <= 0) {
            return;
        }
        boolean nowVisible = total - rect.bottom > total / 4;
        if (nowVisible != visible) {
            visible = nowVisible;
            callback.onKeyboardVisibilityChanged(nowVisible);
        }
    }
}
