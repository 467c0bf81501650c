/*
 * Runs submitted tasks one after another in submission order on top of a thread pool. execute
 * wraps each task and queues the wrapper in pendingTasks, and scheduleNext hands one wrapper at a
 * time to the pool. Each wrapper calls scheduleNext again when its task ends. The two synchronized
 * methods guard pendingTasks and activeTask, and activeTask shows whether a task is in flight.
 */
package com.jaldedor.android.operate.autodispatch.util;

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
     * Per-instance factory that names threads SmartSerialExecutor #1, #2 and so on, from a counter
     * starting at 1.
     */
    private final ThreadFactory threadFactory = new ThreadFactory() {

        public static transient volatile IpChange $ipChange;

        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Thread) ipChange.ipc$dispatch("d8079a58", new Object[]{this, r});
            }

            return new Thread(r, "SmartSerialExecutor #" + threadCounter.getAndIncrement());
        }
    };

    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private final Executor threadPool;

    //任务顺序队列
    private final ArrayDeque<Runnable> pendingTasks = new ArrayDeque<>();
    //活动中的任务
    private Runnable activeTask;

    /**
     * 构造函数中默认初始化单线程的线程池，任务会在这一个线程中顺序执行。
     * 后续多余的任务进来会在队列中排队。
     */
    public SerialExecutor() {
        super();
        threadPool = new ThreadPoolExecutor(
                1, 1,
                0, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    /**
     * Pool size does not change the ordering, because tasks reach the pool only when scheduleNext
     * releases one. keepTime is in seconds.
     */
    public SerialExecutor(int coreSize, int maxSize, long keepTime) {
        super();
        threadPool = new ThreadPoolExecutor(
                coreSize, maxSize,
                keepTime, TimeUnit.SECONDS, workQueue, threadFactory);
    }

    @Override
    public synchronized void execute(@NonNull final Runnable command) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1afb0dfa", new Object[]{this, command});
            return;
        }

        // The wrapper is queued rather than command, so each finished task releases the next. If a
        // task is already active it will pick this one up, so work starts here only when the
        // executor is idle.
        pendingTasks.offer(() -> runAndScheduleNext(command));
        if (activeTask == null) {
            //没有活动任务就调度下一个任务
            scheduleNext();
        }
    }

    /**
     * 执行任务，结束后继续调度下一个任务
     */
    private void runAndScheduleNext(Runnable command) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39112e6", new Object[]{this, command});
            return;
        }

        // finally releases the next task even if command throws. Otherwise activeTask would stay
        // set and every later task would wait forever.
        try {
            command.run();
        } finally {
            //总是调度下一个任务
            scheduleNext();
        }
    }

    /**
     * 调度下一个任务
     */
    public synchronized void scheduleNext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("56c6c68", new Object[]{this});
            return;
        }

        // Polling an empty deque sets activeTask to null, which lets the next execute call start
        // work directly.
        activeTask = pendingTasks.poll();
        if (activeTask != null) {
            threadPool.execute(activeTask);
        }
    }
}
