/*
 * Keeps one FIFO queue per key and hands each queue to the executor as a single runnable. Tasks
 * sharing a key therefore run one at a time in submission order, while different keys may run in
 * parallel. Queues stay in the map after draining and are reused by later tasks with the same key.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs tasks on the executor one after another per key.
 */
public class SerialTaskQueue<T> {

    public final Executor executor;
    /**
     * Keyed by equals and hashCode, and guarded by the synchronized execute.
     */
    public final Map<T, TaskQueue> taskQueues;

    /**
     * Instantiates a new Serial task queue.
     *
     * @param executor the executor
     */
    public SerialTaskQueue(Executor executor) {
        this.executor = executor;
        taskQueues = new HashMap<T, TaskQueue>();
    }

    /**
     * Execute.
     *
     * @param key      the key
     * @param runnable the runnable
     */
    public synchronized void execute(T key, Runnable runnable) {
        TaskQueue queue = taskQueues.get(key);
        if (queue == null) {
            queue = new TaskQueue();
            taskQueues.put(key, queue);
        }
        queue.enqueue(runnable);
    }

    private class TaskQueue implements Runnable {

        public final Lock lock;
        public final Queue<Runnable> queue;

        public TaskQueue() {
            lock = new ReentrantLock();
            queue = new LinkedList<Runnable>();
        }

        /**
         * Enqueue.
         *
         * @param runnable the runnable
         */
        public void enqueue(Runnable runnable) {
            lock.lock();
            final boolean dispatch;
            try {
                // Only a task entering an empty queue schedules the runner. Later tasks wait for
                // run to reschedule, so at most one run per key is in flight.
                dispatch = queue.isEmpty();
                queue.offer(runnable);
            } finally {
                lock.unlock();
            }
            if (dispatch) {
                executor.execute(this);
            }
        }

        @Override
        public void run() {
            lock.lock();
            Runnable current;
            try {
                // Peek leaves the task in the queue while it runs, so a concurrent enqueue sees a
                // non-empty queue and schedules no second runner.
                current = queue.peek();
            } finally {
                lock.unlock();
            }
            if (current != null) {
                try {
                    // Runs outside the lock so new tasks can be queued meanwhile. Exceptions are
                    // logged, and the queue moves on.
                    current.run();
                } catch (Exception e) {
                    AdLogger.error("QueuePoolExecutor", "QueuePoolExecutor exception", e);
                }
            }
            lock.lock();
            try {
                // Removes the finished task, then reschedules if more tasks arrived.
                queue.poll();
                if (!queue.isEmpty()) {
                    executor.execute(this);
                }
            } finally {
                lock.unlock();
            }
        }
    }

}
