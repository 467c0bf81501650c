/*
 * Monitor point that reports a cycle value of 3,600,000 (60 × 60 × 1000) and triggers the edge
 * device manager's cycle on each onMonitor call; init does nothing.
 */
package com.milavan.wenger_core.xone.edge.points;

import com.milavan.wenger_core.monitors.model.MonitorPoint;
import com.milavan.wenger_core.xone.edge.XoneEdgeDeviceManager;

public class DeviceCycleMonitor extends MonitorPoint {
    private final static int A_HOUR = 60 * 60 * 1000;

    @Override
    public void init() {

    }

    @Override
    public void onMonitor() {
        XoneEdgeDeviceManager.getInstance().cycle();
    }

    @Override
    public int cycle() {
        return A_HOUR;
    }

}
