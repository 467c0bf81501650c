// Stand-in for the Taobao downloader SDK's listener.
package com.taobao.downloader.request;

public interface DownloadListener {
    void onDownloadError(String url, int errorCode, String msg);

    void onDownloadFinish(String url, String filePath);

    void onDownloadProgress(int progress);

    void onDownloadStateChange(String url, boolean downloading);

    void onFinish(boolean allSucceeded);

    void onNetworkLimit(int netType, Param param, NetworkLimitCallback callback);

    interface NetworkLimitCallback {
        void hint(boolean goOn);
    }
}
