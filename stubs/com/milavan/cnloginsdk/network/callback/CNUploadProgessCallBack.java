/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.network.callback;

public interface CNUploadProgessCallBack {
    void onSuccess(String response);

    void onProgress(long bytesWrite, long contentLength);

    void onFailure(int code, String msg);
}
