// Stand-in for the Taobao downloader SDK's listener adapter: every callback does nothing.
package com.taobao.downloader.request;

public class DefaultDownloadListener implements DownloadListener {
    public void onDownloadError(String url, int errorCode, String msg) {
    }

    public void onDownloadFinish(String url, String filePath) {
    }

    public void onDownloadProgress(int progress) {
    }

    public void onDownloadStateChange(String url, boolean downloading) {
    }

    public void onFinish(boolean allSucceeded) {
    }

    public void onNetworkLimit(int netType, Param param, NetworkLimitCallback callback) {
    }
}
