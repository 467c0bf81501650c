package com.jaldedor.android.smart.base.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file on a worker thread and reports start, progress (percent and the
 * current speed in bytes per second), success or failure on the main thread.
 */
public class FileDownloadTask {
    private final String url;
    private final File path;
    private final FileDownloadCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FileDownloadTask(String url, File path, FileDownloadCallback callback) {
        this.url = url;
        this.path = path;
        this.callback = callback;
    }

    public void execute() {
        mainHandler.post(callback::onStart);
        new Thread(this::run, "file-download").start();
    }

    private void run() {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            long total = conn.getContentLength();
            File parent = path.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long start = System.currentTimeMillis();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        long elapsed = Math.max(1, System.currentTimeMillis() - start);
                        final long speed = done * 1000 / elapsed;
                        final int p = percent;
                        mainHandler.post(() -> callback.onProgress(p, speed));
                    }
                }
            }
            mainHandler.post(callback::onSuccess);
        } catch (Exception e) {
            mainHandler.post(callback::onFailure);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
