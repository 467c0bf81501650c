/*
 * Holds a limit state, a count, an hour window and a message, mirroring the first four fields of
 * SlsLimitedInfo with the same JSON keys, and is reached through Limit under the key "get_config".
 */
package com.dorsarix.rtc.model.psc_sdk_config;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;
import com.nirvana.tools.jsoner.JsonerTag;

import org.json.JSONObject;

/**
 * 限制查询
 */
public class GetConfig implements Jsoner {
    /**
     * The accessors are isLimited and setLimited; a new instance starts at false.
     */
    @JsonerTag(keyName = "is_limited")
    private boolean isLimited;

    /**
     * A new instance holds 0 here and in limitTimeHour until parsed or set, so a 0 cannot be told
     * apart from an unset value.
     */
    @JsonerTag(keyName = "limit_count")
    private int limitCount;

    @JsonerTag(keyName = "limit_time_hour")
    private int limitTimeHour;

    private String msg;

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

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }

    @Override
    public String toString() {
        // Quotes msg, so an unset message prints as text, e.g. GetConfig{isLimited=true,
        // limitCount=5, limitTimeHour=24, msg='null'}.
        return "GetConfig{" +
                "isLimited=" + isLimited +
                ", limitCount=" + limitCount +
                ", limitTimeHour=" + limitTimeHour +
                ", msg='" + msg + '\'' +
                '}';
    }
}
