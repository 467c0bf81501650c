// Stand-in for the cabinet IoT SDK's thread helper (absent from the sources): onUiSync runs the
// action on the main thread and returns once it has run.
package com.milavan.cabinet.iot.common.handler;

import android.os.Handler;
import android.os.Looper;

import com.milavan.cabinet.iot.common.handler.runable.Action;

import java.util.concurrent.CountDownLatch;

public class Run {
    public static void onUiSync(final Action action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.call();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    action.call();
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
