/*
 * Gson-mapped envelope for a list result: a success flag, an error code and message, and a list of
 * items of type T. The getters return the fields unchanged, and toString prints all four.
 */
package com.jaldedor.android.common.data.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaseListResponse<T> implements Serializable {
    private static final long serialVersionUID = 7838808749044111898L;

    @SerializedName("success")
    public boolean success;

    @SerializedName("errorCode")
    public String errorCode;

    @SerializedName("errorMsg")
    public String errorMsg;

    public List<T> data;

    public List<T> getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "BaseListResponse{" +
                "success=" + success +
                ", errorCode='" + errorCode + '\'' +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
