/*
 * Two executors of the same shape: 2 core threads, at most 8 threads, a 10-slot queue and a
 * 20-second idle time for the extra threads. Threads beyond 2 start only when the queue is full.
 * With 8 threads busy and 10 tasks queued, the reject handler runs the task on the caller.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 广告专用线程池
 *
 */
public class AdThreadPools {

    public static final ThreadPoolExecutor concurrentPool = new ThreadPoolExecutor(2, 8, 20L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10), new ConcurrentThreadFactory(),
            new ConcurrentRetryRejectHandler());

    public static final ThreadPoolExecutor orderPool = new ThreadPoolExecutor(2, 8, 20L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10), new OrderThreadFactory(),
            new OrderRetryRejectHandler());
}
