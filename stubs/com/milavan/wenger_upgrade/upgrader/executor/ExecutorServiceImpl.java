// Stand-in for the Wenger upgrade SDK's task executor: one worker thread that runs posted tasks
// in order.
package com.milavan.wenger_upgrade.upgrader.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorServiceImpl {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "wenger-upgrade");
        t.setDaemon(true);
        return t;
    });

    public void postTask(Runnable task) {
        executor.execute(task);
    }
}
