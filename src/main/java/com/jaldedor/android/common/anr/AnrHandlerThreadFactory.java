/*
 * Starts one background HandlerThread when the class loads and hands out its Handler, so every
 * caller posts to the same looper thread; nothing here quits it.
 */
package com.jaldedor.android.common.anr;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Describe：卡顿Handle创建工厂类
 */
public class AnrHandlerThreadFactory {
    private static HandlerThreadWrapper threadWrapper = null;

    static {
        threadWrapper = new HandlerThreadWrapper("loop");
    }

    private AnrHandlerThreadFactory() {
    }

    /**
     * 获取Handler
     */
    public static Handler getTimerThreadHandler() {
        return threadWrapper.getHandler();
    }


    public static class HandlerThreadWrapper {
        private Handler handler = null;

        public HandlerThreadWrapper(String name) {
            initThread(name);
        }

        /**
         * 创建子线程
         */
        private void initThread(String name) {
            HandlerThread handlerThread = new HandlerThread("xn-Block-" + name);
            handlerThread.start();
            // The handler is bound to the started thread's looper, so posted work runs there.
            handler = new Handler(handlerThread.getLooper());
        }

        public Handler getHandler() {
            return handler;
        }
    }
}
