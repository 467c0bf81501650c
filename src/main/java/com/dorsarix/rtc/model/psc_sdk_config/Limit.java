/*
 * Groups the two quota blocks of one ConfigRule: sls, read from key "sls" as a SlsLimitedInfo, and
 * getConfig, read from "get_config" as a GetConfig; either stays null when unset.
 */
package com.dorsarix.rtc.model.psc_sdk_config;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;
import com.nirvana.tools.jsoner.JsonerTag;

import org.json.JSONObject;

public class Limit implements Jsoner {

    @JsonerTag(keyName = "sls")
    private SlsLimitedInfo sls;

    @JsonerTag(keyName = "get_config")
    private GetConfig getConfig;

    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    public GetConfig getGetConfig() {
        return getConfig;
    }

    public SlsLimitedInfo getSls() {
        return sls;
    }

    public void setGetConfig(GetConfig getConfig) {
        this.getConfig = getConfig;
    }

    public void setSls(SlsLimitedInfo sls) {
        this.sls = sls;
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }

    @Override
    public String toString() {
        // Delegates to the nested toString methods, so a null block prints as null and a set sls
        // block prints with the label Sls{...}.
        return "Limit{" +
                "sls=" + sls +
                ", getConfig=" + getConfig +
                '}';
    }
}
