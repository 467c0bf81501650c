/*
 * Reports an exception to a query's listeners with codes -2 and 60004 and the exception's message.
 * Listener takes precedence over newListener, so at most one of the two is told. jsonListener is
 * told on its own check.
 */
package com.velrinix.wrieless.advertisenment.api.service;

public final class AdFailureNotifyTask implements Runnable {

    public final ListenerHolder query;
    public final Exception exception;

    public AdFailureNotifyTask(ListenerHolder query, Exception exception) {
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
        if(query.jsonListener != null){
            query.jsonListener.onFail(-2, 60004, exception.getMessage());
        }
    }
}
