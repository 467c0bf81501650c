/*
 * Reads the battery charge level through BatteryManager once an hour, and also once immediately.
 * It queues the level as a BATTERY_STATUS IoT event for component "battery-01", with the level in
 * a params map.
 */
package com.milavan.wenger_core.monitors.points;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.milavan.wenger_base.WBasic;
import com.milavan.wenger_base.log.WLog;
import com.milavan.wenger_core.collector.HandleCollector;
import com.milavan.wenger_core.monitors.model.MonitorPoint;
import com.milavan.wenger_entities.IoT.IotEvent;
import com.milavan.wenger_entities.IoT.IotReport;

import java.util.HashMap;
import java.util.Map;

/**
 * 电池电量
 */

public class BatteryMonitorPoint extends MonitorPoint {

    public static final String TAG = "BatteryMonitorPoint";

    // 定时器执行周期
    private static final int A_HOUR = 1 * 60 * 60 * 1000;

    @Override
    public void init() {
    }

    /**
     * getIntProperty exists only from API 21, hence the LOLLIPOP requirement; mContext must
     * already be set by initializer().
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onMonitor() {
        BatteryManager batteryManager = (BatteryManager) mContext.getSystemService(Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage, e.g. 87.
        int batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        WLog.i(TAG, "batteryLevel: " + batteryLevel);

        Map<String, String> params = new HashMap<>();
        // The level is sent as a string under the key batteryLevel.
        params.put("batteryLevel", String.valueOf(batteryLevel));
        HandleCollector.getInstance().addIotEvent(WBasic.getUniqueId(),
                new IotEvent(IotReport.BATTERY_STATUS, null, "battery-01", null), params);
    }

    @Override
    public int cycle() {
        return A_HOUR;
    }

    @Override
    public boolean immediate() {
        return true;
    }

}
