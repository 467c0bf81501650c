/*
 * Timer task that re-sends the same station request through the engine each time it fires. It runs
 * on the Timer's own thread, not on the UI thread.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.request.model.StationRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

import java.util.TimerTask;

/**
 * 广告定时刷新任务
 *
 */
public final class StationAdRefreshTask extends TimerTask {
    public final StationRequest request;

    public StationAdRefreshTask(StationRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        AdEngine.getInstance().repeatStationAd(request);
    }
}
