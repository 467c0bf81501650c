package com.milavan.wireless.sdk.tracker.node;

import java.util.Map;

/**
 * 一个业务事件埋点节点，页面为空时由 Tracker 补全
 */
public class NodeBiz extends Node<NodeBiz> {

    public NodeBiz(String id) {
        this(null, id, null);
    }

    public NodeBiz(String page, String id, Map<String, String> params) {
        super(page, id, params);
    }
}
