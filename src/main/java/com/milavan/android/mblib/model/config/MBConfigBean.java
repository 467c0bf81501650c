/*
 * Remote configuration entry: a key, its values, and start, end, preload, creation and version
 * fields, all held as plain strings with no parsing or validation here. Every field is public and
 * also reachable through fluent setters that return this, so direct writes and setter calls change
 * the same state.
 */
package com.milavan.android.mblib.model.config;

import com.milavan.android.mblib.model.MBBaseModel;

/**
 * 远程配置实体
 *
 */

public class MBConfigBean extends MBBaseModel {
    /**
     * Public, so code can assign it directly and skip the setter; both paths store the value
     * unchanged.
     */
    public String confKey;

    public String confValues;

    /**
     * Time fields stay raw strings; no format is enforced, so comparing start, end or preload
     * times means parsing them first.
     */
    public String endTime;

    public String gmtCreate;

    public String preloadTime;

    public String startTime;

    public String version;

    public String getConfKey() {
        return confKey;
    }

    public MBConfigBean setConfKey(String confKey) {
        this.confKey = confKey;
        return this;
    }

    public String getConfValues() {
        return confValues;
    }

    public MBConfigBean setConfValues(String confValues) {
        this.confValues = confValues;
        return this;
    }

    public String getEndTime() {
        return endTime;
    }

    public MBConfigBean setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public MBConfigBean setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
        return this;
    }

    public String getPreloadTime() {
        return preloadTime;
    }

    public MBConfigBean setPreloadTime(String preloadTime) {
        this.preloadTime = preloadTime;
        return this;
    }

    public String getStartTime() {
        return startTime;
    }

    public MBConfigBean setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public MBConfigBean setVersion(String version) {
        this.version = version;
        return this;
    }
}
