/*
 * Carries one failure (type, code and message) to the UI thread and reports it to every
 * non-station listener the holder has set. run calls onFail on the legacy, new, JSON and new JSON
 * listeners in that order and skips null slots. The holder itself must be non-null, because run
 * reads from it without a check.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

/**
 *
 * 处理失败情况
 *
 */
public final class AdFailNotifyTask implements Runnable {
    public final ListenerHolder listeners;

    /**
     * Callers in this package pass -1 for request-level failures such as 60002 and 60003, and -2
     * for parse or conversion failures such as 60001 and 60004.
     */
    public final int errorType;
    public final int errorCode;

    public final String errorMsg;

    public AdFailNotifyTask(ListenerHolder listeners, int errorType, int errorCode, String errorMsg) {
        this.listeners = listeners;
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        GetAdInfoListener listener = listeners.listener;
        if (listener != null) {
            listener.onFail(errorType, errorCode, errorMsg);
        }
        NewGetAdInfoListener newListener = listeners.newListener;
        if (newListener != null) {
            newListener.onFail(errorType, errorCode, errorMsg);
        }
        GetAdInfoJsonListener jsonListener = listeners.jsonListener;
        if (jsonListener != null) {
            jsonListener.onFail(errorType, errorCode, errorMsg);
        }
        NewGetAdInfoJsonListener newJsonListener = listeners.newJsonListener;
        if (newJsonListener != null) {
            newJsonListener.onFail(errorType, errorCode, errorMsg);
        }
    }
}
