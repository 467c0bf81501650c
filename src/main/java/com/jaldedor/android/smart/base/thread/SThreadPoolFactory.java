/*
 * Builds the app's ThreadPoolExecutors through a single helper that picks a bounded or unbounded
 * queue and a keep-alive rule. The app-init pool and the single-thread scheduled pool are created
 * lazily, once, behind double-checked locks on the class, and then shared. Each call to
 * getFixedThreadPoolExecutor or getSingleIoThreadPoolExecutor builds a new pool that the caller
 * owns. Pool sizes derive from the processor count read once when the class loads.
 */
package com.jaldedor.android.smart.base.thread;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.log.SmartLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool management
 */

public final class SThreadPoolFactory {

    public static transient volatile IpChange $ipChange;

    private static volatile ThreadPoolExecutor appInitExecutor;

    private static volatile ScheduledThreadPoolExecutor synchronousExecutor;

    private static final String logTag = "SThreadPoolFactory";

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    /**
     * Example: 4 cores give max(5, 8) = 8 core threads and 16 cores give 17, so no pool built from
     * this value starts with fewer than 8.
     */
    private static final int corePoolSize = Math.max(cpuCount + 1, 8);

    /**
     * Example: 4 cores give 2 * 4 + 1 = 9 maximum threads; never fewer than the core threads (2 cores give 8).
     */
    private static final int maxPoolSize = Math.max(cpuCount * 2 + 1, corePoolSize);

    private static final long keepAliveSeconds = 5;

    private static final int queueCapacity = 20;

    /**
     * App start stage
     *
     * @return ThreadPoolExecutor
     */
    public static ThreadPoolExecutor getAppInitThreadPoolExecutor() {
        if ($ipChange instanceof IpChange) {
            return (ThreadPoolExecutor) $ipChange.ipc$dispatch("2929049b", new Object[]{});
        }
        if (appInitExecutor == null) {
            synchronized (SThreadPoolFactory.class) {
                if (appInitExecutor == null) {
                    // With 20 queue slots, threads beyond corePoolSize start only once the queue
                    // is full. A task arriving while maxPoolSize threads are busy and 20 tasks are
                    // queued is rejected with RejectedExecutionException under the default policy.
                    appInitExecutor = newThreadPool(corePoolSize, maxPoolSize, keepAliveSeconds, queueCapacity,
                        threadFactory("XN-InitPool"));
                }
            }
        }
        return appInitExecutor;
    }

    /**
     * General fixed thread pool
     *
     * @return ThreadPoolExecutor
     */
    public static ThreadPoolExecutor getFixedThreadPoolExecutor(@NonNull String threadName) {
        if ($ipChange instanceof IpChange) {
            return (ThreadPoolExecutor) $ipChange.ipc$dispatch("80d5fcc8", new Object[]{threadName});
        }
        if (TextUtils.isEmpty(threadName)) {
            threadName = "Fixed-Pool";
        }

        SmartLog.i(logTag, "create fixed thread pool：" + threadName);
        // Keep-alive 0 leaves core threads alive, and with a queue of no fixed capacity, extra
        // tasks wait there, so the pool runs at most corePoolSize tasks at once.
        return newThreadPool(corePoolSize, maxPoolSize, 0, 0, threadFactory(threadName));
    }

    /**
     * 单线程池
     *
     * @param threadName 线程名称
     * @return ThreadPoolExecutor
     */
    public static ThreadPoolExecutor getSingleIoThreadPoolExecutor(@NonNull String threadName) {
        if ($ipChange instanceof IpChange) {
            return (ThreadPoolExecutor) $ipChange.ipc$dispatch("f7cbcc0e", new Object[]{threadName});
        }
        if (TextUtils.isEmpty(threadName)) {
            threadName = "SingleIo-Pool";
        }
        SmartLog.i(logTag, "create single thread pool：" + threadName);
        // One thread and a FIFO queue make tasks run one at a time in submission order.
        return newThreadPool(1, 1, 0, 0, threadFactory(threadName));
    }

    /**
     * 单线程ScheduledThreadPoolExecutor
     *
     * @return ScheduledThreadPoolExecutor
     */
    public static ScheduledThreadPoolExecutor getSynchronousThreadPool() {
        if ($ipChange instanceof IpChange) {
            return (ScheduledThreadPoolExecutor) $ipChange.ipc$dispatch("adca0f77", new Object[]{});
        }
        if (synchronousExecutor == null) {
            synchronized (SThreadPoolFactory.class) {
                if (synchronousExecutor == null) {
                    // Its single core thread runs scheduled tasks one at a time, in order of their
                    // due time.
                    synchronousExecutor = new ScheduledThreadPoolExecutor(1, threadFactory("Synchronous-Pool"));
                }
            }
        }
        return synchronousExecutor;
    }

    /**
     * 线程池
     *
     * @param coreSize  核心线程数
     * @param maxSize   最大线程数
     * @param timeOut   非核心线程存活时间：秒
     * @param queueSize 等待队列容量
     * @return ThreadPoolExecutor
     */
    private static ThreadPoolExecutor newThreadPool(int coreSize, int maxSize, long timeOut, int queueSize,
        ThreadFactory threadFactory) {
        if ($ipChange instanceof IpChange) {
            return (ThreadPoolExecutor) $ipChange.ipc$dispatch("8cd2c9ae",
                new Object[]{coreSize, maxSize, timeOut, queueSize, threadFactory});
        }

        BlockingQueue queue;
        // A queueSize of 0 or less selects a LinkedBlockingQueue with no capacity limit beyond
        // Integer.MAX_VALUE.
        if (queueSize > 0) {
            queue = new LinkedBlockingQueue(queueSize);
        } else {
            queue = new LinkedBlockingQueue();
        }

        // ThreadPoolExecutor throws IllegalArgumentException when maxSize is below coreSize, which
        // maxPoolSize's definition and the 1, 1 single pools avoid.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(coreSize, maxSize, timeOut, TimeUnit.SECONDS, queue,
            threadFactory);

        // allowCoreThreadTimeOut throws IllegalArgumentException for a zero keep-alive, so it is
        // enabled only when timeOut is positive; then even core threads exit after timeOut idle
        // seconds.
        if (timeOut > 0) {
            executor.allowCoreThreadTimeOut(true);
        }

        return executor;
    }

    private static Thread newThread(String name, Runnable runnable) {
        if ($ipChange instanceof IpChange) {
            return (Thread) $ipChange.ipc$dispatch("2a2f7217", new Object[]{name, runnable});
        }
        return new Thread(runnable, name);
    }

    private static ThreadFactory threadFactory(@NonNull String name) {
        if ($ipChange instanceof IpChange) {
            return (ThreadFactory) $ipChange.ipc$dispatch("aacbc8ab", new Object[]{name});
        }
        // Every thread from one factory gets the same name, which identifies the pool in thread
        // dumps and logs.
        return runnable -> newThread(name, runnable);
    }
}
