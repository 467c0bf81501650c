package com.jaldedor.android.windvane.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.jaldedor.android.windvane.model.base.WvBaseModel;

import java.util.Map;

/**
 * 页面发起的mtop请求参数
 */
public class MtopServerParams extends WvBaseModel {
    public String api;
    public String v;
    public boolean ecode;
    public boolean post;
    public String type;
    public String sessionOption;
    @JSONField(name = "data")
    public String dataString;
    private Map<String, String> headers;
    private Map<String, String> extHeaders;

    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    public Map<String, String> getExtHeaders() { return extHeaders; }
    public void setExtHeaders(Map<String, String> extHeaders) { this.extHeaders = extHeaders; }
}
