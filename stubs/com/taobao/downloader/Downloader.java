// Stand-in for the Taobao downloader SDK: fetches each item of a request over HTTP on a
// background thread into the request's store path (the app's cache dir when none is given).
package com.taobao.downloader;

import android.content.Context;

import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Downloader {
    private static volatile Downloader instance;
    private static Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Downloader getInstance() {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    public void download(final DownloadRequest request, final DownloadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean all = true;
                for (Item item : request.downloadList) {
                    all &= fetch(request, item, listener);
                }
                listener.onFinish(all);
            }
        });
    }

    private boolean fetch(DownloadRequest request, Item item, DownloadListener listener) {
        String dir = request.downloadParam.fileStorePath;
        if (dir == null && context != null) {
            dir = context.getCacheDir().getAbsolutePath();
        }
        File target = new File(dir, item.getFileName());
        if (request.downloadParam.useCache && target.exists()) {
            listener.onDownloadFinish(item.url, target.getAbsolutePath());
            return true;
        }
        listener.onDownloadStateChange(item.url, true);
        HttpURLConnection conn = null;
        try {
            target.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(item.url).openConnection();
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                listener.onDownloadError(item.url, code, "HTTP " + code);
                return false;
            }
            long total = conn.getContentLength();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0) {
                        listener.onDownloadProgress((int) (done * 100 / total));
                    }
                }
            }
            listener.onDownloadFinish(item.url, target.getAbsolutePath());
            return true;
        } catch (Exception e) {
            listener.onDownloadError(item.url, -1, String.valueOf(e.getMessage()));
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            listener.onDownloadStateChange(item.url, false);
        }
    }
}
