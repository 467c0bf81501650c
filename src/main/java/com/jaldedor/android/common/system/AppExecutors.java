package com.jaldedor.android.common.system;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局线程池：接口请求、磁盘、数据库、后台任务各用各的池。
 */
public class AppExecutors {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private static volatile AppExecutors sInstance;

    /**
     * 接口请求（mtop / http），可弹性扩展。
     */
    private final ExecutorService requestExecutor;

    private final ExecutorService networkIO;

    private final ExecutorService diskIO;

    private final ExecutorService ioExecutor;

    /**
     * 数据库读写，单线程保证顺序。
     */
    private final ExecutorService dbExecutor;

    private final ExecutorService backgroundExecutor;

    private final ExecutorService workerExecutor;

    public static AppExecutors get() {
        if (sInstance == null) {
            synchronized (AppExecutors.class) {
                if (sInstance == null) {
                    sInstance = new AppExecutors();
                }
            }
        }
        return sInstance;
    }

    private AppExecutors() {
        requestExecutor = new ThreadPoolExecutor(0, 32, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), XNThreadPoolFactory.threadFactory("XN-Request"),
                new ThreadPoolExecutor.CallerRunsPolicy());
        networkIO = fixed(3, "XN-NetworkIO");
        diskIO = Executors.newSingleThreadExecutor(XNThreadPoolFactory.threadFactory("XN-DiskIO"));
        ioExecutor = fixed(Math.max(2, CPU_COUNT), "XN-IO");
        dbExecutor = Executors.newSingleThreadExecutor(XNThreadPoolFactory.threadFactory("XN-DB"));
        backgroundExecutor = fixed(Math.max(2, CPU_COUNT / 2), "XN-Background");
        workerExecutor = fixed(2, "XN-Worker");
    }

    private static ExecutorService fixed(int size, String name) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), XNThreadPoolFactory.threadFactory(name));
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * 接口请求线程池。
     */
    public ExecutorService requestExecutor() {
        return requestExecutor;
    }

    public ExecutorService networkIO() {
        return networkIO;
    }

    public ExecutorService diskIO() {
        return diskIO;
    }

    public ExecutorService ioExecutor() {
        return ioExecutor;
    }

    public ExecutorService dbExecutor() {
        return dbExecutor;
    }

    public ExecutorService backgroundExecutor() {
        return backgroundExecutor;
    }

    public ExecutorService workerExecutor() {
        return workerExecutor;
    }
}
