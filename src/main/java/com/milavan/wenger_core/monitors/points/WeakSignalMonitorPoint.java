/*
 * Reads the signal strength in dBm every ten minutes and counts consecutive readings that are zero
 * or below the configured threshold. The third weak reading in a row, thirty minutes of weak
 * signal, queues a WITHIN_30MIN event. The fourth queues an EXCEED_30MIN event and restarts the
 * count.
 */
package com.milavan.wenger_core.monitors.points;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_base.utils.TelephonyUtils;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.configure.ConfigureCenter;
import com.milavan.wenger_core.monitors.model.MonitorPoint;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;

/**
 * 获取当前网络信号并上报
 */
public class WeakSignalMonitorPoint extends MonitorPoint {

    private static final String TAG = "Operation|WeakSignalMonitorPoint";

    // 定时器执行周期
    private static final int THIRTY_MINUTES = 30 * 60 * 1000;
    private static final int MONITOR_CYCLE = 10 * 60 * 1000;


    /**
     * Number of consecutive weak readings; a normal reading resets it.
     */
    private int count = 0;

    @Override
    public void init() {

    }

    @Override
    public void onMonitor() {
        // getDbm returns a string; a non-numeric value makes parseInt throw NumberFormatException.
        int dbm = Integer.parseInt(TelephonyUtils.getDbm());

        // 信号为0或低于阈值时计为一次弱信号
        if (0 == dbm || dbm < ConfigureCenter.config().weakSignalAlarmThreshold) {
            count++;
        } else {
            count = 0;
        }

        if (3 == count) {
            HandleCollector.getInstance().addIotEvent(WBasic.getUniqueId(),
                    new IotEvent(IotReport.NETWORK_SIGNAL_WEAK_RESP_WITHIN_30MIN, null, null, null));
        } else if (3 < count) {
            HandleCollector.getInstance().addIotEvent(WBasic.getUniqueId(),
                    new IotEvent(IotReport.NETWORK_SIGNAL_WEAK_RESP_EXCEED_30MIN, null, null, null));
            // Under steady weak signal the pattern repeats: WITHIN at readings 3, 7 and 11, and
            // EXCEED at readings 4, 8 and 12.
            count = 0;
        }

        WLog.i(TAG, "Current TelephonyUtils.getDbm: " + dbm + " Count: " + count);
    }

    @Override
    public int cycle() {
        return MONITOR_CYCLE;
    }
}
