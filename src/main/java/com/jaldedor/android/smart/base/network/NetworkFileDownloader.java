/*
 * Lazily created singleton that starts a FileDownloadTask for a URL and a target file, with
 * progress and results reported through the caller's FileDownloadCallback.
 */
package com.jaldedor.android.smart.base.network;

import cn.finalteam.toolsfinal.StringUtils;

import java.io.File;

public class  NetworkFileDownloader {

    private static NetworkFileDownloader instance;

    private static final String TAG = "FileDownloader";

    public static synchronized NetworkFileDownloader getIns() {
        if (instance == null) {
            synchronized (NetworkFileDownloader.class) {
                if (instance == null) {
                    instance = new NetworkFileDownloader();
                }
            }
        }
        return instance;
    }

    private NetworkFileDownloader() {

    }

    /**
     * 下载文件
     * @param url 下载地址链接
     * @param path 下载目标文件
     * @param callback 下载回调 {@link FileDownloadCallback}
     */
    public void download(String url, File path, FileDownloadCallback callback) {
        // An empty URL or a null path returns without starting a task or calling any callback
        // method; a null callback is not checked here.
        if(StringUtils.isEmpty(url) || path == null) {
            return;
        }
        new FileDownloadTask(url, path, callback).execute();
    }
}
