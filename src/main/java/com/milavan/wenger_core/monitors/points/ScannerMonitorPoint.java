/*
 * Counts wrong scanner reads via the static readWrong(). Every 30 minutes (1,800,000 ms) it queues
 * a SCANNER_READ_WRONG event for component "scanner-01" with the count, then resets the count.
 */
package com.milavan.wenger_core.monitors.points;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.monitors.model.MonitorPoint;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码枪读取次数
 */

public class ScannerMonitorPoint extends MonitorPoint {

    public static final String TAG = "ScannerMonitorPoint";

    // 定时器执行周期
    private static final int FIVE_MIN = 30 * 60 * 1000;

    /**
     * Static counter shared by callers of readWrong() and the instance; init() clears it.
     */
    public static long count = 0;

    public static void readWrong() {
        ++count;
    }

    @Override
    public void init() {
        count = 0;
    }

    @Override
    public void onMonitor() {
        // Nothing is reported for a period with no wrong reads.
        if (0 < count) {
            Map<String, String> params = new HashMap<>();
            params.put("count", String.valueOf(count));
            HandleCollector.getInstance().addIotEvent(WBasic.getUniqueId(),
                    new IotEvent(IotReport.SCANNER_READ_WRONG, null, "scanner-01", null), params);

            count = 0;
        }
    }

    @Override
    public int cycle() {
        return FIVE_MIN;
    }
}
