package com.milavan.bgx.mtop;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;

/**
 * One asynchronous CNMtopNetwork request: api, version, data parameters, headers and method.
 */
public class CNMtopRequest {
    private String api;
    private String version = "1.0";
    private boolean needEcode;
    private boolean wua;
    private MethodEnum method = MethodEnum.POST;
    private Map<String, String> data = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();

    public CNMtopRequest() {
    }

    public CNMtopRequest(String api, String version) {
        this.api = api;
        this.version = version;
    }

    public String getApi() {
        return api;
    }

    public CNMtopRequest setApi(String api) {
        this.api = api;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public CNMtopRequest setVersion(String version) {
        this.version = version;
        return this;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public CNMtopRequest setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
        return this;
    }

    public boolean isWua() {
        return wua;
    }

    public CNMtopRequest setWua(boolean wua) {
        this.wua = wua;
        return this;
    }

    public MethodEnum getMethod() {
        return method;
    }

    public CNMtopRequest setMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public Map<String, String> getData() {
        return data;
    }

    public CNMtopRequest setData(Map<String, String> data) {
        this.data = data;
        return this;
    }

    public CNMtopRequest addData(String key, String value) {
        data.put(key, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public CNMtopRequest setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public String toString() {
        return "CNMtopRequest{api=" + api + ", version=" + version + ", method=" + method + ", needEcode=" + needEcode
                + ", data=" + data + "}";
    }
}
