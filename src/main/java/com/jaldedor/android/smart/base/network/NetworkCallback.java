package com.jaldedor.android.smart.base.network;

/**
 * Has a single method, so callers can pass a lambda.
 */
public interface NetworkCallback {

    /**
     * 网络检测结果回调
     * @param model 检测结果数据模型 {@link NetworkModel}
     */
    void onResult(NetworkModel model);
}
