package com.milavan.wireless.sdk.tracker.node;

import java.util.Map;

/**
 * 一个自定义事件埋点节点，页面为空时由 Tracker 补全
 */
public class NodeEvent extends Node<NodeEvent> {

    public NodeEvent(String id) {
        this(null, id, null);
    }

    public NodeEvent(String page, String id, Map<String, String> params) {
        super(page, id, params);
    }
}
