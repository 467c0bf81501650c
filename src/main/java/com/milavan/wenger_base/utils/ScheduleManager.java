package com.milavan.wenger_base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs posted tasks one after another on one background thread, started by init.
 */
public class ScheduleManager {

    private static ScheduleManager INSTANCE;

    private Context mContext;
    private Handler handler;

    private ScheduleManager() {
    }

    public static synchronized ScheduleManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ScheduleManager();
        }
        return INSTANCE;
    }

    /** Starts the worker thread once; later calls keep it. */
    public synchronized void init(Context context) {
        if (handler != null) {
            return;
        }
        mContext = context;
        HandlerThread thread = new HandlerThread("wenger-schedule");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Tasks posted before init are dropped. */
    public void postTask(Runnable task) {
        if (task != null && handler != null) {
            handler.post(task);
        }
    }

    public void postTaskDelay(Runnable task, long delay) {
        if (task != null && handler != null) {
            handler.postDelayed(task, Math.max(0, delay));
        }
    }
}
