// Stand-in for the dispatch-queue library's entry: one global queue per priority.
package com.taobao.android.dispatchqueue;

import com.taobao.android.dispatchqueue.queue.GlobalQueuePriority;

import java.util.EnumMap;
import java.util.Map;

public class DispatchUtil {
    private static final Map<GlobalQueuePriority, DispatchQueue> QUEUES = new EnumMap<>(GlobalQueuePriority.class);

    public static synchronized Queue getGlobalQueue(GlobalQueuePriority priority) {
        DispatchQueue queue = QUEUES.get(priority);
        if (queue == null) {
            queue = new DispatchQueue(priority);
            QUEUES.put(priority, queue);
        }
        return queue;
    }
}
