/*
 * Sends the ad list to the query's listener, or to newListener with false when listener is null. A
 * holder with neither gets nothing.
 */
package com.velrinix.wrieless.advertisenment.api.service;

import java.util.List;

public final class AdUpdateNotifyTask2 implements Runnable {

    public final ListenerHolder query;
    public final List ads;

    public AdUpdateNotifyTask2(ListenerHolder query, List ads) {
        this.query = query;
        this.ads = ads;
    }

    @Override
    public void run() {
        if(query.listener != null){
            query.listener.notifyAdUpdate(ads);
        }else if(query.newListener != null){
            query.newListener.notifyAdUpdate(ads, false);
        }
    }
}
