/*
 * Stores a phone number, a numeric code for its source and a flag saying whether verification data
 * still has to be uploaded, and serializes them as a three-key JSON object.
 */
package com.jaldedor.android.common.db.entity.ext;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.jaldedor.android.common.tlog.XNLog;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class InBoundNeedVerifyExt implements AbstractExt {
    private static final String TAG = InBoundNeedVerifyExt.class.getSimpleName();

    private String phone;

    /**
     * Starts at -1, but parseJson sets it to 0 when the key is absent, because optInt falls back
     * to 0.
     */
    private int phoneSource = -1;

    /**
     * 标记是否需要进行上传核验数据到服务器
     */
    private boolean needUpload = false;

    private String firstTakeOutPickUpCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPhoneSource() {
        return phoneSource;
    }

    public void setPhoneSource(int phoneSource) {
        this.phoneSource = phoneSource;
    }

    public boolean getNeedUpload() {
        return needUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    @Override
    public void parseJson(String json) {
        // Empty input changes nothing; malformed JSON is only logged, and the fields keep their
        // previous values.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                phone = jsonObject.optString("phone");
                phoneSource = jsonObject.optInt("phoneSource");
                needUpload = jsonObject.optBoolean("needUpload");
            } catch (JSONException e) {
                XNLog.e(TAG, "parseJson error" + e.getMessage());
            }
        }
    }

    @Override
    public String toJsonString() {
        // phone is quoted, so a null phone becomes the text "null", while phoneSource and
        // needUpload are written bare, for example
        // {"phone":"p","phoneSource":2,"needUpload":true}.
        String jsonValue = "{";
        jsonValue += "\"phone\":\"" + phone + "\",";
        jsonValue += "\"phoneSource\":" + phoneSource + ",";
        jsonValue += "\"needUpload\":" + needUpload;
        jsonValue += "}";
        return jsonValue;
    }
}
