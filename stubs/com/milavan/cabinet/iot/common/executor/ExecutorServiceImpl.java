// Stand-in for the cabinet IoT SDK's task executor: one worker thread that runs posted tasks in order.
package com.milavan.cabinet.iot.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorServiceImpl {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "iot-device");
        t.setDaemon(true);
        return t;
    });

    public void postTask(Runnable task) {
        executor.execute(task);
    }
}
