// Stand-in for the Umbra bridge SDK's listener: the callbacks an asynchronous call delivers.
package com.milavan.umbra.common.bridge.listener;

import com.milavan.umbra.common.bridge.pool.AsynEventException;

public interface IUmbraListener<T, R> {
    String getUmbraKey();

    void beforeHandlerMessage(T source, int what);

    void onHandlerResult(T source, int what, R result);

    void onLoading(T source, int what);

    void onError(T source, int what, String message, AsynEventException e);
}
