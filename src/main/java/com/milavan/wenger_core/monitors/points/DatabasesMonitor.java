/*
 * Calls the collector's deleteBeforeIotEvent every twelve hours (43,200,000 ms); it does not
 * override immediate(), so it keeps the default false.
 */
package com.milavan.wenger_core.monitors.points;

import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.monitors.model.MonitorPoint;

public class DatabasesMonitor extends MonitorPoint {

    // 定时器执行周期
    private static final int TWELVE_HOUR = 1 * 12 * 60 * 60 * 1000;

    @Override
    public void init() {
    }

    @Override
    public void onMonitor() {
        HandleCollector.getInstance().deleteBeforeIotEvent();
    }

    @Override
    public int cycle() {
        return TWELVE_HOUR;
    }

}
