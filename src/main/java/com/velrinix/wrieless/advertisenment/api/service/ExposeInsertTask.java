/*
 * Stores the tracking rows carried by a listener holder in the database, on the same serial queue
 * key as uploads and deletions. Any failure is logged and not rethrown.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import com.velrinix.wrieless.advertisenment.api.service.db.DBHelper;

public final class ExposeInsertTask implements Runnable{
    public final ListenerHolder info;

    public ExposeInsertTask(ListenerHolder info) {
        this.info = info;
    }

    @Override
    public void run() {
        try {
            DBHelper.insertAdUTArgs(info.utArgsList);
        } catch (Exception e) {
            AdLogger.error("ExposeAdsResponseHelper", "process Exception:"+e);
        }
    }
}
