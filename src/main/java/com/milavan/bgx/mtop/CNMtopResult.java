/*
 * Holds one converted network outcome: the raw body, a parsed JSON object, a success flag, and an
 * error code, message and domain. NetworkFetcherTask fills it and the parsers read it.
 */
package com.milavan.bgx.mtop;

import org.json.JSONObject;

public class CNMtopResult {
    /**
     * Values the fetcher writes to errorDomain.
     */
    public final static String NETWORK_ERROR = "network";
    public final static String BIZ_ERROR = "biz";

    private byte[] data;// 返回结果
    private boolean success = false;//是否成功
    /**
     * Starts as an empty object rather than null.
     */
    private JSONObject dataJsonObject = new JSONObject();
    private String errorCode = "";   //错误码
    private String errorMsg = "";    //错误信息
    private String errorDomain = "";    //错误类型


    public void setDataJsonObject(JSONObject dataJsonObject) {
        // Accepts the object only once response data is set, so setResponseData must come first;
        // otherwise the empty default stays.
        if (data != null) {
            this.dataJsonObject = dataJsonObject;
        }
    }

    public JSONObject getDataJsonObject() {
        return dataJsonObject;
    }

    public void setResponseData(byte[] data) {
        // A null argument keeps the previous value instead of clearing it.
        if (data != null) {
            this.data = data;
        }
    }

    public byte[] getResponseData() {
        return data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorDomain(String errorDomain) {
        this.errorDomain = errorDomain;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorDomain() {
        return errorDomain;
    }
}
