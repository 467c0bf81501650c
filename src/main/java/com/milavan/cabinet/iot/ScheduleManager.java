/*
 * Runs posted Runnables one at a time on a background HandlerThread named "repetition", which the
 * first init call creates; later init calls are ignored. Until init runs, handler is null, and
 * postTask and postTaskDelay drop tasks without any error.
 */
package com.milavan.cabinet.iot;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 异步任务调度管理器
 *
 */
public class ScheduleManager {


    private static ScheduleManager INSTANCE;

    private Context mContext;

    private Handler handler;

    private HandlerThread thread;

    private boolean hasInit = false;

    private static final int CHECK_ALIVE = 1;
    private static final int INIT_DEVICE_INFO = 2; //初始化DeviceInfo

    private ScheduleManager() {

    }

    public static ScheduleManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ScheduleManager();
        }
        return INSTANCE;
    }


    public void init(Context context) {
        if (hasInit) {
            return;
        }
        hasInit = true;
        mContext = context;
        thread = new HandlerThread("repetition");
        thread.start();
        // The Handler is bound to the thread's Looper, so posted tasks and messages run on that
        // thread in the order they arrive.
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case CHECK_ALIVE:

                        break;
                    case INIT_DEVICE_INFO:

                        break;
                }


            }
        };
    }


    public void postTask(Runnable task) {
        if (task != null && handler != null) {
            handler.post(task);
        }
    }

    public void postTaskDelay(Runnable task, long delay) {
        // A null task, or a delay of zero or less, is dropped rather than run at once; for
        // example, postTaskDelay(r, 0) never runs r.
        if (task != null && delay > 0 && handler != null) {
            handler.postDelayed(task, delay);
        }
    }

}
