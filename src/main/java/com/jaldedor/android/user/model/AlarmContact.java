/*
 * Holds one alarm contact: an id, a name and a phone number, each with a plain getter and setter.
 * getSensitivePhone returns the number with its middle digits masked for display.
 */
package com.jaldedor.android.user.model;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class AlarmContact {
    /**
     * When set, each accessor forwards to this object's ipc$dispatch and returns its result
     * instead of touching the fields.
     */
    public static transient volatile IpChange $ipChange;

    private String id;

    /**
     * 联系人名
     */
    private String contactor;

    /**
     * 联系人手机号
     */
    private String phoneNum;

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String)ipChange.ipc$dispatch("81e05888", new Object[] { this });
        return this.id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("eb80bee", new Object[] { this, id });
            return;
        }
        this.id = id;
    }

    public String getContactor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String)ipChange.ipc$dispatch("2cc715cc", new Object[] { this });
        return this.contactor;
    }

    public void setContactor(String contactor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ee595f92", new Object[] { this, contactor });
            return;
        }
        this.contactor = contactor;
    }

    public String getPhoneNum() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String)ipChange.ipc$dispatch("9357730b", new Object[] { this });
        return this.phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("627448cb", new Object[] { this, phoneNum });
            return;
        }
        this.phoneNum = phoneNum;
    }

    /**
     * Masks only an 11-character number. The first 3 characters and those from index 7 on are
     * kept, and the 4 in between become asterisks: 12345678901 gives 123****8901. A null, empty or
     * other-length number is returned unchanged.
     */
    public String getSensitivePhone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return (String)ipChange.ipc$dispatch("f4ac864b", new Object[] { this });
        return (!TextUtils.isEmpty(this.phoneNum) && this.phoneNum.length() == 11) ? (this.phoneNum
                .substring(0, 3) + "****" + this.phoneNum.substring(7)) : this.phoneNum;
    }
}
