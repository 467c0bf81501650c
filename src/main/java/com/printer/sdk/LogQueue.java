/*
 * Buffers LogBean entries in a queue shared with a LogDispatcher created for the given file path.
 * Callers construct it, call startDispatcher once to start that dispatcher thread, then enqueue
 * entries from any thread. Entries enqueued before the start simply wait in the queue.
 */
package com.printer.sdk;

import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

class LogQueue {
    /**
     * Created without a capacity, so it is bounded only by Integer.MAX_VALUE and offer fails only
     * once that many entries are waiting.
     */
    private LinkedBlockingQueue<LogBean> queue=new LinkedBlockingQueue<>();
    private LogDispatcher dispatcher;
    private static final String logTag="LogQueue";

    LogQueue(String filePath){
        dispatcher=new LogDispatcher(queue,filePath);
    }

    void startDispatcher(){
        dispatcher.start();
    }

    void enqueue(final LogBean bean){
        try {
            boolean result=queue.offer(bean);
            if (!result){
                // queue is full: wait for space on a separate thread so the caller is not blocked
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            queue.put(bean);
                        } catch (InterruptedException e) {
                            Log.e(logTag, "run: ",e );
                        }
                    }
                }).start();
            }
        } catch (Exception e) {
            Log.e(logTag, "add: ",e );
        }
    }
}
