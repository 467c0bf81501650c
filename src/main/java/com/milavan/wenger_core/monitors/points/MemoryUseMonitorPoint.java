/*
 * Samples system memory use as a percentage each hour and keeps the samples. After twelve samples
 * it compares their average with the configured threshold and queues a
 * CABINET_MEMORY_OVER_THRESHOLD event when the average is higher. The samples and the count are
 * then cleared, so each twelve-sample window is judged on its own.
 */
package com.milavan.wenger_core.monitors.points;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.configure.ConfigureCenter;
import com.milavan.wenger_core.monitors.model.MonitorPoint;
import com.milavan.wenger_core.monitors.utils.MemorySizeUtil;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存使用率
 */

public class MemoryUseMonitorPoint extends MonitorPoint {

    private static final String TAG = "MemoryUseMonitorPoint";

    // 定时器执行周期
    private static final int TWELVE_HOUR = 12 * 60 * 60 * 1000;
    private static final int MONITOR_CYCLE = 60 * 60 * 1000;

    /**
     * Percent samples of the current window; its size always equals count.
     */
    private List<Double> memoryData;
    private MemorySizeUtil memorySizeUtil;
    private int count = 0;

    @Override
    public void init() {
        memoryData = new ArrayList<>();
        // Built here rather than at the declaration because mContext is only set by initializer()
        // just before init().
        memorySizeUtil = new MemorySizeUtil(mContext);
    }

    @Override
    public void onMonitor() {
        double totalMemorySize = memorySizeUtil.getSystemTotalMemorySize();
        double availableMemorySize = memorySizeUtil.getSystemAvaialbeMemorySize();

        double usedMemorySize = totalMemorySize - availableMemorySize;
        // E.g. a total of 2048 and an available size of 512 give used 1536 and 75.0 percent.
        double usedMemorySizePercent = usedMemorySize / totalMemorySize * 100;

        WLog.i(TAG, "used: " + usedMemorySize + " total: " + totalMemorySize + " ratio: " + usedMemorySizePercent);
        memoryData.add(usedMemorySizePercent);
        count += 1;
        WLog.i(TAG, "memoryData: " + memoryData + " count: " + count);

        if (12 == count) {
            double total = 0;
            for (Double i : memoryData) {
                total += i;
            }

            // E.g. samples summing to 960 give an average of 80; the average must be strictly
            // above the threshold to report.
            double average = total / count;
            if (ConfigureCenter.config().memoryUseAlarmThreshold < average) {
                HandleCollector.getInstance().addIotEvent(WBasic.getUniqueId(),
                        new IotEvent(IotReport.CABINET_MEMORY_OVER_THRESHOLD, String.valueOf(average), null, null));
            }

            memoryData.clear();
            count = 0;
        }
    }

    @Override
    public int cycle() {
        return MONITOR_CYCLE;
    }

}
