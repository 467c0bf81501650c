/*
 * Carries a single pickup code string behind a getter and setter. @Keep stops code shrinking from
 * removing or renaming the class. Both methods first defer to the static $ipChange when it is set.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class OrderDetailReceivePhoneModel {
    /**
     * Shared by all instances, and null means the plain field access below runs.
     */
    public static transient volatile IpChange $ipChange;
    /*取件码*/
    private String pickupCode;

    public String getPickupCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null &&
                ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPickupCode.()Ljava/lang/String;", new Object[]{this});
        }

        return pickupCode;
    }

    /**
     * The value is stored as given, with no check, so null or empty codes pass through unchanged.
     */
    public void setPickupCode(String pickupCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null &&
                ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPickupCode.(Ljava/lang/String;)V", new Object[]{this, pickupCode});
            return;
        }
        this.pickupCode = pickupCode;
    }
}
