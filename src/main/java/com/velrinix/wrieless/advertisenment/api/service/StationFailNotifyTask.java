/*
 * Reports a station request failure on the UI thread to the holder's station listener only, and
 * skips it when that listener is null. The holder must be non-null, because run reads it without a
 * check. Codes posted here include 60004 and 60005, both with type -2.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.service.listener.GetStationAdInfoListener;

/**
 *
 * 处理失败情况
 *
 */
public final class StationFailNotifyTask implements Runnable {
    public final ListenerHolder listeners;

    public final int errorType;
    public final int errorCode;

    public final String errorMsg;

    public StationFailNotifyTask(ListenerHolder listeners, int errorType, int errorCode, String errorMsg) {
        this.listeners = listeners;
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {

        GetStationAdInfoListener stationListener = listeners.stationListener;
        if (stationListener != null) {
            stationListener.onFail(errorType, errorCode, errorMsg);
        }

    }
}
