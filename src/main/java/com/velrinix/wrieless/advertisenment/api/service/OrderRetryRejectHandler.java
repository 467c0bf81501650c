package com.velrinix.wrieless.advertisenment.api.service;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class OrderRetryRejectHandler implements RejectedExecutionHandler {

    /**
     * A rejected task is handed back to the same executor unless it is shut down; after shutdown
     * it is dropped.
     */
    public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        if (!executor.isShutdown()) {
            executor.execute(task);
        }
    }
}
