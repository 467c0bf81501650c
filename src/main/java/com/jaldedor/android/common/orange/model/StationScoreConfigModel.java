/*
 * Reads a visibility switch and two URLs from JSON, keeps them in fields and saves them to shared
 * preferences, so later instances can recover them through the getters.
 */
package com.jaldedor.android.common.orange.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.jaldedor.android.base.util.SharedPrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class StationScoreConfigModel {

    private boolean mStationScoreSwitch;
    private String mStationScoreUrl;
    private String exponentialUrl;

    public void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject box = new JSONObject(data);
                // Missing keys give false and empty strings, which are also saved and overwrite
                // earlier saved values.
                mStationScoreSwitch = box.optBoolean("visible", false);
                mStationScoreUrl = box.optString("jumpUrl", "");
                exponentialUrl = box.optString("exponentialUrl", "");
                SharedPrefUtil.instance().putBoolean("stationScoreSwitch", mStationScoreSwitch);
                SharedPrefUtil.instance().putString("stationScoreJumpUrl", mStationScoreUrl);
                SharedPrefUtil.instance().putString("exponentialUrl", exponentialUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public boolean isStationScoreSwitch() {
        // Unlike the URL getters, this reads the switch from preferences on every call and
        // replaces the field, so the saved value wins over the field.
        mStationScoreSwitch = SharedPrefUtil.instance().getBoolean("stationScoreSwitch", false);
        return mStationScoreSwitch;
    }

    public String getExponentialUrl() {
        // Falls back to the saved value only while the field is empty.
        if (TextUtils.isEmpty(exponentialUrl)) {
            exponentialUrl = SharedPrefUtil.instance().getString("exponentialUrl", "");
        }
        return exponentialUrl;
    }

    public String getHomeStationScoreUrl() {
        if (TextUtils.isEmpty(mStationScoreUrl)) {
            mStationScoreUrl = SharedPrefUtil.instance().getString("stationScoreJumpUrl", "");
        }
        return mStationScoreUrl;
    }

}
