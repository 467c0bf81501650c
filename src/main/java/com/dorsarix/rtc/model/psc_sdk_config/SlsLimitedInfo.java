/*
 * Describes the sls quota: whether uploads are limited, how many are allowed within how many
 * hours, a message, and an optional UploadLog naming which logs to send. It appears both inside
 * Limit under "sls" and inside Module under "limited_info", with JSONUtils doing all the mapping.
 */
package com.dorsarix.rtc.model.psc_sdk_config;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;
import com.nirvana.tools.jsoner.JsonerTag;

import org.json.JSONObject;

/**
 * sls 当前值的限制查询
 */
public class SlsLimitedInfo implements Jsoner {
    /**
     * 是否限制，true则被限制了
     */
    @JsonerTag(keyName = "is_limited")
    private boolean isLimited;

    /**
     * 上传限制个数
     */
    @JsonerTag(keyName = "limit_count")
    private int limitCount;

    /**
     * 限制的时间
     */
    @JsonerTag(keyName = "limit_time_hour")
    private int limitTimeHour;

    /**
     * Has no tag, unlike the numeric and boolean fields, and stays null on a new instance.
     */
    private String msg;

    /**
     * Null until an "upload_log" object is parsed or set; check it before reading date, level or
     * uniqueIds.
     */
    @JsonerTag(keyName = "upload_log")
    private UploadLog uploadLog;

    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    public int getLimitCount() {
        return limitCount;
    }

    public int getLimitTimeHour() {
        return limitTimeHour;
    }

    public String getMsg() {
        return msg;
    }

    public UploadLog getUploadLog() {
        return uploadLog;
    }

    public boolean isLimited() {
        return isLimited;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setLimitTimeHour(int limitTimeHour) {
        this.limitTimeHour = limitTimeHour;
    }

    public void setLimited(boolean limited) {
        isLimited = limited;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUploadLog(UploadLog uploadLog) {
        this.uploadLog = uploadLog;
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }

    @Override
    public String toString() {
        // Labelled Sls rather than with the class name; with all fields unset it prints
        // Sls{isLimited=false, limitCount=0, limitTimeHour=0, msg='null', uploadLog=null}.
        return "Sls{" +
                "isLimited=" + isLimited +
                ", limitCount=" + limitCount +
                ", limitTimeHour=" + limitTimeHour +
                ", msg='" + msg + '\'' +
                ", uploadLog=" + uploadLog +
                '}';
    }
}
