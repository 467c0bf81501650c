/*
 * Measures network traffic each hour as the difference between successive byte totals. After
 * twelve hourly deltas it sums them and queues a CABINET_NETWORK_DATA_OVER_THRESHOLD event if the
 * sum exceeds the configured threshold scaled by 1024*1024; the window is then cleared.
 */
package com.milavan.wenger_core.monitors.points;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.configure.ConfigureCenter;
import com.milavan.wenger_core.monitors.model.MonitorPoint;
import com.milavan.wenger_core.monitors.utils.NetworkFlowUtil;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络流量
 */

public class NetworkFlowMonitorPoint extends MonitorPoint {

    private static final String TAG = "NetworkFlowMonitorPoint";

    // 定时器执行周期
    private static final int MONITOR_CYCLE = 60 * 60 * 1000;
    private static final int TWELVE_HOUR = 12 * 60 * 60 * 1000;

    private NetworkFlowUtil networkFlowUtil;

    private List<Long> flowData;
    private long beforeFlow;
    private int count = 0;

    @Override
    public void init() {
        networkFlowUtil = new NetworkFlowUtil(mContext);
        flowData = new ArrayList<>();
        // The baseline is taken at init, so the first delta covers the time from init to the first
        // run.
        beforeFlow = networkFlowUtil.getTotalNetworkBytesV19();
    }

    @Override
    public void onMonitor() {
        long nowFlow = networkFlowUtil.getTotalNetworkBytesV19();

        flowData.add(nowFlow - beforeFlow);
        count++;

        // Moving the baseline forward makes each stored value cover exactly one cycle.
        beforeFlow = nowFlow;
        WLog.i(TAG, "flowData: " + flowData + " count: " + count);

        if (12 == count) {
            long total = 0;
            for (Long i : flowData) {
                total += i;
            }

            // E.g. a threshold of 100 means 104,857,600, and the twelve deltas must sum above it.
            if (ConfigureCenter.config().networkFlowAlarmThreshold * 1024 * 1024 < total) {
                HandleCollector.getInstance().addIotEvent(WBasic.getUniqueId(),
                        new IotEvent(IotReport.CABINET_NETWORK_DATA_OVER_THRESHOLD, String.valueOf(total), null, null));
            }

            flowData.clear();
            count = 0;
        }
    }

    @Override
    public int cycle() {
        return MONITOR_CYCLE;
    }

}
