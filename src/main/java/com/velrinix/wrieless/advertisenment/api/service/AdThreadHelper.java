/*
 * Decides where ad work runs. Each method uses the thread service from the engine's configuration
 * when one is set. Otherwise it falls back to its own executor: a serial queue over orderPool, the
 * main looper, or concurrentPool.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import android.os.Handler;
import android.os.Looper;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * 广告任务的线程调度
 */
public class AdThreadHelper {
    public static ThreadPoolExecutor workerPool;
    public static SerialTaskQueue<String> serialQueue;

    /**
     * The serial queue is created once under the class lock, and the tag is passed on to it
     * unchanged.
     */
    public static void executeSerial(String tag, Runnable runnable) {
        if (AdEngine.getInstance().getConfiguration() != null &&
                AdEngine.getInstance().getConfiguration().getThreadService() != null) {
            AdEngine.getInstance().getConfiguration().getThreadService().queueTask(runnable);
        } else {
            synchronized (AdThreadHelper.class) {
                if (serialQueue == null) {
                    serialQueue = new SerialTaskQueue<>(AdThreadPools.orderPool);
                }
            }
            serialQueue.execute(tag, runnable);
        }
    }

    public static void postToUi(Runnable runnable) {
        if (AdEngine.getInstance().getConfiguration() != null &&
                AdEngine.getInstance().getConfiguration().getThreadService() != null) {
            AdEngine.getInstance().getConfiguration().getThreadService().postUiTask(runnable);
        } else {
            // On the main thread, the task runs before postToUi returns. From another thread it
            // goes to the front of the main queue, so two tasks posted this way before the main
            // thread reaches them run newest first.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postAtFrontOfQueue(runnable);
            }
        }
    }

    public static void postToPool(Runnable runnable) {
        if (AdEngine.getInstance().getConfiguration() != null
                && AdEngine.getInstance().getConfiguration().getThreadService() != null) {
            AdEngine.getInstance().getConfiguration().getThreadService().postTask(runnable);
        } else {
            // submit keeps any exception the task throws inside the returned Future, which is
            // ignored here.
            workerPool = AdThreadPools.concurrentPool;
            workerPool.submit(runnable);
        }
    }
}
