/*
 * Holds a receiver's name, phone number and detailed address. Each getter and setter checks the
 * class-wide $ipChange first and uses the field only when it is null; otherwise it forwards the
 * call to ipc$dispatch with a fixed key and an array starting with this.
 */
package com.jaldedor.android.operate.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class HomeReceivePhoneModel {

    /**
     * Static, so installing it redirects the accessors of every instance at once.
     */
    public static transient volatile IpChange $ipChange;
    private String receiverDetailAddress;
    private String receiverName;
    private String receiverPhone;

    /**
     * Uses the same dispatch key as HomeOrderDetailModel.getReceiverName; a non-String result
     * fails the cast with ClassCastException.
     */
    public String getReceiverName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("f5fc2d69", new Object[]{this});
        }
        return this.receiverName;
    }

    public void setReceiverName(String receiverName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.receiverName = receiverName;
        } else {
            ipChange.ipc$dispatch("5a27f42d", new Object[]{this, receiverName});
        }
    }

    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9642e190", new Object[]{this});
        }
        return this.receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.receiverPhone = receiverPhone;
        } else {
            ipChange.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
        }
    }

    public String getReceiverDetailAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b96c56bb", new Object[]{this});
        }
        return this.receiverDetailAddress;
    }

    public void setReceiverDetailAddress(String receiverDetailAddress) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.receiverDetailAddress = receiverDetailAddress;
        } else {
            ipChange.ipc$dispatch("ca79ae83", new Object[]{this, receiverDetailAddress});
        }
    }

}
