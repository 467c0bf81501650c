/*
 * Stand-in for the startup task runner (com.milavan.wireless.task, outside code that no registry
 * serves): runs each CNTask once, remembers which names have run and tells the listeners of a name
 * on the main thread when it has.
 */
package com.milavan.wireless.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BootManager {

    private static final String TAG = "BootManager";
    private static final BootManager INSTANCE = new BootManager();

    private final Set<String> inited = ConcurrentHashMap.newKeySet();
    private final Map<String, List<Action<String>>> listeners = new HashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BootManager getInstance() {
        return INSTANCE;
    }

    public boolean isInited(String taskName) {
        return taskName != null && inited.contains(taskName);
    }

    public synchronized void registerListener(String taskName, Action<String> listener) {
        List<Action<String>> list = listeners.get(taskName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(taskName, list);
        }
        list.add(listener);
    }

    public synchronized void unRegisterListener(String taskName, Action<String> listener) {
        List<Action<String>> list = listeners.get(taskName);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void run(final CNTask task) {
        if (task.isAsync()) {
            executor.execute(() -> runNow(task));
        } else {
            runNow(task);
        }
    }

    private void runNow(CNTask task) {
        try {
            task.doTask();
        } catch (RuntimeException e) {
            Log.e(TAG, "task " + task.getName() + " failed", e);
        }
        final String name = task.getName();
        inited.add(name);
        final List<Action<String>> toCall;
        synchronized (this) {
            List<Action<String>> list = listeners.get(name);
            toCall = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        mainHandler.post(() -> {
            for (Action<String> action : toCall) {
                action.call(name);
            }
        });
    }
}
