/*
 * Passes a raw update string to the query's jsonListener. Unlike the other notify tasks it has no
 * null check, so jsonListener must be set.
 */
package com.velrinix.wrieless.advertisenment.api.service;

public final class AdStringUpdateTask implements Runnable {

    public final ListenerHolder query;
    public final String updateMessage;

    public AdStringUpdateTask(ListenerHolder query, String updateMessage) {
        this.query = query;
        this.updateMessage = updateMessage;
    }

    @Override
    public void run() {
            query.jsonListener.notifyAdUpdate(updateMessage);
    }
}
