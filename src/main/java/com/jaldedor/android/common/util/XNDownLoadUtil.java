/*
 * Wraps one shared Downloader in a lazily created singleton and adapts its callbacks to a simpler
 * listener. The first getInstance initializes the downloader with the application context before
 * any request is made. downloadToPath resolves a storage directory and reports an already
 * downloaded file at once. Otherwise it submits a request whose error, finish and progress events
 * are forwarded to IDownloadResultListener, while its other events are only logged.
 */
package com.jaldedor.android.common.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;
import com.taobao.downloader.request.Param;
import com.jaldedor.android.base.util.ContextUtil;
import com.jaldedor.android.common.tlog.XNLog;

import java.io.File;

public class XNDownLoadUtil {

    private static final String TAG = "XNDownLoadUtil";

    /**
     * volatile, so a thread that reads a non-null instance outside the lock sees it fully
     * constructed.
     */
    private static volatile XNDownLoadUtil instance;

    private XNDownLoadUtil() {
        Downloader.init(ContextUtil.getContext());
    }

    public static XNDownLoadUtil getInstance() {
        if (instance == null) {
            // Double-checked locking: the second null check inside the lock stops two racing
            // threads from both constructing, and so from initializing Downloader twice.
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new XNDownLoadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Passes an empty path, so the download goes to the default directory.
     */
    public void download2(String url, @NonNull IDownloadResultListener listener) {
        downloadToPath(url, "", listener);
    }

    /**
     * 下载文件到本地路径
     *
     * @param url      下载文件 url
     * @param listener 下载后回调监听
     */
    public void downloadToPath(String url, String downloadPath, @NonNull IDownloadResultListener listener) {
        // An empty url returns without calling any listener method, so the caller receives no
        // result at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = ContextUtil.getContext();
        String dirPath;
        // With no path given, files go to download-sdk/tmp, as resolved by FileUtil.getStorePath.
        if (TextUtils.isEmpty(downloadPath)) {
            dirPath = "download-sdk/tmp";
        } else {
            dirPath = downloadPath;
        }
        String fileStorePath = FileUtil.getStorePath(context, dirPath);
        XNLog.i(TAG, "start download " + url + " fileStorePath:" + fileStorePath);

        // The expected local path is derived from the store directory and the url, so a repeat
        // request for the same url finds the earlier file.
        String localFile = FileUtil.getLocalFile(fileStorePath, new Item(url));
        // A file already on disk for this url is reported through onDownloadSuccess, not
        // onDownloadComplete; a listener that does not override it gets onDownloadComplete.
        if (!TextUtils.isEmpty(localFile) && new File(localFile).exists()) {
            XNLog.i(TAG, "AlRead download the file " + localFile);
            listener.onDownloadSuccess(localFile);
            return;
        }

        DownloadRequest request = new DownloadRequest(url);
        // An empty store path leaves the request's own default in place.
        if (!TextUtils.isEmpty(fileStorePath)) {
            request.downloadParam.fileStorePath = fileStorePath;
        }
        Downloader.getInstance().download(request, new DownloadListener() {
            @Override
            public void onDownloadError(String s, int i, String s1) {
                XNLog.e(TAG, "old onDownloadError url" + s + "errorCode:" + i + "msg :" + s1);
                listener.onDownloadFailed(s, i, s1);
            }

            @Override
            public void onDownloadFinish(String url, String s1) {
                XNLog.i(TAG, "onDownloadFinish " + url + " filePath = " + s1);
                // Unlike the already-on-disk case, a finished network download passes the url
                // along with the file path.
                listener.onDownloadComplete(url, s1);
            }

            @Override
            public void onDownloadProgress(int i) {
                listener.onDownloadProgress2(i);
            }

            // The state-change, overall-finish and network-limit events are only logged and reach
            // no listener method.
            @Override
            public void onDownloadStateChange(String url, boolean b) {
                XNLog.i(TAG, "onDownloadStateChange " + url + " b = " + b);
            }

            @Override
            public void onFinish(boolean b) {
                XNLog.i(TAG, "onFinish " + b);
            }

            @Override
            public void onNetworkLimit(int i, Param param, NetworkLimitCallback networkLimitCallback) {
                XNLog.i(TAG, "onNetworkLimit " + i + " param = " + param.toString());
            }
        });
    }

    /**
     * Only onDownloadComplete must be implemented. onDownloadSuccess passes on to it, with a null
     * url; the other callbacks do nothing unless overridden.
     */
    public interface IDownloadResultListener {

        default void onDownloadProgress2(int progress) {
        }

        /**
         * 文件下载成功回调
         * @param filePath 文件在本地下载后路径
         */
        default void onDownloadSuccess(String filePath) {
            onDownloadComplete(null, filePath);
        }


        default void onDownloadFailed(String url, int errorCode, String msg) {
        }

        /**
         * 文件下载完成回调
         * @param url      文件url
         * @param filePath 文件在本地下载后路径
         */
        void onDownloadComplete(String url, String filePath);

    }

}
