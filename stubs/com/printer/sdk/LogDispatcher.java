// Stands in for the printer SDK's log writer (com.printer.sdk.LogDispatcher): a worker thread that
// takes log entries off the queue and appends them, one line each ("TYPE message"), to the file.
package com.printer.sdk;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;

class LogDispatcher extends Thread {
    private final BlockingQueue<LogBean> queue;
    private final String filePath;

    LogDispatcher(BlockingQueue<LogBean> queue, String filePath) {
        super("printer-log");
        setDaemon(true);
        this.queue = queue;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                LogBean bean = queue.take();
                try (FileOutputStream out = new FileOutputStream(filePath, true)) {
                    out.write((bean.getType() + " " + bean.getMessage() + "\n").getBytes(StandardCharsets.UTF_8));
                }
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                Log.e("LogDispatcher", "write failed", e);
            }
        }
    }
}
