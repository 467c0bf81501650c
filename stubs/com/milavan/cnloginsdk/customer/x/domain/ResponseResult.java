/* Stand-in for the CN login SDK (outside code): sign-in cannot be had, so the session is made on this device. */
package com.milavan.cnloginsdk.customer.x.domain;

public class ResponseResult<T> {
    private final boolean success;
    private final T data;
    private final String errorCode;
    private final String errorMsg;

    private ResponseResult(boolean success, T data, String errorCode, String errorMsg) {
        this.success = success;
        this.data = data;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static <T> ResponseResult<T> success(T data) {
        return new ResponseResult<>(true, data, null, null);
    }

    public static <T> ResponseResult<T> failure(String errorCode, String errorMsg) {
        return new ResponseResult<>(false, null, errorCode, errorMsg);
    }

    public boolean isSuccess() { return success; }
    public T getData() { return data; }

    @Override
    public String toString() {
        return "ResponseResult{success=" + success + ", data=" + data + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
