/*
 * Mutable holder for one SMS placeholder entry: a parameter name, a parameter code, a sample text,
 * and two flags for default and selected. It has only the implicit no-argument constructor, so
 * every field starts as null or false and is filled through the setters. Each accessor first
 * checks the static $ipChange field; when it is set, the accessor returns the result of
 * ipc$dispatch instead of touching the field.
 */
package com.jaldedor.android.sms.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 短信占位符模型。
 */

@Keep
public class SMSPlaceholderModel {
    /**
     * While this is null, the getters and setters act on the fields directly. Once it is set,
     * every call is routed through it and the fields stay as they were.
     */
    public static transient volatile IpChange $ipChange;

    private String paramName;
    private String paramCode;
    private String sample;
    /**
     * isDefault and isSelected are independent: setting one never changes the other. Nothing in
     * this class ensures that only one placeholder is selected.
     */
    private boolean isDefault;
    private boolean isSelected;


    public String getParamName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getParamName.()Ljava/lang/String;", new Object[]{this});
        }
        return paramName;
    }

    public void setParamName(String paramName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParamName.(Ljava/lang/String;)V", new Object[]{this, paramName});
            return;
        }
        this.paramName = paramName;
    }

    public String getParamCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getParamCode.()Ljava/lang/String;", new Object[]{this});
        }
        return paramCode;
    }

    public void setParamCode(String paramCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setParamCode.(Ljava/lang/String;)V", new Object[]{this, paramCode});
            return;
        }
        this.paramCode = paramCode;
    }

    public String getSample() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSample.()Ljava/lang/String;", new Object[]{this});
        }
        return sample;
    }

    public void setSample(String sample) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSample.(Ljava/lang/String;)V", new Object[]{this, sample});
            return;
        }
        this.sample = sample;
    }

    public boolean isDefault() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isDefault.()Z", new Object[]{this})).booleanValue();
        }
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDefault.(Z)V", new Object[]{this, Boolean.valueOf(aDefault)});
            return;
        }
        // Stores into the isDefault field, which isDefault() returns when no dispatch is set.
        isDefault = aDefault;
    }

    public void setSelected(boolean selected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSelected.(Z)V", new Object[]{this, Boolean.valueOf(selected)});
            return;
        }
        // This only flips this entry's flag. Any selection rule across a list of placeholders has
        // to be kept by the caller.
        isSelected = selected;
    }

    public boolean isSelected() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isSelected.()Z", new Object[]{this})).booleanValue();
        }
        return isSelected;
    }
}
