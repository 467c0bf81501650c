// Stand-in for the AliHA crash service: on an uncaught Java exception it tells its listeners,
// then hands the exception on to the handler that was there before.
package com.alibaba.ha.adapter.service.crash;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashService {
    private final List<JavaCrashListener> listeners = new CopyOnWriteArrayList<>();
    private boolean installed;

    public synchronized void addJavaCrashListener(JavaCrashListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        if (!installed) {
            installed = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                for (JavaCrashListener l : listeners) {
                    try {
                        l.onCrashCaught(thread, throwable);
                    } catch (Throwable t) {
                        Log.e("CrashService", "listener failed", t);
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
    }
}
