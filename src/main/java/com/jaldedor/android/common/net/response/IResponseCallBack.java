/*
 * A two-way result callback that receives either a payload of type T or an error code and message.
 */
package com.jaldedor.android.common.net.response;

public interface IResponseCallBack<T> {
    void onSuccess(T data);

    void onFailure(String errorCode, String errorMsg);
}
