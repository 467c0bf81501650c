package com.jaldedor.android.pda.interfaces;

import android.content.Context;
import android.view.KeyEvent;

/**
 * 扫码逻辑代理
 *
 */
public interface IPdaScanProcessor {

    /**
     * 初始化扫描设备
     */
    void init(Context context);

    /**
     * 开始扫码
     */
    void startScan();

    /**
     * 释放资源。
     */
    void stop();

    /**
     * 切换扫码状态
     */
    void toggleScan();

    /**
     * 是否为扫码Key
     */
    boolean isScanKey(int keyCode, KeyEvent event);

    /**
     * 设置扫描结果监听器
     */
    void setScanResultListener(IScanResultListener listener);

}
