/*
 * Holds two shared pools with the same settings: one for unordered concurrent work and one backing
 * the keyed queues. Each keeps two core threads, grows to eight, lets idle extra threads exit
 * after 20 seconds and buffers ten tasks. Work beyond that runs on the calling thread.
 */
package com.velrinix.wrieless.advertisenment.api.service.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 *
 */
public class EasyThreadPoolExecutor {

    /**
     * 核心线程数
     */
    private static final int CORE_POOL_SIZE = 2;

    /**
     * 最大线程数
     */
    private static final int MAX_POOL_SIZE = 8;


    /**
     * 可以并行执行的线程池
     */
    public final static ThreadPoolExecutor concurrentExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, 20, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10),// 线程池中的队列是多线程安全的
            new ThreadFactory() {
                // Numbers threads from 1 within each pool, so names read "Ads concurrent#1", "Ads
                // concurrent#2" and so on.
                private final AtomicInteger threadCounter = new AtomicInteger(
                        1);

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(
                            r,
                            "Ads concurrent#"
                                    + threadCounter.getAndIncrement());
                }
            }, new RejectedExecutionHandler() {
        // Extra threads start only once the queue is full. Example: 20 long tasks submitted at
        // once fill the 2 core threads, queue 10 and start 6 more threads for 8 running, and the
        // last 2 reach this handler.
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {

            // A rejected task runs on the submitting thread. After shutdown it is dropped.
            if (!e.isShutdown()) {
                r.run();
            }
        }
    });

    /**
     * 用于按键排队执行的线程池
     */
    public final static ThreadPoolExecutor orderExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, 20, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10),// 线程池中的队列是多线程安全的
            new ThreadFactory() {
                private final AtomicInteger threadCounter = new AtomicInteger(
                        1);

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "Ads order#"
                            + threadCounter.getAndIncrement());
                }
            }, new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            // A rejected keyed job runs on the submitter, so enqueue can hold the caller for the
            // job's whole duration. Per-key order still holds because each key has at most one
            // execution in flight.
            if (!e.isShutdown()) {
                r.run();
            }
        }
    });

}
