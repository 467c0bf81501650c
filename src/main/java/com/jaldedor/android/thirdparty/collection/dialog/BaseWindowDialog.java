package com.jaldedor.android.thirdparty.collection.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.base.util.XNSizeUtil;

/**
 * 悬浮窗对话框基类：在三方 App 之上以悬浮窗显示布局，默认铺满屏幕。
 */
public abstract class BaseWindowDialog extends FrameLayout {

    private WindowManager windowManager;

    private int screenWidth;

    private int screenHeight;

    public BaseWindowDialog(@NonNull Context context) {
        super(context);
        inflate(context, getWindowLayout(), this);
        screenWidth = XNSizeUtil.getScreenWidth();
        screenHeight = XNSizeUtil.getScreenHeight();
    }

    @LayoutRes
    public abstract int getWindowLayout();

    public int getWindowWidth() {
        return screenWidth;
    }

    public int getWindowHeight() {
        return screenHeight;
    }

    /**
     * 子类在添加悬浮窗前调整参数
     */
    public void postInitWindowParams(WindowManager.LayoutParams wmParams) {
    }

    public void showWindow() {
        if (ViewCompat.isAttachedToWindow(this)) {
            return;
        }
        windowManager = (WindowManager) ContextUtil.getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        wmParams.packageName = ContextUtil.getContext().getPackageName();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        // 对话框里有输入框，需要能获得焦点
        wmParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        wmParams.format = PixelFormat.RGBA_8888;
        wmParams.gravity = Gravity.START | Gravity.TOP;
        wmParams.width = getWindowWidth();
        wmParams.height = getWindowHeight();
        postInitWindowParams(wmParams);
        windowManager.addView(this, wmParams);
    }

    public void dismissWindow() {
        if (windowManager != null && ViewCompat.isAttachedToWindow(this)) {
            windowManager.removeView(this);
        }
    }

    public static void hideKeyBoard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
