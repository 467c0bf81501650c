package com.milavan.wireless.sdk.tracker.node;

import java.util.Map;

/**
 * 一条调试记录埋点节点，页面为空时由 Tracker 补全
 */
public class NodeDebug extends Node<NodeDebug> {

    public NodeDebug(String id) {
        this(null, id, null);
    }

    public NodeDebug(String page, String id, Map<String, String> params) {
        super(page, id, params);
    }
}
