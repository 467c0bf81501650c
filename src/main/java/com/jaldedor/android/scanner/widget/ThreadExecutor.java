/*
 * Shared threading helper reached through Holder.instance. It offers a dedicated HandlerThread for
 * serial background posts, a Handler for the main looper, and a single-thread pool for decode
 * work. postToWorker and postToMain queue runnables on those loopers, and execute hands work to
 * the pool.
 */
package com.jaldedor.android.scanner.widget;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadExecutor {
    public static final String SCAN_SDK_INIT_THREAD = "scan_sdk_init_Thread";


    public void postToWorker(Runnable runnable) {
        workerHandler.post(runnable);
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private ThreadExecutor() {
        // Started in the constructor and never quit here; all posted runnables run one at a time
        // on it.
        HandlerThread mWorkerThread = new HandlerThread(SCAN_SDK_INIT_THREAD);
        mWorkerThread.start();
        workerHandler = new Handler(mWorkerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static class Holder {
        /**
         * Built when Holder is first initialized; JVM class initialization makes this happen once.
         */
        public static ThreadExecutor instance = new ThreadExecutor();
    }

    private final Handler workerHandler;
    private final Handler mainHandler;


    /**
     * With one thread and a queue of one, at most one task runs and one waits. A third task
     * arriving meanwhile is rejected by the default policy, so execute throws
     * RejectedExecutionException.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(1), run -> createThread(run));

    private static Thread createThread(Runnable run) {
        return  new Thread(run, "main-decode-thread");

    }

    public void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }


    public void reset(){

    }
}
