/*
 * Holds OCR-related timeouts, a delay and many boolean switches, each with a default, which parse
 * refreshes from JSON text. Callers read them through getters; only the delay and the local
 * quality flag have setters.
 */
package com.jaldedor.android.common.orange.model;

import android.text.TextUtils;

import com.jaldedor.android.common.data.model.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class XNOcrConfig extends BaseModel {
    /**
     * Parse falls back to the same 5 when the key is absent.
     */
    private long newOcrConnectTimeout = 5;
    private long newOcrReadTimeout = 5;
    private boolean trustPhoneMatchValue = true;
    private boolean trustVirtualNum = true;
    private boolean trustLocalPhoneTail = true;
    private boolean extractPureVirtualSwitch = true;//是否开启提取纯虚拟手机号功能
    /**
     * Apart from needLocalQuality, this is the only switch that defaults to false.
     */
    private boolean ocrPhoneMatchApiSwitch = false;
    private boolean desPhoneShuntSwitch = true;//收件人手机号分流
    private boolean trustLocalDesName = true;//是否信任本地收件人姓名提取
    private boolean trustOneStructName = true;
    private boolean enableExtractPartPhone = true;
    private boolean ocrFailedSettingSwitch = true;
    private boolean virtualNumMarkSwitch = true;
    private long newOcrDelayTime = 0;//实时ocr延迟时间
    private boolean needLocalQuality = false;


    /**
     * Every key is read with a fallback equal to its field's starting default. A text missing a
     * key therefore resets that field to the default rather than keeping an earlier parsed or set
     * value. Empty input or JSON that fails to parse changes nothing.
     */
    public void parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONObject box = new JSONObject(data);
            // optLong also accepts numeric strings and truncates fractions, so 5.9 becomes 5; a
            // missing or null value gives the fallback.
            newOcrConnectTimeout = box.optLong("ocrConnectTimeout", 5);
            newOcrReadTimeout = box.optLong("ocrReadTimeout", 5);
            trustPhoneMatchValue = box.optBoolean("trustPhoneMatchValue", true);
            trustVirtualNum = box.optBoolean("trustVirtualNum", true);
            trustLocalPhoneTail = box.optBoolean("trustLocalPhoneTail", true);
            // The JSON key is extraPureVirtualSwitch, not the field's name.
            extractPureVirtualSwitch = box.optBoolean("extraPureVirtualSwitch", true);
            ocrPhoneMatchApiSwitch = box.optBoolean("ocrPhoneMatchApiSwitch", false);
            desPhoneShuntSwitch = box.optBoolean("desPhoneShuntSwitch", true);
            trustLocalDesName = box.optBoolean("trustLocalDesName", true);
            trustOneStructName = box.optBoolean("trustOneStructName", true);
            enableExtractPartPhone = box.optBoolean("enableExtractPartPhone", true);
            ocrFailedSettingSwitch = box.optBoolean("ocrFailedSettingSwitch", true);
            virtualNumMarkSwitch = box.optBoolean("virtualNumMarkSwitch", true);
            newOcrDelayTime = box.optLong("newOcrDelayTime", 0);
            needLocalQuality = box.optBoolean("needLocalQuality", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public long getNewOcrConnectTimeout() {
        return newOcrConnectTimeout;
    }

    public long getNewOcrReadTimeout() {
        return newOcrReadTimeout;
    }

    public boolean isTrustPhoneMatchValue() {
        return trustPhoneMatchValue;
    }

    public boolean isTrustVirtualNum() {
        return trustVirtualNum;
    }

    public boolean isTrustLocalPhoneTail() {
        return trustLocalPhoneTail;
    }

    public boolean isExtractPureVirtualSwitch() {
        return extractPureVirtualSwitch;
    }

    public boolean isOcrPhoneMatchApiSwitch() {
        return ocrPhoneMatchApiSwitch;
    }

    public boolean isDesPhoneShuntSwitch() {
        return desPhoneShuntSwitch;
    }

    public boolean isTrustLocalDesName() {
        return trustLocalDesName;
    }

    /**
     * Named without the is prefix, unlike the other boolean getters.
     */
    public boolean enableExtractPartPhone() {
        return enableExtractPartPhone;
    }

    public boolean isOcrFailedSettingSwitch() {
        return ocrFailedSettingSwitch;
    }

    public boolean isVirtualNumMarkSwitch() {
        return virtualNumMarkSwitch;
    }

    public boolean isTrustOneStructName() {
        return trustOneStructName;
    }

    public long getNewOcrDelayTime() {
        return newOcrDelayTime;
    }

    /**
     * A later parse overwrites this with the JSON value or 0.
     */
    public void setNewOcrDelayTime(long newOcrDelayTime) {
        this.newOcrDelayTime = newOcrDelayTime;
    }

    public boolean isNeedLocalQuality() {
        return needLocalQuality;
    }

    /**
     * A later parse overwrites this with the JSON value or false.
     */
    public void setNeedLocalQuality(boolean needLocalQuality) {
        this.needLocalQuality = needLocalQuality;
    }
}
