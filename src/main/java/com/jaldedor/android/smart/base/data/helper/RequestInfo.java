/*
 * Holds a snapshot of one HTTP request for monitoring: an opaque tag, an API name, the method,
 * URL, headers and an optional body. Callers fill the public fields of Builder, either directly or
 * through its chaining setters, and build then copies them into the private fields.
 */
package com.jaldedor.android.smart.base.data.helper;

import android.support.annotation.Nullable;

import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class RequestInfo {

    private Object tag;
    private String apiName;
    private String method;
    private HttpUrl url;
    private Headers headers;
    @Nullable private RequestBody body;

    /**
     * Fields are copied by reference, so later Builder changes do not affect a built instance,
     * while the headers and body objects themselves are shared.
     */
    private RequestInfo(Builder builder) {
        tag = builder.tag;
        apiName = builder.apiName;
        method = builder.method;
        url = builder.url;
        headers = builder.headers;
        body = builder.body;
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

    public Headers getHeaders() {
        return headers;
    }

    @Nullable
    public String getHeader(String key) {
        // Requires headers to have been set; Headers.get returns the last value for a repeated
        // name and null when the name is absent.
        return headers.get(key);
    }

    public List<String> getHeaderValues(String key) {
        // Returns every value for the name in order, or an empty list when it is absent.
        return headers.values(key);
    }

    @Nullable
    public RequestBody  getBody() {
        return body;
    }

    public static final class Builder{
        public Object tag;
        public String apiName;
        public String method;
        public HttpUrl url;
        public Headers headers;
        @Nullable public RequestBody body;

        public Builder() {
        }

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

        public Builder setUrl(HttpUrl url) {
            this.url = url;
            return this;
        }

        public Builder setHeaders(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Builder setBody(@Nullable RequestBody body) {
            this.body = body;
            return this;
        }

        public RequestInfo build() {
            return new RequestInfo(this);
        }
    }

}
