/*
 * Delivers an already converted ad list to exactly one typed listener on the UI thread.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;

import java.util.List;

/**
 *
 * 广告数据刷新通知
 *
 */
public final class AdListNotifyTask implements Runnable {
    public final ListenerHolder listeners;
    
    public final List adList;

    public AdListNotifyTask(ListenerHolder listeners, List adList) {
        this.listeners = listeners;
        this.adList = adList;
    }

    @Override
    public void run() {
        // The legacy listener takes precedence, and newListener is consulted only when it is null;
        // newListener also receives false. JSON listeners are served by separate tasks.
        GetAdInfoListener listener = listeners.listener;
        if (listener != null) {
            listener.notifyAdUpdate(adList);
        } else {
            NewGetAdInfoListener newListener = listeners.newListener;
            if (newListener != null) {
                newListener.notifyAdUpdate(adList, false);
            }
        }
    }
}
