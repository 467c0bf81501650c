/*
 * Holds a singleExpress flag and an upCpCode string, marked @Keep so that code shrinking keeps the
 * class. Each accessor copies the static $ipChange hook to a local. If the hook is null, the field
 * is read or written directly; otherwise the call goes to ipc$dispatch with this and the boxed
 * value.
 */
package com.jaldedor.android.operate.data.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class WaybillSameCustomerCheckModel {
    public static transient volatile IpChange $ipChange;
    /**
     * Defaults to false until set, so an instance that was never filled in reports false.
     */
    private boolean singleExpress;
    private String upCpCode;

    public String getUpCpCode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.upCpCode : (String) ipChange.ipc$dispatch("de8317ee", new Object[]{this});
    }

    public void setUpCpCode(String upCpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.upCpCode = upCpCode;
        } else {
            ipChange.ipc$dispatch("7cbd4048", new Object[]{this, upCpCode});
        }
    }

    public boolean isSingleExpress() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.singleExpress : ((Boolean) ipChange.ipc$dispatch("e6f6ee89", new Object[]{this})).booleanValue();
    }

    public void setSingleExpress(boolean singleExpress) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.singleExpress = singleExpress;
        } else {
            ipChange.ipc$dispatch("cfc0e627", new Object[]{this, new Boolean(singleExpress)});
        }
    }
}
