/*
 * Holds a server reply with a single payload of type T in data, beside the success, errorCode and
 * errorMsg keys that Gson maps through SerializedName. Unlike BaseListResponse, data is one
 * object, not a list, and the getters return the fields as they are.
 */
package com.jaldedor.android.smart.base.data.response;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * base http response object
 */
public class BaseResponse<T> implements Serializable {
    /**
     * Same value as BaseListResponse's; the class name is part of the serialized identity, so they
     * do not collide.
     */
    private static final long serialVersionUID = 7838808749044111898L;
    /**
     * When it holds an IpChange, each getter and toString forward to ipc$dispatch and return that
     * result instead of the field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Null when the reply has no data key.
     */
    public T data;
    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;
    /**
     * A reply without a success key leaves this false, so false alone does not tell a failure from
     * a missing flag.
     */
    @SerializedName("success")
    public boolean success;

    public T getData() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("4ca84d6b", new Object[]{this});
        }
        return this.data;
    }

    public String getErrorCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("f72feefa", new Object[]{this});
        }
        return this.errorCode;
    }

    public String getErrorMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e1cc388a", new Object[]{this});
        }
        return this.errorMsg;
    }

    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("6049a784", new Object[]{this})).booleanValue();
        }
        return this.success;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("8126d80d", new Object[]{this});
        }
        StringBuilder sb = new StringBuilder();
        // Example: success true, errorCode "0", no message and data 5 print
        // BaseResponse{success=true, errorCode='0', errorMsg='null', data=5}.
        sb.append("BaseResponse{success=").append(this.success).append(", errorCode='").append(this.errorCode).append('\'').append(", errorMsg='").append(this.errorMsg).append('\'').append(", data=").append(this.data).append('}');
        return sb.toString();
    }
}
