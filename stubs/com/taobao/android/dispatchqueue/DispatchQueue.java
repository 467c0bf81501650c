// Stand-in for the dispatch-queue library: a queue running tasks on its own thread pool.
package com.taobao.android.dispatchqueue;

import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class DispatchQueue implements Queue {
    private final ExecutorService executor;

    DispatchQueue(final GlobalQueuePriority priority) {
        final AtomicInteger count = new AtomicInteger();
        int threads = Math.max(2, Runtime.getRuntime().availableProcessors());
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), r -> {
                    Thread t = new Thread(() -> {
                        android.os.Process.setThreadPriority(priority.threadPriority);
                        r.run();
                    }, "global-" + priority.name().toLowerCase() + "-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                });
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    @Override
    public void async(Runnable task) {
        executor.execute(task);
    }
}
