package com.milavan.btlibrary.ble.listener;

/**
 * 打印数据回调
 */
public interface PrintListener {
    /**
     * 打印成功
     */
    void onPrintSuccess();

    /**
     * 打印失败
     *
     * @param responseCode 错误码
     */
    void onPrintFail(int responseCode);
}
