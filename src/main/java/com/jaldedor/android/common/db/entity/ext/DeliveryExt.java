/*
 * Holds extra attributes of a delivery record and converts them to and from a flat JSON object in
 * the same way as the collection extension. It reads with org.json and writes a hand-built string
 * with every value quoted. Of its six fields, only mobileSrcTag and phoneTailNum are dropped from
 * output when null; the rest are always written.
 */
package com.jaldedor.android.common.db.entity.ext;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryExt implements AbstractExt {

    private boolean isNewReceiver;

    private String mobileSrc;

    private String mobileSrcTag;

    private String phoneTailNum;

    private String secThreeCode;

    /**
     * 直发网点名称
     */
    private String directSiteName;


    public boolean isNewReceiver() {
        return isNewReceiver;
    }

    public void setNewReceiver(boolean newReceiver) {
        isNewReceiver = newReceiver;
    }

    public void setMobileSrc(String mobileSrc) {
        this.mobileSrc = mobileSrc;
    }

    public String getMobileSrc() {
        return mobileSrc;
    }

    public String getMobileSrcTag() {
        return mobileSrcTag;
    }

    public void setMobileSrcTag(String mobileSrcTag) {
        this.mobileSrcTag = mobileSrcTag;
    }

    public String getPhoneTailNum() {
        return phoneTailNum;
    }

    public void setPhoneTailNum(String phoneTailNum) {
        this.phoneTailNum = phoneTailNum;
    }

    public String getSecThreeCode() {
        return secThreeCode;
    }

    public void setSecThreeCode(String secThreeCode) {
        this.secThreeCode = secThreeCode;
    }

    public String getDirectSiteName() {
        return directSiteName;
    }

    public void setDirectSiteName(String directSiteName) {
        this.directSiteName = directSiteName;
    }

    /**
     * Does nothing for null or empty input. Malformed JSON is printed and leaves every field as it
     * was, because the constructor throws first. Absent keys become empty strings or false.
     */
    @Override
    public void parseJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                mobileSrc = jsonObject.optString("mobileSrc");
                mobileSrcTag = jsonObject.optString("mobileSrcTag");
                isNewReceiver = jsonObject.optBoolean("isNewReceiver");
                phoneTailNum = jsonObject.optString("phoneTailNum");
                secThreeCode = jsonObject.optString("secThreeCode");
                directSiteName = jsonObject.optString("directSiteName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Emits keys in a fixed order with all values quoted, so isNewReceiver false becomes the
     * string false. A null mobileSrc, directSiteName or secThreeCode is written as the text null.
     */
    @Override
    public String toJsonString() {
        StringBuilder json = new StringBuilder();
        json.append('{');
        json.append("\"").append("isNewReceiver").append("\":\"").append(isNewReceiver).append("\"");
        json.append(',');



        json.append("\"").append("mobileSrc").append("\":\"").append(mobileSrc).append("\"");
        json.append(',');

        if(mobileSrcTag != null){
            json.append("\"").append("mobileSrcTag").append("\":\"").append(mobileSrcTag).append("\"");
            json.append(',');
        }
        if(phoneTailNum != null){
            json.append("\"").append("phoneTailNum").append("\":\"").append(phoneTailNum).append("\"");
            json.append(',');
        }



        json.append("\"").append("directSiteName").append("\":\"").append(directSiteName).append("\"");
        json.append(',');

        // secThreeCode always ends the object, so no comma follows it.
        json.append("\"").append("secThreeCode").append("\":\"").append(secThreeCode).append("\"");
        json.append('}');

        return json.toString();
    }
}
