// Stand-in for the Xone middleware's message entry (wenger_core xone model): one key and its
// value from a Noah message.
package com.milavan.wenger_core.xone.model;

public class MessageData {
    private String key;
    private String value;

    public MessageData() {
    }

    public MessageData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
