/*
 * Snapshot of one HTTP request's URL, API name, method, headers, body, protocol type, tag and
 * newRt, made by the nested Builder. The private constructor copies the builder's fields once, and
 * RequestInfo has no setters, so its values are fixed after build(). HttpRequestMonitor reads
 * these getters to build its log record. Only body is marked nullable, but any field left unset on
 * the builder stays null, or 0 for newRt.
 */
package com.jaldedor.android.common.data.helper;

import android.support.annotation.Nullable;

import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class RequestInfo {
    private Object tag;
    private HttpUrl url;
    private String apiName;
    private String method;
    private String protocolType;
    /**
     * Passed through unchanged, and logged by HttpRequestMonitor as "newRt".
     */
    private long newRt;
    private Headers headers;
    @Nullable
    private RequestBody body;

    private RequestInfo(Builder builder) {
        this.tag = builder.tag;
        this.apiName = builder.apiName;
        this.method = builder.method;
        this.url = builder.url;
        this.headers = builder.headers;
        this.body = builder.body;
        this.protocolType = builder.protocolType;
        this.newRt = builder.newRt;
    }

    public Object getTag() {
        return tag;
    }

    public HttpUrl getUrl() {
        return url;
    }

    public String getApiName() {
        return apiName;
    }

    public String getMethod() {
        return method;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public long getNewRt() {
        return newRt;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * Returns null when the header is absent. headers must have been set, or this call throws.
     */
    @Nullable
    public String getHeader(String name) {
        return headers.get(name);
    }

    /**
     * Returns every value for the name, in order. The list is empty when the header is absent, and
     * headers must be non-null.
     */
    public List<String> getHeaderValues(String name) {
        return headers.values(name);
    }

    @Nullable
    public RequestBody getBody() {
        return body;
    }

    /**
     * Mutable, chainable holder; each setter returns the same builder.
     */
    public static final class Builder {
        public Object tag;
        public HttpUrl url;
        public String apiName;
        public String method;
        public String protocolType;
        public long newRt;
        public Headers headers;
        public RequestBody body;

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder setApiName(String apiName) {
            this.apiName = apiName;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setProtocolType(String protocolType) {
            this.protocolType = protocolType;
            return this;
        }

        public Builder setNewRt(long newRt) {
            this.newRt = newRt;
            return this;
        }

        public Builder setUrl(HttpUrl url) {
            this.url = url;
            return this;
        }

        public Builder setHeaders(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder setBody(RequestBody body) {
            this.body = body;
            return this;
        }

        /**
         * Each call makes a new RequestInfo from the builder's current fields, so later setter
         * calls do not change instances that were already built.
         */
        public RequestInfo build() {
            return new RequestInfo(this);
        }
    }
}
