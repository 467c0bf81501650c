// Stand-in for the dispatch-queue library's global queue priorities.
package com.taobao.android.dispatchqueue.queue;

public enum GlobalQueuePriority {
    HIGH(android.os.Process.THREAD_PRIORITY_DISPLAY),
    DEFAULT(android.os.Process.THREAD_PRIORITY_DEFAULT),
    LOW(android.os.Process.THREAD_PRIORITY_BACKGROUND + 5),
    BACK_GROUND(android.os.Process.THREAD_PRIORITY_LOWEST);

    public final int threadPriority;

    GlobalQueuePriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
