package com.jaldedor.android.base.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.jaldedor.android.base.util.ContextUtil;

/**
 * 全局 Toast：任意线程可调，在主线程显示，新的一条替换上一条。
 */
public class XNToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Toast sCurrent;

    public static void show(String message) {
        show(message, false);
    }

    /**
     * @param isLong true 时显示较长时间
     */
    public static void show(final String message, final boolean isLong) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOnMain(message, isLong);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showOnMain(message, isLong);
                }
            });
        }
    }

    public static void show(int resId) {
        Context context = ContextUtil.getContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void cancel() {
        if (sCurrent != null) {
            sCurrent.cancel();
            sCurrent = null;
        }
    }

    private static void showOnMain(String message, boolean isLong) {
        Context context = ContextUtil.getContext();
        if (context == null) {
            return;
        }
        cancel();
        Toast toast = Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        sCurrent = toast;
        ToastCompat.fromToast(context, toast).show();
    }
}
