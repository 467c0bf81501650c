/*
 * Watches one file for modifications and hands its full text to a callback on a dedicated
 * background thread. Each MODIFY event, and startWatching itself, restarts a 500 ms timer, so a
 * burst of writes turns into one read after the burst ends. When the timer fires, a read is posted
 * to the same thread only while watching is on, so stopping before then drops the pending read.
 * Read failures are logged and give whatever text was gathered, which may be empty.
 */
package com.jaldedor.android.smart.base.xone;

import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.jaldedor.android.smart.base.log.SmartLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.concurrent.atomic.AtomicBoolean;

public class XoneConfigWatcher extends FileObserver {
    private static final String CONFIG_PATH = "/data/xone/conf/iot-config.json";
    private final String path;
    private final XoneConfigCallback callback;

    /**
     * Written by whoever calls start or stop and read on the handler thread, hence atomic.
     */
    private final AtomicBoolean watching = new AtomicBoolean(false);
    private final Handler handler;
    private final int MSG_CONFIG_CHANGED = 0x101;

    public XoneConfigWatcher(XoneConfigCallback callback) {
        this(CONFIG_PATH, callback);
    }

    public XoneConfigWatcher(String path, XoneConfigCallback callback) {
        super(path, FileObserver.MODIFY);
        this.path = path;
        this.callback = callback;

        // Reads and callbacks run on this thread, so the callback must not assume it runs on the
        // main thread.
        HandlerThread thread = new HandlerThread("XoneConfigWatcher");
        thread.start();

        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_CONFIG_CHANGED) {
                    postReadConfig();
                }
            }
        };
    }

    @Override
    public void onEvent(int event, String changedPath) {
        // changedPath is ignored because the observer watches a single path.
        if (event == FileObserver.MODIFY) {
            scheduleCheck();
        }
    }

    @Override
    public void startWatching() {
        super.startWatching();
        SmartLog.i("Xone startWatching...");
        watching.set(true);
        // Scheduling here delivers the current contents once, even if the file never changes
        // afterwards.
        scheduleCheck();
    }


    @Override
    public void stopWatching() {
        super.stopWatching();
        SmartLog.i("Xone stopWatching...");
        watching.set(false);
    }

    private void scheduleCheck() {
        // Removing the pending message first debounces: writes 200 ms apart keep pushing the read
        // back, and it runs 500 ms after the last one.
        handler.removeMessages(MSG_CONFIG_CHANGED);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_CONFIG_CHANGED), 500);
    }

    private void postReadConfig() {
        if (watching.get()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String config = readTextFile(path);
                    SmartLog.i("Xone onConfigChanged:" + config);
                    if (callback != null) {
                        callback.onConfigChanged(config);
                    }
                }
            });
        }
    }

    /**
     * Decodes UTF-8 one character at a time. If the file is missing or unreadable, it logs the
     * error and returns the text read so far, which is empty if opening failed.
     */
    public static String readTextFile(String pathValue) {
        StringBuilder builder = new StringBuilder();
        try {
            File file = new File(pathValue);
            InputStream instream = new FileInputStream(file);
            Reader reader = new InputStreamReader(instream, "UTF-8");
            //　如果文件不存在,就出现异常
            int tempChar = reader.read();
            while (tempChar != -1) {
                builder.append((char) tempChar);
                tempChar = reader.read();
            }
            instream.close();
        } catch (Exception e) {
            e.printStackTrace();
            SmartLog.e("Xone config read error：" + e.getMessage());
        }
        return builder.toString();
    }
}
