/*
 * Runs repeatStationAd for one StationRequest on a fixed-period Timer, with a single task held in
 * shared static state. setRepeat replaces any earlier task. stopRepeat cancels the Timer, which
 * setRepeat then rebuilds on its next call.
 */
package com.velrinix.wrieless.advertisenment.api.service.periodic;

import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.Timer;
import java.util.TimerTask;

public class TimeHelper {

    private static TimerTask repeatTask;
    private static Timer timer = new Timer();
    private static boolean cancelled = false;

    /**
     * 打开定时重复获取广告
     */
    public static void setRepeat(final StationRequest stationRequest, long interval) {
        if (repeatTask != null) {
            repeatTask.cancel();
        }
        repeatTask = new TimerTask() {
            @Override
            public void run() {
                AdEngine.getInstance().repeatStationAd(stationRequest);
            }
        };
        // A cancelled Timer refuses new schedules, so a fresh one is created after stopRepeat.
        if (cancelled) {
            timer = new Timer();
            cancelled = false;
        }
        //如果间隔小于1分钟，那还是以1分钟为准
        if (interval < 60 * 1000) {
            interval = 60 * 1000;
        }

        timer.schedule(repeatTask, interval, interval);
    }

    /**
     * 关闭定时获取广告
     */
    public static void stopRepeat() {
        if (repeatTask != null && timer != null) {
            // Acts only once a task has been set. Cancelling the Timer also discards anything else
            // scheduled on it.
            timer.cancel();
            repeatTask.cancel();
            cancelled = true;
        }
    }
}
