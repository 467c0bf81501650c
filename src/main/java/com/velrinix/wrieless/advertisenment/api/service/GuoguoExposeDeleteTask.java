/*
 * Runs after a Guoguo expose upload succeeds. It deletes the rows that were sent, then sets
 * exposeIdle so that the next retry can be scheduled.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;

public class GuoguoExposeDeleteTask implements Runnable {

    public final GuoguoExposeUploadListener listener;

    public GuoguoExposeDeleteTask(GuoguoExposeUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DBHelper.deleteAdUTData(this.listener.argsList);
        ExposeAdsHelper.exposeIdle = true;
    }
}
