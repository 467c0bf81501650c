/*
 * Holds a barcode check setting parsed from a JSON string: two flags and an integer threshold.
 * Each value keeps its default until parseConfig or a setter changes it. isPhoneUnderThreshold
 * compares the threshold with the logged-in user's phone number from XNUser. As in the other
 * methods, each call hands off to ipc$dispatch when the static $ipChange field is set.
 */
package com.jaldedor.android.common.orange.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.util.ParseUtils;
import com.jaldedor.android.common.user.XNUser;

import org.json.JSONException;
import org.json.JSONObject;

public class ZBarCheckConfig {
    public static transient volatile IpChange $ipChange;

    private boolean checkEnabled = true;  //是否开启条码检查
    /**
     * Defaults to true and changes only through parseConfig or setResumeIfEmpty; nothing here
     * reads it besides its getter.
     */
    private boolean resumeIfEmpty = true;
    private int uploadIfEmpty = 0;  //登录手机尾号后两位小于该值时命中

    public void parseConfig(String configStr){
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if(isSwitch){
            ipChange.ipc$dispatch("go.(Ljava/lang/String;)V", new Object[]{this,configStr});
        }else{
            // A null or empty string leaves all three fields at their current values.
            if (!TextUtils.isEmpty(configStr)) {
                try {
                    // Only this constructor can throw JSONException here, so malformed text
                    // changes nothing and the error is just printed.
                    JSONObject jsonObject = new JSONObject(configStr);
                    // Each opt call falls back to the field's current value, so a key missing from
                    // the JSON keeps the earlier setting. For example, {"uploadIfEmpty":30} sets
                    // only the threshold.
                    checkEnabled = jsonObject.optBoolean("checkEnabled", checkEnabled);
                    resumeIfEmpty = jsonObject.optBoolean("resumeIfEmpty", resumeIfEmpty);
                    uploadIfEmpty = jsonObject.optInt("uploadIfEmpty", uploadIfEmpty);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public boolean isCheckEnabled() {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if(isSwitch){
            return ((Boolean) ipChange.ipc$dispatch("go.()Z", new Object[]{this})).booleanValue();
        }
        return checkEnabled;
    }

    public void setCheckEnabled(boolean checkEnabled) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if(isSwitch){
            ipChange.ipc$dispatch("go.(Z)V", new Object[]{this,Boolean.valueOf(checkEnabled)});
        }else{
            this.checkEnabled = checkEnabled;
        }
    }

    public boolean isResumeIfEmpty() {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if(isSwitch){
            return ((Boolean) ipChange.ipc$dispatch("O1.()Z", new Object[]{this})).booleanValue();
        }
        return resumeIfEmpty;
    }

    public void setResumeIfEmpty(boolean resumeIfEmpty) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if(isSwitch){
            ipChange.ipc$dispatch("O1.(Z)V", new Object[]{this,Boolean.valueOf(resumeIfEmpty)});
        }else{
            this.resumeIfEmpty = resumeIfEmpty;
        }
    }

    public int getUploadIfEmpty() {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if(isSwitch){
            return ((Number) ipChange.ipc$dispatch("VU.()I", new Object[]{this})).intValue();
        }
        return uploadIfEmpty;
    }

    public void setUploadIfEmpty(int uploadIfEmpty) {
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if(isSwitch){
            ipChange.ipc$dispatch("go.(I)V", new Object[]{this,Integer.valueOf(uploadIfEmpty)});
        }else{
            this.uploadIfEmpty = uploadIfEmpty;
        }
    }

    public boolean isPhoneUnderThreshold(){
        IpChange ipChange = $ipChange;
        boolean isSwitch = ipChange instanceof IpChange;
        if(isSwitch){
            return ((Boolean) ipChange.ipc$dispatch("VN.()Z", new Object[]{this})).booleanValue();
        }
        String phone = XNUser.getInstance().getUserLoginPhone();
        // Numbers of two characters or fewer never count as under the threshold, even when their
        // value is smaller.
        if (TextUtils.isEmpty(phone) || phone.length() <= 2) {
            return false;
        }

        // Keeps the last two characters. For a number ending in 07 the tail is "07", and with
        // uploadIfEmpty at 30 a parsed 7 gives true. At the default of 0, a non-negative tail
        // never hits.
        phone = phone.substring(phone.length() - 2);
        return ParseUtils.parseInt(phone) < uploadIfEmpty;
    }
}
