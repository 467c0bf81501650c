package com.milavan.bgx.mtop;

/**
 * Result of a CNMtopNetwork request, called on the main thread.
 */
public interface ICNNetWorkResultListener<T> {
    void onSuccess(T result);

    void onFail(String errorCode, String errorMsg, String errorData);
}
