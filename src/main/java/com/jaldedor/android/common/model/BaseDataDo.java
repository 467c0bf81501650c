/*
 * A generic result wrapper that pairs a payload of type T with an error code, an error message and
 * a success flag. Callers read isSuccess to decide between getData and the error fields; nothing
 * here links the four values. Each accessor defers to the static $ipChange hook when set;
 * otherwise it touches its field directly.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * T is erased at runtime, so this class does not check what kind of object data holds.
 */
public class BaseDataDo<T> implements Serializable {

    public static transient volatile IpChange $ipChange;

    //返回数据
    private T data;
    //错误code
    private String errorCode;
    //错误信息
    private String errorMsg;
    //是否成功
    private boolean success;

    public void setData(T data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f4f836cf", new Object[]{this, data});
            return;
        }

        this.data = data;
    }

    public T getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // This unchecked cast to T does nothing at runtime. A mismatched hook result fails
            // only where the caller uses it as T.
            return (T) ipChange.ipc$dispatch("4ca84d6b", new Object[]{this});
        }

        return data;
    }

    public void setErrorCode(String errorCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("710bac24", new Object[]{this, errorCode});
            return;
        }

        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f72feefa", new Object[]{this});
        }

        return errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e298332c", new Object[]{this, errorMsg});
            return;
        }

        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e1cc388a", new Object[]{this});
        }

        return errorMsg;
    }

    public void setSuccess(boolean success) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6d88968c", new Object[]{this, new Boolean(success)});
            return;
        }

        this.success = success;
    }

    /**
     * success is a primitive, so an object whose flag was never set reports false.
     */
    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6049a784", new Object[]{this})).booleanValue();
        }

        return success;
    }
}
