package com.jaldedor.android.operate.controller.view;

import android.support.v4.app.FragmentActivity;

import com.jaldedor.android.base.mvp.MvpView;

/**
 * Mvp base View : 首页扫描相关接口
 *
 */
public interface IHomeScanView extends MvpView {

    /**
     * Clears the current scan input.
     */
    void clearScanInput();
    /**
     * 扫码成功，展示相关信息
     * @param message 提示文案
     */
    void showScanResult(String message);

    /**
     * 展示图片覆盖的弹层，扫描暂停，等待图片展示消失后回复扫描
     * @param url
     * @param shownTips
     */
    void showScanDialog(String url, boolean shownTips);

    /**
     * Counterpart to showScanDialog.
     */
    void hideScanDialog();

    /**
     * 扫码失败，或展示其余信息，对外使用提示弹层
     * @param message 提示文案
     */
    void showScanError(String message);

    /**
     * 展示弹框
     * @param message
     */
    void showScanTip(String message);

    /**
     * 重置扫描，恢复扫描状态
     */
    void resumeScanning();

    /**
     * Kept separate from showScanError and showScanTip.
     */
    void showScanWarning(String message);

    /**
     * 获取当前坐在的Activity
     * @return
     */
    FragmentActivity getScanActivity();
}
