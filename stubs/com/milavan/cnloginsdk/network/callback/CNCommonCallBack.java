/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.network.callback;

public interface CNCommonCallBack<T> {
    void onSuccess(T data);

    void onFailure(int code, String msg);
}
