/*
 * Names each concurrentPool thread "Ads concurrent#n", where n counts up from 1 for each factory
 * instance.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConcurrentThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    public final Thread newThread(Runnable task) {
        return new Thread(task, "Ads concurrent#" + threadCounter.getAndIncrement());
    }
}
