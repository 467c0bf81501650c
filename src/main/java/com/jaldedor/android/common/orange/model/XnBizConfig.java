/*
 * Holds the app's remote business switches and fills them from a JSON string. parse reads every
 * key with a fallback equal to the field's declared default, so a missing key yields the same
 * value as a config that was never parsed; callers then read the results through the getters.
 * isThirdNeedVerify combines the parsed per-app array with a mark supplied by the caller to decide
 * whether a third-party app must be verified. Most JSON keys match the field names, but a few do
 * not, so renaming a field never changes the key it reads.
 */
package com.jaldedor.android.common.orange.model;

import android.text.TextUtils;

import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.common.tlog.XNLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XnBizConfig extends BaseModel {

    private boolean showHomeMenuSortEntrance = true;
    private boolean showHomeDataSortEntrance = true;

    private boolean useOperatePhotoUpload = true;

    private boolean showSearchEntranceOnParcel = false;

    private boolean smsScheduledTimeSwitch = true;

    private boolean clearSenderBeforeRequest = true;

    private boolean userAliCallCornetNum = true;

    private boolean orderAlertShow = true;

    private boolean cxlRecordSwitch = true;

    /**
     * Read from the key xnWebLoadFailedTime; the default of 10000 is repeated as parse's fallback,
     * so both places must change together.
     */
    private long webLoadFailedTime = 10000;

    private boolean needCheckRfidBefore = true;

    private boolean checkBarcodeRuleBefore = true;

    private boolean productCodeFilterSwitch = true;

    private boolean appErrorSwitch = true;

    private boolean alipayVerifiedSwitch = true;

    private boolean alipayVerifiedNewLink = true;

    private boolean checkUpdateCpCodeSwitch = true;

    private boolean needCheckPickupCodeRepeat = true;

    /**
     * The default of 3 is repeated in parse's optInt fallback.
     */
    private int updatePickupCodeDelay = 3;

    private boolean boundVerifySwitch = true;

    /**
     * Null means no per-app list was configured, and in that case isThirdNeedVerify answers true
     * for every mark.
     */
    private JSONArray boundVerifySwitchNew = null;

    /**
     * Stays null until a parse finds a JSON object under this key, and is reset to null by any
     * later parse that lacks one.
     */
    private JSONObject thirdAppVerInfo = null;

    private JSONObject thirdAppVerInfoNew = null;

    private boolean showMayMissIn = true;

    // 未开启签收拍照提醒显示开关
    private boolean signPhotoTipUnopenedShowSwitch = true;


    /**
     * Null or empty input changes nothing. Malformed JSON throws from the JSONObject constructor
     * before any field is assigned, so earlier values survive and only a stack trace is printed.
     * Because every fallback equals its declared default, parsing "{}" restores all fields to
     * their initial values.
     */
    public void parse(String data) {
        XNLog.d("XnBizConfig", "parse configStr: " + data);
        if (!TextUtils.isEmpty(data)) {
            try {

                JSONObject jsonObject = new JSONObject(data);

                // The keys homeMenuSortNew, homeDataSortNew, showSearchEntrance and
                // clearSenderRequest feed fields with different names; the remaining keys mirror
                // their field names.
                showHomeMenuSortEntrance = jsonObject.optBoolean("homeMenuSortNew", true);

                showHomeDataSortEntrance = jsonObject.optBoolean("homeDataSortNew", true);

                useOperatePhotoUpload = jsonObject.optBoolean("useOperatePhotoUpload", true);

                showSearchEntranceOnParcel = jsonObject.optBoolean("showSearchEntrance", false);

                clearSenderBeforeRequest = jsonObject.optBoolean("clearSenderRequest", true);

                userAliCallCornetNum = jsonObject.optBoolean("userAliCallCornetNum", true);

                orderAlertShow = jsonObject.optBoolean("orderAlertShow", true);

                smsScheduledTimeSwitch = jsonObject.optBoolean("smsScheduledTimeSwitch", true);

                cxlRecordSwitch = jsonObject.optBoolean("cxlRecordSwitch", true);

                webLoadFailedTime = jsonObject.optLong("xnWebLoadFailedTime", 10000);

                needCheckRfidBefore = jsonObject.optBoolean("needCheckRfidBefore", true);

                appErrorSwitch = jsonObject.optBoolean("appErrorSwitch", true);

                checkBarcodeRuleBefore = jsonObject.optBoolean("checkBarcodeRuleBefore", true);

                productCodeFilterSwitch = jsonObject.optBoolean("productCodeFilterSwitch", true);

                alipayVerifiedSwitch = jsonObject.optBoolean("alipayVerifiedSwitch", true);

                alipayVerifiedNewLink = jsonObject.optBoolean("alipayVerifiedNewLink", true);

                checkUpdateCpCodeSwitch = jsonObject.optBoolean("checkUpdateCpCodeSwitch", true);

                needCheckPickupCodeRepeat = jsonObject.optBoolean("needCheckPickupCodeRepeat", true);

                updatePickupCodeDelay = jsonObject.optInt("updatePickupCodeDelay",3);

                // optJSONObject returns null when the key is missing or holds a non-object, so
                // each parse overwrites what an earlier parse stored.
                thirdAppVerInfo = jsonObject.optJSONObject("thirdAppVerInfo");

                thirdAppVerInfoNew = jsonObject.optJSONObject("thirdAppVerInfoNew");

                // This flag and the boundVerifySwitchNew array are stored independently, and
                // nothing in this class combines them.
                boundVerifySwitch = jsonObject.optBoolean("boundVerifySwitch", true);

                // A missing key gives null, and optJSONArray also returns null for a present value
                // that is not an array.
                if(jsonObject.has("boundVerifySwitchNew")){
                    boundVerifySwitchNew = jsonObject.optJSONArray("boundVerifySwitchNew");
                }else {
                    boundVerifySwitchNew = null;
                }

                showMayMissIn = jsonObject.optBoolean("showMayMissIn",true);
                signPhotoTipUnopenedShowSwitch = jsonObject.optBoolean("signPhotoTipUnopenedShowSwitch", true);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isCheckUpdateCpCodeSwitch() {
        return checkUpdateCpCodeSwitch;
    }

    public boolean isAlipayVerifiedSwitch() {
        return alipayVerifiedSwitch;
    }

    public boolean isAlipayVerifiedNewLink() {
        return alipayVerifiedNewLink;
    }

    public boolean isOrderAlertShow() {
        return orderAlertShow;
    }

    public boolean isShowHomeMenuSortEntrance() {
        return showHomeMenuSortEntrance;
    }

    public boolean isShowHomeDataSortEntrance() {
        return showHomeDataSortEntrance;
    }

    public boolean isUseOperatePhotoUpload() {
        return useOperatePhotoUpload;
    }

    public boolean isShowSearchEntranceOnParcel() {
        return showSearchEntranceOnParcel;
    }

    public boolean isClearSenderBeforeRequest() {
        return clearSenderBeforeRequest;
    }

    public boolean isUserAliCallCornetNum() {
        return userAliCallCornetNum;
    }

    public boolean isSmsScheduledTimeSwitch() {
        return smsScheduledTimeSwitch;
    }

    public boolean isCxlRecordSwitch() {
        return cxlRecordSwitch;
    }

    public long getWebLoadFailedTime() {
        return webLoadFailedTime;
    }

    public boolean isNeedCheckRfidBefore() {
        return needCheckRfidBefore;
    }

    public boolean isAppErrorSwitch() {
        return appErrorSwitch;
    }

    public boolean isCheckBarcodeRuleBefore() {
        return checkBarcodeRuleBefore;
    }

    public boolean isProductCodeFilterSwitch() {
        return productCodeFilterSwitch;
    }

    public boolean isNeedCheckPickupCodeRepeat() {
        return needCheckPickupCodeRepeat;
    }

    public int getUpdatePickupCodeDelay() {
        return updatePickupCodeDelay;
    }

    public boolean isBoundVerifyEnabled() {
        return boundVerifySwitch;
    }

    public JSONObject getThirdAppVerInfo() {
        return thirdAppVerInfo;
    }

    public JSONObject getThirdAppVerInfoNew() {
        return thirdAppVerInfoNew;
    }

    public JSONArray getBoundVerifySwitchNew() {
        return boundVerifySwitchNew;
    }

    /**
     * The check matches the mark as a substring of the array's serialized text, not against
     * individual elements. For example, with ["ab","cd"] the text is ["ab","cd"], so "ab" and "b"
     * both give true and "xy" gives false.
     */
    public boolean isThirdNeedVerify(String appMark){
        boolean needVerify = true;
        // With no array configured, verification stays required (true).
        if(boundVerifySwitchNew != null){
            needVerify = boundVerifySwitchNew.toString().contains(appMark);
            XNLog.d("XnBizConfig", "isThirdNeedVerify, appMark: " + appMark + ", boundVerifySwitchNew: " + boundVerifySwitchNew);
            XNLog.d("XnBizConfig", "isThirdNeedVerify, needVerify: " + needVerify);
        }
        return needVerify;
    }

    public boolean showMayMissIn(){
        return showMayMissIn;
    }

    public boolean isSignPhotoTipUnopenedShowSwitch() {
        return signPhotoTipUnopenedShowSwitch;
    }
}
