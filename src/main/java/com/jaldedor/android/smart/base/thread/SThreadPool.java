/*
 * Runs tasks on a shared pool, by default the factory's app-init pool, and tracks named tasks by
 * their Future so a task can replace an earlier one of the same name. executeNamed first drops
 * finished entries. It then either cancels and overwrites a tracked task with the same name, or,
 * when the table is full and the name is new, cancels the oldest entry to make room. Unnamed tasks
 * run untracked. getInstance returns a lazily created shared instance, though the public
 * constructor allows more.
 */
package com.jaldedor.android.smart.base.thread;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.LogUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 自定义线程池
 */

public final class SThreadPool {

    public static transient volatile IpChange $ipChange;

    private static String logTag = "XNThreadPool";

    private static volatile SThreadPool instance;

    /**
     * Example: on 4 cores maxTaskCount is 5, so at most 4 named tasks are tracked at once.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();

    private static final int maxTaskCount = cpuCount + 1;

    // 自定义线程池
    private ExecutorService executor = null;

    // 保存执行任务，记录每个任务对应的线程
    public LinkedHashMap<String, Future> taskFutures = new LinkedHashMap<>(maxTaskCount - 1);

    public SThreadPool() {
        initExecutor();
    }

    /**
     * 初始化线程池
     */
    private void initExecutor() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("57a83e9", new Object[]{this});
            return;
        }

        // Fills the executor only while it is unset, so a pool given through setExecutor is not
        // overwritten.
        if (executor == null) {
            executor = SThreadPoolFactory.getAppInitThreadPoolExecutor();
        }
    }

    /**
     * 设置外部线程管理线程池
     */
    public void setExecutor(Executor executor) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("25a6d8ae", new Object[]{this, executor});
            return;
        }

        // Ignored unless no pool is set yet and the argument is an ExecutorService; the appended
        // suffix changes the static tag for every instance.
        if (this.executor == null && executor instanceof ExecutorService) {
            logTag += "xn";
            this.executor = (ExecutorService) executor;
        }
    }

    public static SThreadPool getInstance() {
        if ($ipChange instanceof IpChange) {
            return (SThreadPool) $ipChange.ipc$dispatch("94f7542e", new Object[]{});
        }

        if (instance == null) {
            synchronized (SThreadPool.class) {
                if (instance == null) {
                    instance = new SThreadPool();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("39112e6", new Object[]{this, task});
            return;
        }
        executeNamed(task, null);
    }

    /**
     * 执行单个命名任务
     */
    public synchronized void executeNamed(Runnable task, String taskName) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e6098f30", new Object[]{this, task, taskName});
            return;
        }

        initExecutor();

        if (task == null) {
            LogUtils.w(logTag, "execute task is null.");
            return;
        }

        removeDoneTasks();

        if (!TextUtils.isEmpty(taskName)) {
            // Eviction case: the map already holds maxTaskCount - 1 unfinished named tasks and
            // this name is new; e.g. with 4 cores and entries A, B, C, D, running E cancels A and
            // leaves B, C, D, E.
            if (taskFutures.size() != 0 && taskFutures.size() == maxTaskCount - 1 && !taskFutures.containsKey(taskName)) {
                // 先删除第一个任务，然后再加入新任务
                String key = (String) taskFutures.keySet().toArray()[0];
                Future future = taskFutures.remove(key);
                if (future != null) {
                    // cancel(true) interrupts the evicted task if it has started; a task that
                    // ignores interruption keeps running, no longer tracked.
                    future.cancel(true);
                }
                taskFutures.put(taskName, executor.submit(task));
                LogUtils.d(logTag, "remove first task:[" + key + "]");
            } else {
                // 覆盖前一个相同任务
                Future future = taskFutures.put(taskName, executor.submit(task));
                // Re-putting an existing name keeps its original place in insertion order, and the
                // new task is submitted before the old one is cancelled, so both can briefly run
                // together.
                if (future != null) {
                    future.cancel(true);
                }
                LogUtils.d(logTag, "overlap the same name task:[" + taskName + "]");
            }
        } else {
            // Unnamed tasks are not recorded and so cannot be cancelled or replaced later.
            executor.execute(task);
        }

        // The cast requires the executor to be a ThreadPoolExecutor, or this line throws
        // ClassCastException.
        LogUtils.d(logTag, "activeTask count after:" + ((ThreadPoolExecutor) executor).getActiveCount());
    }

    /**
     * 删除完成的任务
     */
    private void removeDoneTasks() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5889b6a", new Object[]{this});
            return;
        }

        if (taskFutures.size() == 0) {
            return;
        }

        // The active count only sizes the new map; entries are kept by Future.isDone, which is
        // also true for cancelled tasks.
        int activeTaskCount = ((ThreadPoolExecutor) executor).getActiveCount();
        LinkedHashMap<String, Future> newFutures = new LinkedHashMap<>(activeTaskCount);
        for (Map.Entry<String, Future> entry : taskFutures.entrySet()) {
            if (!entry.getValue().isDone()) {
                newFutures.put(entry.getKey(), entry.getValue());
            }
        }
        // Rebuilding through a copy keeps the surviving entries in their original insertion order.
        taskFutures.clear();
        taskFutures.putAll(newFutures);
    }

    public ExecutorService getExecutor() {
        if ($ipChange instanceof IpChange) {
            return (ExecutorService) $ipChange.ipc$dispatch("13131fb3", new Object[]{this});
        }
        return executor;
    }
}
