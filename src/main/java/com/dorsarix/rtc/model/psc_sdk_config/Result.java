/*
 * Carries a code string, a message and the ConfigRule held in model; callers reach the limits by
 * following getModel, getLimit and then getSls or getGetConfig, and each step may return null.
 */
package com.dorsarix.rtc.model.psc_sdk_config;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;

import org.json.JSONObject;

public class Result implements Jsoner {

    /**
     * Kept as a String, so any check against a code must be done as a text comparison.
     */
    private String code;

    private ConfigRule model;

    private String msg;

    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    public String getCode() {
        return code;
    }

    public ConfigRule getModel() {
        return model;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setModel(ConfigRule model) {
        this.model = model;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }
}
