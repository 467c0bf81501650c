/*
 * Holds one SlsLimitedInfo under the JSON key "limited_info" and converts itself to and from
 * org.json objects through JSONUtils, so it can be nested inside other Jsoner models.
 */
package com.dorsarix.rtc.model.psc_info_upload;

import com.dorsarix.rtc.model.psc_sdk_config.SlsLimitedInfo;
import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;
import com.nirvana.tools.jsoner.JsonerTag;

import org.json.JSONObject;

public class Module implements Jsoner {

    /**
     * Null until fromJson or setLimitedInfo assigns it.
     */
    @JsonerTag(keyName = "limited_info")
    private SlsLimitedInfo limitedInfo;

    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    public SlsLimitedInfo getLimitedInfo() {
        return limitedInfo;
    }

    public void setLimitedInfo(SlsLimitedInfo limitedInfo) {
        this.limitedInfo = limitedInfo;
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }
}
