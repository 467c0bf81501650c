/*
 * Holds the app's shared executors: a main-thread executor that posts to the main Looper, a
 * multi-thread network pool, and two separate single-thread pools, one for general IO and one for
 * network work that must run in order. All four are built on the first get call and then handed
 * out unchanged, so every caller shares the same threads.
 */
package com.jaldedor.android.smart.base.thread;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 线程调度类
 */

public class AppExecutors {

    public static transient volatile IpChange $ipChange;

    /**
     * Assigned once inside the synchronized block of get; later calls read it without locking.
     */
    private static AppExecutors instance;

    private final Executor mainThreadExecutor;//主线程

    private final ExecutorService networkExecutor; //网络请求线程池

    private final ExecutorService singleIoExecutor;//单线程IO

    private final ExecutorService networkSingleIoExecutor; //单线程网络请求线程池

    public static AppExecutors get() {
        if ($ipChange instanceof IpChange) {
            return (AppExecutors) $ipChange.ipc$dispatch("533a14db", new Object[]{});
        }

        if (null == instance) {
            synchronized (AppExecutors.class) {
                if (null == instance) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    /**
     * SThreadPoolFactory builds a new pool on each of these calls, so these four pools are not
     * shared with other users of the factory.
     */
    private AppExecutors() {
        this.mainThreadExecutor = new MainThreadExecutor();
        this.networkExecutor = SThreadPoolFactory.getFixedThreadPoolExecutor("Network-RequestPool");
        this.singleIoExecutor = SThreadPoolFactory.getSingleIoThreadPoolExecutor("Single-IOPoll");
        this.networkSingleIoExecutor = SThreadPoolFactory.getSingleIoThreadPoolExecutor("Network-Single-IOPool");
    }

    /**
     * Tasks on this executor run one at a time, in submission order, on its single thread.
     */
    public ExecutorService getIoExecutor() {
        if ($ipChange instanceof IpChange) {
            return (ExecutorService) $ipChange.ipc$dispatch("13131fb3", new Object[]{this});
        }
        return singleIoExecutor;
    }

    public ExecutorService getNetworkExecutor() {
        if ($ipChange instanceof IpChange) {
            return (ExecutorService) $ipChange.ipc$dispatch("1a7854d2", new Object[]{this});
        }
        return networkExecutor;
    }

    public ExecutorService getNetworkSingleIoExecutor() {
        if ($ipChange instanceof IpChange) {
            return (ExecutorService) $ipChange.ipc$dispatch("21dd89f1", new Object[]{this});
        }
        return networkSingleIoExecutor;
    }

    public Executor getMainExecutor() {
        if ($ipChange instanceof IpChange) {
            return (Executor) $ipChange.ipc$dispatch("f6cee4b1", new Object[]{this});
        }
        return mainThreadExecutor;
    }

    /**
     * 主线程执行器
     */
    public static class MainThreadExecutor implements Executor {

        public static transient volatile IpChange $ipChange;

        /**
         * Bound to the main Looper at construction, so posted tasks run on the UI thread whichever
         * thread calls execute.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {
        }

        @Override
        public void execute(@NonNull Runnable command) {
            if ($ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("1afb0dfa", new Object[]{this, command});
                return;
            }
            // post queues the task even when called on the main thread, so it runs after the
            // current message finishes rather than inline.
            handler.post(command);
        }
    }
}
