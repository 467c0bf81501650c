/*
 * Static entry point for finding recorders on the local network. Each detect call builds a
 * detector, which registers itself. It then starts listening, sends one probe and schedules its
 * own stop after the timeout. The call returns the detector's id, which stopDetect can use to end
 * it early.
 */
package com.jaldedor.iot.nvr;

import com.alibaba.fastjson.JSONObject;
import com.jaldedor.iot.nvr.impl.BaseDetector;
import com.jaldedor.iot.nvr.impl.DahuaDetector;
import com.jaldedor.iot.nvr.impl.DetectListener;
import com.jaldedor.iot.nvr.impl.HikDetector;

import java.net.NetworkInterface;

public class NvrDetector {
    public static String detectHikDevice(long timeout, final DetectListener<JSONObject> listener) {
        final HikDetector worker = new HikDetector();
        worker.startDetect(listener);
        worker.stopAfter(timeout);
        return worker.getUuid();
    }

    public static String detectDahuaDevice(long timeout, final DetectListener<JSONObject> listener) {
        final DahuaDetector worker = new DahuaDetector();
        worker.startDetect(listener);
        worker.stopAfter(timeout);
        return worker.getUuid();
    }

    public static void stopDetect(String uuid) {
        BaseDetector.stopDetect(uuid);
    }

    /**
     * Held statically and shared by all callers; it stays null until set.
     */
    private static NetworkInterface preferredInterface;

    public static void setPreferredNetworkInterface(NetworkInterface nif) {
        preferredInterface = nif;
    }

    public static NetworkInterface getPreferredNetworkInterface() {
        return preferredInterface;
    }
}
