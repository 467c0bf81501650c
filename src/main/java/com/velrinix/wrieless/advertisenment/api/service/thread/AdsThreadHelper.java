/*
 * Dispatches tasks to a configured thread service when AdEngine has one. Otherwise it uses the
 * built-in paths: per-key ordered queues, a concurrent pool, or the Android main thread. The
 * configuration is read on every call, so the choice can change between calls.
 */
package com.velrinix.wrieless.advertisenment.api.service.thread;

import android.os.Handler;
import android.os.Looper;

import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.concurrent.ThreadPoolExecutor;

public class AdsThreadHelper {

    private static QueuePoolExecutor<String> queuePool;
    private static ThreadPoolExecutor concurrentPool;

    /**
     * 请求参数排队执行
     */
    public static void excuteQueue(String key, Runnable task) {
        if (AdEngine.getInstance().getConfiguration().getThreadService() != null) {
            // The configured service receives the task without the key.
            AdEngine.getInstance().getConfiguration().getThreadService().queueTask(task);
        } else {
            // The pool is created lazily under the class lock so that concurrent first callers
            // share one instance.
            synchronized (AdsThreadHelper.class) {
                if (queuePool == null) {
                    queuePool = new QueuePoolExecutor<String>(
                            EasyThreadPoolExecutor.orderExecutor);
                }
            }
            // Tasks with the same key run one after another in submit order, while different keys
            // may run in parallel.
            queuePool.enqueue(key, task);
        }

    }

    /**
     * 提交任务(并行)
     */
    public static void excuteConcurrentTask(Runnable task) {
        if (AdEngine.getInstance().getConfiguration().getThreadService() != null) {
            AdEngine.getInstance().getConfiguration().getThreadService().postTask(task);
        } else {
            concurrentPool = EasyThreadPoolExecutor.concurrentExecutor;
            concurrentPool.submit(task);
        }

    }

    /**
     * 在UI线程里执行
     */
    public static void excuteOnUIThread(Runnable task) {
        if (AdEngine.getInstance().getConfiguration().getThreadService() != null) {
            AdEngine.getInstance().getConfiguration().getThreadService().postUiTask(task);
        } else {
            // On the main thread the task runs inline and synchronously. From other threads it is
            // posted ahead of messages already queued.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                (new Handler(Looper.getMainLooper())).postAtFrontOfQueue(task);
            }
        }
    }
}
