/*
 * Holds extra attributes of a collection record and converts them to and from a flat JSON object.
 * parseJson fills the fields through org.json readers. toJsonString rebuilds the text by hand with
 * every value quoted, so booleans and numbers round-trip as strings that the opt readers coerce
 * back on the next parse. Null string fields are either skipped or written as the text null,
 * depending on the key.
 */
package com.jaldedor.android.common.db.entity.ext;

import android.text.TextUtils;

import com.jaldedor.android.common.tlog.XNLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionExt implements AbstractExt {

    private String rfid;

    private String mobileSrc;

    private String mobileSrcTag;

    private String phoneTailNum;

    private boolean isNewReceiver;

    private String countryName;

    private String nodeCode;

    private String postmanName;

    /**
     * Neither parseJson nor toJsonString touches this field, so it does not survive a round trip
     * through JSON.
     */
    private int isDistribution;

    private int thirdAppMarkType;

    private int packageType;

    /**
     * 收件人
     */
    private String receiverName;

    /**
     * Kept as an opaque string; toJsonString writes it as a quoted string value, not as nested
     * JSON.
     */
    private String checkinTagListJsonStr;

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPostmanName() {
        return postmanName;
    }

    public void setPostmanName(String postmanName) {
        this.postmanName = postmanName;
    }

    public void setDistribution(int isDistribution) {
        this.isDistribution = isDistribution;
    }

    public int getDistribution() {
        return isDistribution;
    }

    public boolean isNewReceiver() {
        return isNewReceiver;
    }

    public void setNewReceiver(boolean newReceiver) {
        isNewReceiver = newReceiver;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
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

    public int getThirdAppMarkType(){
        return this.thirdAppMarkType;
    }

    public void setThirdAppMarkType(int thirdAppMarkType){
        this.thirdAppMarkType = thirdAppMarkType;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getCheckinTagListJsonStr() {
        return checkinTagListJsonStr;
    }

    public void setCheckinTagListJsonStr(String checkinTagListJsonStr) {
        this.checkinTagListJsonStr = checkinTagListJsonStr;
    }

    /**
     * Null or empty input leaves every field unchanged. A missing key resets its field to a
     * default: optString gives an empty string, optBoolean false and optInt 0, so after a
     * successful parse no parsed string field is null. Malformed JSON throws in the JSONObject
     * constructor before any field is assigned, so the object keeps its prior state and the error
     * is only printed.
     */
    @Override
    public void parseJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                this.rfid = jsonObject.optString("rfid");
                mobileSrc = jsonObject.optString("mobileSrc");
                mobileSrcTag = jsonObject.optString("mobileSrcTag");
                phoneTailNum = jsonObject.optString("phoneTailNum");
                isNewReceiver = jsonObject.optBoolean("isNewReceiver");
                countryName = jsonObject.optString("countryName");
                receiverName = jsonObject.optString("receiverName");
                postmanName = jsonObject.optString("postmanName");
                nodeCode = jsonObject.optString("nodeCode");
                thirdAppMarkType = jsonObject.optInt("thirdAppMarkType");
                packageType= jsonObject.optInt("packageType");
                // A failure on this key is logged and swallowed, so the fields assigned above stay
                // set.
                try{
                    checkinTagListJsonStr = jsonObject.optString("checkinTagListJsonStr");
                }catch (Exception e ){
                    e.printStackTrace();
                    XNLog.e("parseJson","e: "+e.getMessage());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys go out in a fixed order with every value quoted, so isNewReceiver true becomes the
     * string true and packageType 2 becomes the string 2. Each optional block appends its own
     * comma, and mobileSrc always closes the object, so the commas stay right whichever blocks are
     * skipped.
     */
    @Override
    public String toJsonString() {
        StringBuilder json = new StringBuilder();
        json.append('{');
        // rfid is written even when null, which gives the text null that a later parseJson reads
        // back as a four-letter string.
        json.append("\"").append("rfid").append("\":\"").append(rfid).append("\"");
        json.append(',');

        json.append("\"").append("isNewReceiver").append("\":\"").append(isNewReceiver).append("\"");
        json.append(',');

        // From here on, null fields are left out entirely. After a parse they hold empty strings
        // instead, so they are written with empty values.
        if(countryName != null){
            json.append("\"").append("countryName").append("\":\"").append(countryName).append("\"");
            json.append(',');
        }

        if(postmanName != null) {
            json.append("\"").append("postmanName").append("\":\"").append(postmanName).append("\"");
            json.append(',');
        }

        if(nodeCode != null) {
            json.append("\"").append("nodeCode").append("\":\"").append(nodeCode).append("\"");
            json.append(',');
        }

        if(mobileSrcTag != null){
            json.append("\"").append("mobileSrcTag").append("\":\"").append(mobileSrcTag).append("\"");
            json.append(',');
        }
        if(phoneTailNum != null){
            json.append("\"").append("phoneTailNum").append("\":\"").append(phoneTailNum).append("\"");
            json.append(',');
        }

        if(receiverName != null){
            json.append("\"").append("receiverName").append("\":\"").append(receiverName).append("\"");
            json.append(',');
        }

        if(checkinTagListJsonStr != null){
            json.append("\"").append("checkinTagListJsonStr").append("\":\"").append(checkinTagListJsonStr).append("\"");
            json.append(',');
        }


        // Numbers are quoted like strings; optInt on the next parse turns "2" back into 2.
        json.append("\"").append("thirdAppMarkType").append("\":\"").append(thirdAppMarkType).append("\"");
        json.append(',');
        json.append("\"").append("packageType").append("\":\"").append(packageType).append("\"");
        json.append(',');
        // Written even when null, and with no trailing comma because it ends the object.
        json.append("\"").append("mobileSrc").append("\":\"").append(mobileSrc).append("\"");
        json.append('}');

        return json.toString();
    }
}
