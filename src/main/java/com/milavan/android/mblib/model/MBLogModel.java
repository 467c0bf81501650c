/*
 * Package-private log record holding an id, a message and a string-to-string map of extra data;
 * each setter returns this so calls can be chained, and nothing is checked or copied.
 */
package com.milavan.android.mblib.model;

import java.util.Map;

/**
 * 用于日志类
 *
 */

class MBLogModel extends MBBaseModel {
    private long   id;
    private String message;
    private Map<String, String> extraData;

    public long getId() {
        return id;
    }

    public MBLogModel setId(long id) {
        this.id = id;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public MBLogModel setMessage(String message) {
        this.message = message;
        return this;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }

    /**
     * The map is kept by reference, so later changes to it by the caller show up here.
     */
    public MBLogModel setExtraData(Map<String, String> extraData) {
        this.extraData = extraData;
        return this;
    }
}
