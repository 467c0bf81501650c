/*
 * Runs submitted tasks one at a time in submission order on a backing ThreadPoolExecutor. execute
 * wraps each task so that, after it returns or throws, it calls scheduleNext, which takes the next
 * wrapper from pendingTasks and hands it to the pool. activeTask holds the wrapper that was handed
 * over and is null when the queue runs dry, so execute starts the chain only when it is idle.
 * execute and scheduleNext synchronize on the instance, which guards both fields.
 */
package com.jaldedor.android.smart.base;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SerialExecutor implements Executor {

    public static transient volatile IpChange $ipChange;

    /**
     * Written only by scheduleNext; null means idle, and the next execute must restart the chain.
     */
    private Runnable activeTask;

    private final Executor executor;

    private final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Thread) ipChange.ipc$dispatch("d8079a58", new Object[]{this, runnable});
            }

            // Threads are numbered from 1 in creation order, e.g. "SmartSerialExecutor #1".
            return new Thread(runnable, "SmartSerialExecutor #" + threadCounter.getAndIncrement());
        }
    };

    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue();

    /**
     * Wrappers waiting for their turn, polled in FIFO order.
     */
    private final ArrayDeque<Runnable> pendingTasks = new ArrayDeque();

    public SerialExecutor() {

        // One core thread, which does not time out by default, so the single worker is reused.
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, workQueue, threadFactory);
    }


    public SerialExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        // ThreadPoolExecutor rejects a maximumPoolSize below corePoolSize; order still comes from
        // the scheduleNext chain, not from the pool size.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime,
                TimeUnit.SECONDS, workQueue, threadFactory);
    }

    @Override
    public synchronized void execute(@NonNull final Runnable r) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1afb0dfa", new Object[]{this, r});
            return;
        }
        // The runTask wrapper is what chains tasks: the next one is handed over only after this
        // one finishes.
        pendingTasks.offer(() -> runTask(r));
        if (activeTask == null) {
            scheduleNext();
        }
    }

    private void runTask(Runnable task) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39112e6", new Object[]{this, task});
            return;
        }

        try {
            task.run();
        } finally {
            // In finally, so a task that throws still passes control to the next one; its
            // exception then reaches the pool thread.
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }
        // poll returns null on an empty deque, which leaves the executor idle.
        activeTask = pendingTasks.poll();
        if (activeTask != null) {
            executor.execute(activeTask);
        }
    }
}
