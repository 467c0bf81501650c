package com.jaldedor.android.bluetoothprinter.printer.interfaces;

/**
 * Listener passed to IOutPrinter.upgradeFirmware.
 */
public interface IUpdateProgress {
    /**
     * 升级进度
     *
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 升级完成
     */
    void onFailure();
}
