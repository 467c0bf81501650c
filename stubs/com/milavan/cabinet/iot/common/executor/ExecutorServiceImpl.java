// Stand-in for the cabinet IoT SDK's task executor: one worker thread that runs posted tasks in order;
// UI tasks go to the main thread.
package com.milavan.cabinet.iot.common.executor;

import android.os.Handler;
import android.os.Looper;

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

    public void postUITask(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
