/*
 * Signals on the UI thread that an ad request produced no ads. It calls notifyAdUpdate with null
 * on each of the four non-station listener kinds that is set, and the new-style ones also receive
 * false. SingleAdResponseTask posts it when the server result is empty and no DB update was asked
 * for.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoJsonListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

/**
 *
 * 广告数据刷新通知
 *
 */
public class AdUpdateNotifyTask implements Runnable {

    /**
     * Held only to reach the task's holder of listeners.
     */
    public final SingleAdResponseTask task;

    public AdUpdateNotifyTask(SingleAdResponseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        GetAdInfoListener listener = task.listeners.listener;
        if (listener != null) {
            listener.notifyAdUpdate(null);
        }
        GetAdInfoJsonListener jsonListener = task.listeners.jsonListener;
        if (jsonListener != null) {
            jsonListener.notifyAdUpdate(null);
        }
        NewGetAdInfoListener newListener = task.listeners.newListener;
        if (newListener != null) {
            newListener.notifyAdUpdate(null, false);
        }
        NewGetAdInfoJsonListener newJsonListener = task.listeners.newJsonListener;
        if (newJsonListener != null) {
            newJsonListener.notifyAdUpdate(null, false);
        }
    }
}
