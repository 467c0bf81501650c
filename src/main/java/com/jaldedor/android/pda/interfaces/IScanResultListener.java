package com.jaldedor.android.pda.interfaces;

/**
 * 扫码成功结果监听器
 *
 */
public interface IScanResultListener {

    /**
     * 扫码结果
     *
     * @param code 扫描出的内容
     */
    void onScanResult(String code);
}
