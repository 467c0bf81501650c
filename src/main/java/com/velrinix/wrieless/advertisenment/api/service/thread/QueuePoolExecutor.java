/*
 * Serializes jobs that share a key while letting different keys run in parallel on one Executor.
 * Each key maps to a Task holding a FIFO of jobs. The first job of an idle key submits the Task,
 * which runs the head job, removes it and resubmits itself while jobs remain.
 */
package com.velrinix.wrieless.advertisenment.api.service.thread;

import com.velrinix.wrieless.advertisenment.api.service.util.LogHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 层级ID进行排队执行
 *
 */
public class QueuePoolExecutor<T> {
    private final Executor executor;
    /**
     * Guarded by the synchronized enqueue. A key's Task stays in the map after its queue drains
     * and is reused.
     */
    private final Map<T, Task> tasks;

    private class Task implements Runnable {
        private final Lock lock = new ReentrantLock();
        /**
         * The running job stays at the head until it finishes, so a non-empty queue means a run is
         * scheduled or in progress.
         */
        private final Queue<Runnable> pending = new LinkedList<Runnable>();

        /* Add a job to queue and execute it later if necessary. */
        public void enqueue(Runnable job) {
            boolean wasEmpty;

            lock.lock();
            try {
                // First.
                wasEmpty = pending.isEmpty();

                // To cover Run.
                pending.offer(job);
            } finally {
                lock.unlock();
            }

            // Submits only for the first job. Later jobs are picked up by the resubmission in run,
            // which keeps each key to one execution.
            if (wasEmpty) {
                executor.execute(this);
            }
        }

        @Override
        public void run() {
            Runnable r = null;

            lock.lock();
            try {
                // Peeks rather than polls, so enqueue still sees the queue as busy while the job
                // runs.
                r = pending.peek();
            } finally {
                lock.unlock();
            }

            if (r != null) {
                // Run the job.
                try {
                    r.run();
                } catch (Exception ex) {
                    // Exceptions thrown by a job are logged and do not stop the key's queue. The
                    // Throwable overload of LogHelper.error is chosen here.
                    LogHelper.error("QueuePoolExecutor", "QueuePoolExecutor exception", ex);
                }
            }

            // Clean up.
            lock.lock();
            try {
                // Removes the finished job. Resubmitting under the lock keeps a concurrent enqueue
                // from submitting a second run.
                pending.poll();

                if (!pending.isEmpty()) {
                    executor.execute(this);
                }
            } finally {
                lock.unlock();
            }
        }
    }

    public QueuePoolExecutor(Executor exectuor) {
        this.executor = exectuor;
        this.tasks = new HashMap<T, Task>();
    }

    public synchronized void enqueue(T jobId, Runnable job) {
        Task task;
        // Find the task first.
        task = tasks.get(jobId);
        if (task == null) {
            task = new Task();
            tasks.put(jobId, task);
        }

        // Enqueue job task.
        task.enqueue(job);
    }
}
