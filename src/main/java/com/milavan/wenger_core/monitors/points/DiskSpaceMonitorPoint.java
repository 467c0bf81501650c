/*
 * Checks free external disk space each hour and counts consecutive checks at or below the
 * configured threshold. When six in a row are low, it queues a CABINET_DISK_OVER_THRESHOLD event
 * carrying the available size and restarts the count.
 */
package com.milavan.wenger_core.monitors.points;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.configure.ConfigureCenter;
import com.milavan.wenger_core.monitors.model.MonitorPoint;
import com.milavan.wenger_core.monitors.utils.DiskSizeUtil;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;

/**
 * 磁盘空间
 */

public class DiskSpaceMonitorPoint extends MonitorPoint {

    private static final String TAG = "DiskSpaceMonitorPoint";

    // 定时器执行周期
    private static final int MONITOR_CYCLE = 60 * 60 * 1000;

    private DiskSizeUtil diskSizeUtil;

    /**
     * Number of consecutive low readings; any reading above the threshold resets it to zero.
     */
    private int count = 0;

    @Override
    public void init() {
        diskSizeUtil = new DiskSizeUtil();
    }

    @Override
    public void onMonitor() {
        long available = diskSizeUtil.getAvailableExternalDiskSize();
        WLog.i(TAG, "DiskSpace available: " + available);

        // The threshold is scaled by 1024*1024, e.g. 500 becomes 524,288,000 for this comparison.
        if (available <= ConfigureCenter.config().diskSpaceAlarmThreshold * 1024 * 1024) {
            count++;
        } else {
            count = 0;
        }

        if (6 <= count) { // 连续6 个周期都低于阈值时，才上报。
            HandleCollector.getInstance().addIotEvent(WBasic.getUniqueId(),
                    new IotEvent(IotReport.CABINET_DISK_OVER_THRESHOLD, String.valueOf(available), null, null));
            // The count is reset after reporting, so a lasting low state reports again only after
            // six more cycles.
            count = 0;
        }
    }

    @Override
    public int cycle() {
        return MONITOR_CYCLE;
    }

}
