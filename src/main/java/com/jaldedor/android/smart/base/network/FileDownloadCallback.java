package com.jaldedor.android.smart.base.network;

/**
 * Every method is an empty default, so subclasses override only the events they need.
 */
public class FileDownloadCallback {

    /**
     * 开始下载回调处理
     */
    public void onStart() {
    }

    /**
     * 正在下载
     * @param status 下载状态
     * @param percent 进度数值
     */
    public void onProgress(int status, long percent) {}

    /**
     * 下载成功
     */
    public void onSuccess() {}

    /**
     * 下载出错处理
     */
    public void onFailure() {}

}
