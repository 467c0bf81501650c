/*
 * Hands serialized ad JSON, with false, to the holder's new-style JSON listener on the UI thread.
 * It is posted only when that listener is set, because run does not check.
 */
package com.velrinix.wrieless.advertisenment.api.service;

/**
 *
 * 广告数据刷新通知
 *
 */
public final class NewJsonAdNotifyTask implements Runnable {
    public final ListenerHolder listeners;
    
    public final String json;

    public NewJsonAdNotifyTask(ListenerHolder listeners, String json) {
        this.listeners = listeners;
        this.json = json;
    }

    @Override
    public void run() {
        listeners.newJsonListener.notifyAdUpdate(json, false);
    }
}
