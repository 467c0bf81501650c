/*
 * Keeps at most one repeating station refresh on a shared Timer. Scheduling replaces the previous
 * task. After a cancel it also creates a new Timer, because a cancelled java.util.Timer accepts no
 * more tasks.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 驿站广告定时刷新调度
 *
 */
public class StationAdScheduler {
    public static TimerTask refreshTask;
    public static Timer timer = new Timer();
    public static boolean cancelled = false;

    public static void scheduleStationAd(StationRequest request, long minInterval) {
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new StationAdRefreshTask(request);
        if (cancelled) {
            timer = new Timer();
            cancelled = false;
        }
        // Intervals are at least one minute, so 30000 becomes 60000. The first run waits one full
        // interval.
        if (minInterval < 60000) {
            minInterval = 60000;
        }
        timer.schedule(refreshTask, minInterval, minInterval);
    }

    public static void cancelStationAd() {
        if (refreshTask != null && timer != null) {
            timer.cancel();
            refreshTask.cancel();
            cancelled = true;
        }
    }
}
