/*
 * Fluent holder for a page's name, URL and parameter map. Each setter stores its value in a
 * package-private field, keeping the map by reference, and returns this for chaining.
 */
package com.milavan.wireless.sdk.tracker;

import java.util.Map;

/**
 * 页面参数
 */
public class PageBuilder {

    String mPageName;
    String mPageUrl;
    Map<String, String> mParams;

    public PageBuilder setPageName(String pageName) {
        mPageName = pageName;
        return this;
    }

    public PageBuilder setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
        return this;
    }

    public PageBuilder setParams(Map<String, String> params) {
        mParams = params;
        return this;
    }
}
