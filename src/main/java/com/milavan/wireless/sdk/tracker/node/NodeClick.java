package com.milavan.wireless.sdk.tracker.node;

import java.util.Map;

/**
 * 一次点击埋点节点，页面为空时由 Tracker 补全
 */
public class NodeClick extends Node<NodeClick> {

    public NodeClick(String id) {
        this(null, id, null);
    }

    public NodeClick(String page, String id, Map<String, String> params) {
        super(page, id, params);
    }
}
