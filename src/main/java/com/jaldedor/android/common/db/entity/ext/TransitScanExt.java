/*
 * Carries the extra attributes of a transit scan (RFID tag, new-item flag, country, node code,
 * reminder text, distribution flag and source) and converts them to and from a JSON string through
 * the two AbstractExt methods. Plain getters and setters read and write the fields. toJsonString
 * builds the text by hand and parseJson reads it with org.json, so the two must agree on key
 * names. Every method first checks the static $ipChange field and, when it is set, hands the call
 * to it instead of running its own body.
 */
package com.jaldedor.android.common.db.entity.ext;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONException;
import org.json.JSONObject;

public class TransitScanExt implements AbstractExt {
    /**
     * Shared by all instances and null unless assigned; instanceof is false for null, so each
     * method then runs its own body. When it is set, each method passes itself and its arguments
     * to ipc$dispatch under its own key and returns that result, boxing primitives on the way in
     * and unboxing the reply.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * 快件上贴的RFID条码
     */
    private String rfid;

    /**
     * 是否新件标识: true => 新件ie false => 旧件
     */
    private boolean isNewReceiver;

    /**
     * 国家名称
     */
    private String countryName;

    /**
     * 节点码
     */
    private String nodeCode;

    /**
     * 提醒
     */
    private String descRemind;

    /**
     * 是否配送
     */
    private int isDistribution;

    /**
     * 来源标识
     */
    private String mobileSrc;

    public String getDescRemind() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("5631e78d", new Object[]{this});
        }

        return this.descRemind;
    }

    public void setDescRemind(String descRemind) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e6f49189", new Object[]{this, descRemind});
            return;
        }

        this.descRemind = descRemind;
    }

    public String getNodeCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("1b9f6794", new Object[]{this});
        }

        return this.nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e32ae562", new Object[]{this, nodeCode});
            return;
        }

        this.nodeCode = nodeCode;
    }

    public String getCountryName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("f250a1ce", new Object[]{this});
        }

        return countryName;
    }

    public void setCountryName(String countryName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6f7ac6d0", new Object[]{this, countryName});
            return;
        }

        this.countryName = countryName;
    }

    public void setDistribution(int isDistribution) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("67de3716", new Object[]{this, Integer.valueOf(isDistribution)});
            return;
        }

        this.isDistribution = isDistribution;
    }

    public int getDistribution() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("78235874", new Object[]{this})).intValue();
        }

        return isDistribution;
    }

    public boolean isNewReceiver() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a32dde30", new Object[]{this})).booleanValue();
        }

        return isNewReceiver;
    }

    public void setNewReceiver(boolean newReceiver) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("647ad960", new Object[]{this, Boolean.valueOf(newReceiver)});
            return;
        }

        isNewReceiver = newReceiver;
    }

    public String getRfid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("c986c554", new Object[]{this});
        }

        return rfid;
    }

    public void setRfid(String rfid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fbd125a2", new Object[]{this, rfid});
            return;
        }

        this.rfid = rfid;
    }

    public void setMobileSrc(String mobileSrc) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("81c84e31", new Object[]{this, mobileSrc});
            return;
        }

        this.mobileSrc = mobileSrc;
    }

    public String getMobileSrc() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("1080574d", new Object[]{this});
        }

        return mobileSrc;
    }

    @Override
    public void parseJson(String json) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7f16f68c", new Object[]{this, json});
            return;
        }

        // TextUtils.isEmpty is true for both null and "", so such input leaves every field as it
        // was.
        if (!TextUtils.isEmpty(json)) {
            try {
                // On text that is not valid JSON this constructor throws before any field is
                // assigned, so a malformed string also changes nothing; the opt getters below do
                // not throw.
                JSONObject jsonObject = new JSONObject(json);
                // optString returns "" for a missing key, so after parsing these string fields are
                // empty rather than null, and toJsonString will then write countryName, nodeCode
                // and descRemind even when they were absent.
                rfid = jsonObject.optString("rfid");
                mobileSrc = jsonObject.optString("mobileSrc");
                // toJsonString writes this flag as a quoted string such as "true"; optBoolean
                // accepts that string form, and a missing key gives false.
                isNewReceiver = jsonObject.optBoolean("isNewReceiver");
                countryName = jsonObject.optString("countryName");
                nodeCode = jsonObject.optString("nodeCode");
                descRemind = jsonObject.optString("descRemind");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toJsonString() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("2d4e3785", new Object[]{this});
        }

        // Example: rfid R1, isNewReceiver true, countryName and descRemind null, nodeCode N,
        // mobileSrc M gives {"rfid":"R1","isNewReceiver":"true","nodeCode":"N","mobileSrc":"M"}.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // A null rfid or mobileSrc is appended by StringBuilder as the letters null inside quotes,
        // unlike the three optional fields below, which are left out when null.
        sb.append("\"rfid\":\"").append(rfid).append('\"').append(',');
        sb.append("\"isNewReceiver\":\"").append(isNewReceiver).append('\"').append(',');

        // Each optional entry carries its own trailing comma, so the text stays well formed
        // whether or not the entry is present.
        if (countryName != null) {
            sb.append("\"countryName\":\"").append(countryName).append('\"').append(',');
        }

        if(nodeCode != null){
            sb.append("\"nodeCode\":\"").append(nodeCode).append('\"').append(',');
        }

        if(descRemind != null){
            sb.append("\"descRemind\":\"").append(descRemind).append('\"').append(',');
        }

        // mobileSrc must stay the last entry, because it is the one that closes the object without
        // a trailing comma; any new field has to go before it.
        sb.append("\"mobileSrc\":\"").append(mobileSrc).append('\"').append('}');
        return sb.toString();
    }
}
