package com.dorsarix.rtc.model.psc_info_upload;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;

import org.json.JSONObject;

/**
 * The "result" part of a log upload answer.
 */
public class Result implements Jsoner {

    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }
}
