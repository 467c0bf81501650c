/*
 * Deletes downloaded OTA packages through XoneWrapper when free external disk space is positive
 * but at or below a threshold given in megabytes. Any exception raised while measuring or clearing
 * is logged and not rethrown.
 */
package com.milavan.wenger_core.xone;

import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.monitors.utils.DiskSizeUtil;

/**
 * 磁盘清理相关在xone下执行
 */
public class XoneCleaner {
    public static final String TAG = "XoneCleaner";
    private static final XoneCleaner ourInstance = new XoneCleaner();

    public static XoneCleaner getInstance() {
        return ourInstance;
    }

    private XoneCleaner() {
    }

    /**
     * 磁盘清理
     *
     * @param threshold 空闲磁盘空间阈值 单位 MB
     */
    public void startClear(long threshold) {
        try {
            long availableDiskSize = new DiskSizeUtil().getAvailableExternalDiskSize();
            WLog.i(TAG, "DiskSpace available: " + availableDiskSize);
            WLog.i(TAG, "threshold: " + threshold);
            // The threshold is scaled by 1024*1024 into bytes, so 500 becomes 524288000. A
            // reported size of 0 or less skips clearing.
            if (0 < availableDiskSize && availableDiskSize <= threshold * 1024 * 1024) {
                // 清理 ota下下载的包
                WLog.i(TAG, "start clear");
                XoneWrapper.getInstance().clearOTADownloadFiles();
            }
        } catch (Exception e) {
            WLog.e(TAG, "Xone clear error: " + e.getMessage());
        }
    }
}
