/*
 * Holds extra delivery attributes, mostly the phone number's source and the partition-match
 * details, and converts them to and from a flat JSON object of string values. parseJson fills the
 * string fields from JSON text and toJsonString rebuilds that text by hand, so together the two
 * methods define the stored format.
 */
package com.jaldedor.android.common.db.entity.ext;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryMixExt implements AbstractExt {

    /**
     * Set and read only through setDistribution and getDistribution; neither parseJson nor
     * toJsonString reads or writes it, so it is not part of the JSON form.
     */
    private int isDistribution;

    /**
     * 号码来源
     */
    private String mobileSrc;

    /**
     * 号码来源tag
     */
    private String mobileSrcTag;

    /**
     * 手机尾号
     */
    private String phoneTailNum;

    /**
     * 分区联盟商code
     */
    private String matchUnionCode;

    /**
     * 分区联盟商名称
     */
    private String matchUnionName;

    /**
     * 分区网点id
     */
    private String matchDepartId;

    /**
     * 分区快递员id
     */
    private String matchPostmanId;

    /**
     * 分区快递员姓名
     */
    private String matchPostmanName;

    public void setDistribution(int isDistribution) {
        this.isDistribution = isDistribution;
    }

    public int getDistribution() {
        return isDistribution;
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

    public String getMatchUnionCode() {
        return matchUnionCode;
    }

    public void setMatchUnionCode(String matchUnionCode) {
        this.matchUnionCode = matchUnionCode;
    }

    public String getMatchUnionName() {
        return matchUnionName;
    }

    public void setMatchUnionName(String matchUnionName) {
        this.matchUnionName = matchUnionName;
    }

    public String getMatchDepartId() {
        return matchDepartId;
    }

    public void setMatchDepartId(String matchDepartId) {
        this.matchDepartId = matchDepartId;
    }

    public String getMatchPostmanId() {
        return matchPostmanId;
    }

    public void setMatchPostmanId(String matchPostmanId) {
        this.matchPostmanId = matchPostmanId;
    }

    public String getMatchPostmanName() {
        return matchPostmanName;
    }

    public void setMatchPostmanName(String matchPostmanName) {
        this.matchPostmanName = matchPostmanName;
    }

    @Override
    public void parseJson(String json) {
        // Null or empty input leaves every field as it was. Malformed text also changes nothing,
        // because the JSONObject constructor throws before any field is assigned.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // optString gives an empty string for an absent key, so after parsing none of
                // these fields is null. toJsonString will then write each of them, for example
                // "matchDepartId":"".
                mobileSrc = jsonObject.optString("mobileSrc");
                mobileSrcTag = jsonObject.optString("mobileSrcTag");
                phoneTailNum = jsonObject.optString("phoneTailNum");
                matchUnionCode = jsonObject.optString("matchUnionCode");
                matchUnionName = jsonObject.optString("matchUnionName");
                matchDepartId = jsonObject.optString("matchDepartId");
                matchPostmanId = jsonObject.optString("matchPostmanId");
                matchPostmanName = jsonObject.optString("matchPostmanName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJsonString() {
        // Each optional field is written only when it is non-null and is followed by a comma.
        // mobileSrc is appended last without a condition, which closes the list with no trailing
        // comma: with only phoneTailNum "12" and mobileSrc "a" set, the result is
        // {"phoneTailNum":"12","mobileSrc":"a"}.
        StringBuilder sb = new StringBuilder("{");
        if (phoneTailNum != null) {
            sb.append("\"phoneTailNum\":\"").append(phoneTailNum).append('"');
            sb.append(',');
        }

        if (mobileSrcTag != null) {
            sb.append("\"mobileSrcTag\":\"").append(mobileSrcTag).append('"');
            sb.append(',');
        }
        if (matchUnionCode != null) {
            sb.append("\"matchUnionCode\":\"").append(matchUnionCode).append('"');
            sb.append(',');
        }

        if (matchUnionName != null) {
            sb.append("\"matchUnionName\":\"").append(matchUnionName).append('"');
            sb.append(',');
        }

        if (matchDepartId != null) {
            sb.append("\"matchDepartId\":\"").append(matchDepartId).append('"');
            sb.append(',');
        }
        if (matchPostmanId != null) {
            sb.append("\"matchPostmanId\":\"").append(matchPostmanId).append('"');
            sb.append(',');
        }

        if (matchPostmanName != null) {
            sb.append("\"matchPostmanName\":\"").append(matchPostmanName).append('"');
            sb.append(',');
        }

        // A null mobileSrc is appended as the text null inside quotes, giving "mobileSrc":"null",
        // which parseJson reads back as a four-letter string.
        sb.append("\"mobileSrc\":\"").append(mobileSrc).append('"');
        sb.append('}');
        return sb.toString();
    }
}
