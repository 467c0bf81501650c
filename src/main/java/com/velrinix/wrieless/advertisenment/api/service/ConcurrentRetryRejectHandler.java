package com.velrinix.wrieless.advertisenment.api.service;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class ConcurrentRetryRejectHandler implements RejectedExecutionHandler {

    /**
     * A rejected task runs on the submitting thread unless the executor is shut down; after
     * shutdown it is dropped.
     */
    public final void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        if (!executor.isShutdown()) {
            task.run();
        }
    }
}
