package com.milavan.btlibrary.interfaces;

/**
 * 蓝牙socket连接回调
 */
public interface OnSocketConnectionListener {
    void onSuccess();

    void onFail();

    /**
     * 设备未配对，已发起配对；配对完成后需重新连接
     */
    void onBonding();
}
