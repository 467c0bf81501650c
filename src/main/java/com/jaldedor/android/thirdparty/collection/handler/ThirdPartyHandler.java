package com.jaldedor.android.thirdparty.collection.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 多系统入库的线程：主线程、shell 命令线程、无障碍处理线程(各一条，按提交顺序执行)
 */
public final class ThirdPartyHandler {
    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static Handler shell;
    private static Handler accessibility;

    private ThirdPartyHandler() {
    }

    private static synchronized Handler shell() {
        if (shell == null) {
            HandlerThread thread = new HandlerThread("third-shell");
            thread.start();
            shell = new Handler(thread.getLooper());
        }
        return shell;
    }

    private static synchronized Handler accessibility() {
        if (accessibility == null) {
            HandlerThread thread = new HandlerThread("third-accessibility");
            thread.start();
            accessibility = new Handler(thread.getLooper());
        }
        return accessibility;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI.post(runnable);
        }
    }

    public static void runOnUiThreadWithDelay(Runnable runnable, long delayMillis) {
        UI.postDelayed(runnable, delayMillis);
    }

    public static void runOnShellThread(Runnable runnable) {
        shell().post(runnable);
    }

    public static void runOnAccessibilityThreadWithDelayed(Runnable runnable, long delayMillis) {
        accessibility().postDelayed(runnable, delayMillis);
    }
}
