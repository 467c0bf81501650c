/*
 * Parses a raw response string into nested models: the static fromJson(String) builds a
 * JSONObject, and the instance fromJson hands it to JSONUtils, which fills pnsSdkUploadResponse
 * from its one annotated key.
 */
package com.dorsarix.rtc.model.psc_info_upload;

import android.text.TextUtils;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;
import com.nirvana.tools.jsoner.JsonerTag;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadRB implements Jsoner {

    @JsonerTag(keyName = "alibaba_aliqin_sdk_log_upload_response")
    private PnsSdkUploadResponse pnsSdkUploadResponse;

    /**
     * Never returns null: for null or empty input, or text that is not a JSON object, the result
     * is a new UploadRB whose pnsSdkUploadResponse stays null, so callers must check it.
     */
    public static UploadRB fromJson(String jsonStr) {
        UploadRB uploadRB = new UploadRB();
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                uploadRB.fromJson(new JSONObject(jsonStr));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return uploadRB;
    }

    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    public PnsSdkUploadResponse getPnsSdkUploadResponse() {
        return pnsSdkUploadResponse;
    }

    public void setPnsSdkUploadResponse(PnsSdkUploadResponse pnsSdkUploadResponse) {
        this.pnsSdkUploadResponse = pnsSdkUploadResponse;
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }
}
