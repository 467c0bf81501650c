package com.milavan.wireless.sdk.tracker.node;

import com.milavan.wireless.sdk.tracker.PageBuilder;

import java.util.Map;

/**
 * 页面埋点节点：持有页面对象（Activity 或 Fragment），页面名由 Tracker 从页面对象解析
 */
public class NodePage extends Node<NodePage> {

    /**
     * 页面通过 PageBuilder 提供名称、地址和参数
     */
    public interface IPageBuilder {
        PageBuilder getPageBuilder();
    }

    /**
     * 页面自己提供埋点页面名
     */
    public interface IPageName {
        String getTrackerPageName();
    }

    /**
     * 与 IPageName 一起使用，提供页面参数
     */
    public interface IPageParams {
        Map<String, String> getTrackerPageParams();
    }

    private final Object pageObj;

    public NodePage(Object pageObj) {
        super(null, null, null);
        this.pageObj = pageObj;
    }

    public Object getPageObj() {
        return pageObj;
    }
}
