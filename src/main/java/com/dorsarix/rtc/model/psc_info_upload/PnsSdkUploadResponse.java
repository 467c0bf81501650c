/*
 * Models the object that UploadRB reads from its top-level key: a request id plus a Result from
 * this package, both filled and written back by JSONUtils using the field annotations.
 */
package com.dorsarix.rtc.model.psc_info_upload;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;
import com.nirvana.tools.jsoner.JsonerTag;

import org.json.JSONObject;

public class PnsSdkUploadResponse implements Jsoner {

    /**
     * Read from the snake_case key "request_id"; result carries no tag.
     */
    @JsonerTag(keyName = "request_id")
    private String requestId;

    private Result result;

    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    public String getRequestId() {
        return requestId;
    }

    public Result getResult() {
        return result;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }

}
