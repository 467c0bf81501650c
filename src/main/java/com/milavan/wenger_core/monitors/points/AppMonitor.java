/*
 * Monitor point with a five-minute cycle (300,000 ms) that also asks for an immediate run; each
 * run reads the app name, the process name, the process id and the elapsed-realtime nanoseconds.
 */
package com.milavan.wenger_core.monitors.points;

import android.os.SystemClock;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_core.monitors.model.MonitorPoint;

public class AppMonitor extends MonitorPoint {

    // 定时器执行周期
    private static final int MONITOR_CYCLE = 5 * 60 * 1000;

    @Override
    public void init() {

    }

    @Override
    public void onMonitor() {

        String name = WBasic.getSelfMonitorAppName();
        String pkg = WBasic.getSelfMonitorAppProcessName();
        int pid = android.os.Process.myPid();
        // Monotonic clock in nanoseconds that includes deep sleep, so wall-clock changes do not
        // affect it.
        long now = SystemClock.elapsedRealtimeNanos();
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
