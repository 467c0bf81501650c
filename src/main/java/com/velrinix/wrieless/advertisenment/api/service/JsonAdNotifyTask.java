/*
 * Hands serialized ad JSON to the holder's JSON listener on the UI thread. dispatchAdList posts it
 * only when that listener is set, because run does not check.
 */
package com.velrinix.wrieless.advertisenment.api.service;

/**
 *
 * 广告数据刷新通知
 *
 */
public final class JsonAdNotifyTask implements Runnable {
    public final ListenerHolder listeners;
    
    public final String json;

    public JsonAdNotifyTask(ListenerHolder listeners, String json) {
        this.listeners = listeners;
        this.json = json;
    }

    @Override
    public void run() {
        listeners.jsonListener.notifyAdUpdate(json);
    }
}
