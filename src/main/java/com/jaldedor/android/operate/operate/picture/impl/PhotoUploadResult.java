package com.jaldedor.android.operate.operate.picture.impl;

/**
 * <pre>
 *     desc    : 上传结果处理
 * </pre>
 */

public interface PhotoUploadResult {

    /**
     * Called when an upload succeeds; no failure callback is declared.
     */
    void uploadSuccess();

}
