/*
 * Top-level model of the config query reply: a request id and a Result whose model is the
 * ConfigRule, filled and serialized through JSONUtils.
 */
package com.dorsarix.rtc.model.psc_sdk_config;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;

import org.json.JSONObject;

public class PscQueryConfigResponse implements Jsoner {
    /**
     * Named in snake_case with no tag, unlike PnsSdkUploadResponse, which maps a camelCase field
     * to "request_id" by annotation.
     */
    private String request_id;

    private Result result;

    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    public String getRequest_id() {
        return request_id;
    }

    public Result getResult() {
        return result;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }
}
