package com.milavan.joystick.channel.wifi;

import com.milavan.joystick.enums.LogCategoryEnum;
import com.milavan.joystick.log.JoystickLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of one Wi-Fi connect task (hotspot, steps, time); committed once to the joystick log.
 */
public class WifiStat {
    private static WifiStat current = new WifiStat("");

    private final String ssid;
    private final long start = System.currentTimeMillis();
    private String msg;
    private String pingResult;
    private boolean committed;

    private WifiStat(String ssid) {
        this.ssid = ssid;
    }

    public static synchronized void startNewTask(String ssid) {
        current = new WifiStat(ssid);
    }

    public static synchronized WifiStat getCurrentInstance() {
        return current;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void pingEnd(String result) {
        this.pingResult = result;
    }

    /**
     * Only the first commit of a task is logged.
     */
    public synchronized void finishAndCommit(boolean success) {
        if (committed) {
            return;
        }
        committed = true;
        Map<String, Object> detail = new HashMap<>();
        detail.put("ssid", ssid);
        detail.put("success", success);
        detail.put("msg", msg);
        detail.put("ping", pingResult);
        detail.put("cost", System.currentTimeMillis() - start);
        JoystickLogger.log(LogCategoryEnum.JOYSTICK_NETWORK, "wifi_task_result", detail);
    }
}
