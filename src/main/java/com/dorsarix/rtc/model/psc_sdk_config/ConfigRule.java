/*
 * Describes the config rule carried as the model of a query Result: a demotion flag and a Limit
 * whose nested sls and get_config entries give the actual quotas, all mapped through JSONUtils.
 */
package com.dorsarix.rtc.model.psc_sdk_config;

import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.Jsoner;
import com.nirvana.tools.jsoner.JsonerTag;

import org.json.JSONObject;

public class ConfigRule implements Jsoner {

    /**
     * Starts as false on a new instance; the getter is isSlsDemoted and the setter is
     * setSlsDemoted, without the field's is prefix.
     */
    @JsonerTag(keyName = "is_sls_demoted")
    private boolean isSlsDemoted;

    private Limit limit;

    @Override
    public void fromJson(JSONObject json) {
        JSONUtils.fromJson(json, this, null);
    }

    public Limit getLimit() {
        return limit;
    }

    public boolean isSlsDemoted() {
        return isSlsDemoted;
    }

    public void setLimit(Limit limit) {
        this.limit = limit;
    }

    public void setSlsDemoted(boolean slsDemoted) {
        isSlsDemoted = slsDemoted;
    }

    @Override
    public JSONObject toJson() {
        return JSONUtils.toJson(this, null);
    }

    @Override
    public String toString() {
        return "ConfigRule{" +
                "isSlsDemoted=" + isSlsDemoted +
                ", limit=" + limit +
                '}';
    }
}
