package com.jaldedor.android.common.system;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂：按名字加序号命名线程，便于排查。
 */
public final class XNThreadPoolFactory {

    private XNThreadPoolFactory() {
    }

    public static ThreadFactory threadFactory(final String name) {
        final String prefix = TextUtils.isEmpty(name) ? "XN-Thread" : name;
        final AtomicInteger count = new AtomicInteger(1);
        return new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r, prefix + "-" + count.getAndIncrement());
                thread.setDaemon(false);
                thread.setPriority(Thread.NORM_PRIORITY);
                return thread;
            }
        };
    }
}
