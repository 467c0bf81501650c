package com.jaldedor.android.windvane.model;

import com.jaldedor.android.windvane.model.base.WvBaseModel;

/**
 * 页面发起的http请求：data、header 为JSON串
 */
public class WvNetModel extends WvBaseModel {
    private String domain;
    private String url;
    private String method;
    private String data;
    private String header;

    public String getDomain() { return domain; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getHeader() { return header; }
    public void setHeader(String header) { this.header = header; }
}
