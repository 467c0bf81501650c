/*
 * Runs once a serve-record upload succeeds. It removes the uploaded rows from the database and
 * then reopens exposeIdle for the next retry.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;

public class ServeRecordDeleteTask implements Runnable {
    public final ServeRecordUploadListener listener;

    public ServeRecordDeleteTask(ServeRecordUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DBHelper.deleteAdUTData(this.listener.argsList);
        ExposeAdsHelper.exposeIdle = true;
    }
}
