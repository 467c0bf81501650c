/*
 * Names which logs an upload should cover, by date, level and a uniqueIds string, all held as
 * plain strings with no format check, and is nested in SlsLimitedInfo under "upload_log".
 */
package com.dorsarix.rtc.model.psc_sdk_config;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;

import org.json.JSONObject;

public class UploadLog implements Jsoner {

    /**
     * 需要上传的日期
     */
    private String date;

    /**
     * 需要上传的日志级别
     */
    private String level;

    /**
     * A single String rather than a list, so splitting several ids apart is left to whoever reads
     * it.
     */
    private String uniqueIds;

    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    public String getDate() {
        return date;
    }

    public String getLevel() {
        return level;
    }

    public String getUniqueIds() {
        return uniqueIds;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUniqueIds(String uniqueIds) {
        this.uniqueIds = uniqueIds;
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }

    @Override
    public String toString() {
        // Quotes each value, so a null field prints as 'null'.
        return "UploadLog{" +
                "date='" + date + '\'' +
                ", level='" + level + '\'' +
                ", uniqueIds='" + uniqueIds + '\'' +
                '}';
    }
}
