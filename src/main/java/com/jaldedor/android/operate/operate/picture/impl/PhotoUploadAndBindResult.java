package com.jaldedor.android.operate.operate.picture.impl;

/**
 * Reports the upload step and the bind step separately, each as a plain success flag.
 */
public interface PhotoUploadAndBindResult {
    /**
     * 上传照片结果回调
     * @param ifSuccess true 成功，false 失败
     */
    void onUploadResult(boolean ifSuccess);

    /**
     * 绑定照片接口结果回调
     * @param ifSuccess true 成功，false 失败
     */
    void onBindResult(boolean ifSuccess);
}
