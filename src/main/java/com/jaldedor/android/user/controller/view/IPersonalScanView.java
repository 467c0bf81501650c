/*
 * View contract for a scan screen that can start and stop scanning, show a loading bar, and
 * display the scan result as text.
 */
package com.jaldedor.android.user.controller.view;

import com.jaldedor.android.base.mvp.MvpView;

public interface IPersonalScanView extends MvpView {

    /**
     * 展示扫描结果
     *
     * @param scanResult
     */
    void showScanResult(String scanResult);

    /**
     * 显示扫描中的加载条
     */
    void showScanLoading();

    /**
     * 开始扫描
     */
    void startScanning();

    /**
     * 停止扫描
     */
    void stopScanning();
}
