/*
 * Reports an exception with codes -2 and 60004 and its message to listener, or to newListener when
 * listener is null; JSON listeners are not told.
 */
package com.velrinix.wrieless.advertisenment.api.service;

public final class AdFailureTask implements Runnable {

    public final ListenerHolder query;
    public final Exception exception;

    public AdFailureTask(ListenerHolder query, Exception exception) {
        this.query = query;
        this.exception = exception;
    }

    @Override
    public void run() {
        if(query.listener != null){
            query.listener.onFail(-2, 60004, exception.getMessage());
        }else if(query.newListener != null ){
            query.newListener.onFail(-2, 60004, exception.getMessage());
        }
    }
}
