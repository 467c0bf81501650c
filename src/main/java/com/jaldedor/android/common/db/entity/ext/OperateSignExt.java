/*
 * Holds the name of the WeChat uploader and a sign-off description, and round-trips them through a
 * two-key JSON object.
 */
package com.jaldedor.android.common.db.entity.ext;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OperateSignExt implements AbstractExt {

    /**
     * 微信上传人员姓名
     */
    private String weChatUser;

    /**
     * 签收描述
     */
    private String signDesc;

    public String getWeChatUser() {
        return weChatUser;
    }

    public void setWeChatUser(String weChatUser) {
        this.weChatUser = weChatUser;
    }

    public String getSignDesc() {
        return signDesc;
    }

    public void setSignDesc(String signDesc) {
        this.signDesc = signDesc;
    }

    @Override
    public void parseJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Absent keys become empty strings rather than null, since optString falls back to
                // ""; malformed input leaves both fields unchanged.
                weChatUser = jsonObject.optString("weChatUser");
                signDesc = jsonObject.optString("signDesc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJsonString() {
        // Null fields are written as the quoted text "null" and are read back by parseJson as that
        // four-letter string.
        return "{"
                + "\"weChatUser\":\"" + weChatUser + "\","
                + "\"signDesc\":\"" + signDesc + "\""
                + '}';
    }
}
