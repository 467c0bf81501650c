/*
 * Takes a PDA brand and device name from JSON, keeps them in fields and saves them to shared
 * preferences. Each getter falls back to the saved value while its field is empty, so the values
 * carry over to a new instance.
 */
package com.jaldedor.android.common.orange.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.jaldedor.android.base.util.SharedPrefUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class StationPdaConfigModel {
    private String mStationPdaBrand;
    private String mStationPdaDevice;

    public void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject box = new JSONObject(data);
                // Absent keys give empty strings, and these are saved too, replacing earlier saved
                // values.
                mStationPdaBrand = box.optString("pdaBrand", "");
                mStationPdaDevice = box.optString("pdaDevice", "");
                SharedPrefUtil.instance().putString("stationPdaBrand", mStationPdaBrand);
                SharedPrefUtil.instance().putString("stationPdaDevice", mStationPdaDevice);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    public String getStationPdaBrand() {
        // An empty field is re-read from preferences on every call until a non-empty value is
        // found.
        if (TextUtils.isEmpty(mStationPdaBrand)) {
            mStationPdaBrand = SharedPrefUtil.instance().getString("stationPdaBrand", "");
        }
        return mStationPdaBrand;
    }

    public String getStationPdaDevice() {
        if (TextUtils.isEmpty(mStationPdaDevice)) {
            mStationPdaDevice = SharedPrefUtil.instance().getString("stationPdaDevice", "");
        }
        return mStationPdaDevice;
    }

}
