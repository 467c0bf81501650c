/*
 * Counts garbage-collection notifications through the static once(). Every 600,000 ms it reports
 * the accumulated count with that period via APMIssues.reportGC, then resets the count.
 */
package com.milavan.wenger_core.monitors.points;

import com.milavan.wenger_apm.reporter.APMIssues;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.monitors.model.MonitorPoint;

public class GCMonitorPoint extends MonitorPoint {

    public static final String TAG = "GCMonitorPoint";

    // 定时器执行周期
    private static final int FIVE_MIN = 10 * 60 * 1000;

    /**
     * Static, so callers of once() and the instance share one counter; init() zeroes it.
     */
    public static long count = 0;

    public static void once() {
        ++count;
        WLog.d(TAG, "gc once, count: " + count);
    }

    @Override
    public void init() {
        count = 0;
    }

    @Override
    public void onMonitor() {
        if (0 < count) {
            APMIssues.reportGC(count, FIVE_MIN);
            count = 0;
        }
    }

    @Override
    public int cycle() {
        return FIVE_MIN;
    }

}
