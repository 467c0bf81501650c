/*
 * Calls TimeService.updateTime() every twelve hours (43,200,000 ms) and asks for an immediate run,
 * so the first update need not wait a full cycle.
 */
package com.milavan.wenger_core.monitors.points;

import com.milavan.wenger_base.time.TimeService;
import com.milavan.wenger_core.monitors.model.MonitorPoint;

/**
 * 时间同步
 */
public class TimeSync extends MonitorPoint {

    // 定时器执行周期
    private static final int MONITOR_CYCLE = 12 * 60 * 60 * 1000;

    @Override
    public void init() {

    }

    @Override
    public void onMonitor() {
        TimeService.updateTime();
    }

    @Override
    public int cycle() {
        return MONITOR_CYCLE;
    }

    @Override
    public boolean immediate() {
        return true;
    }

}
