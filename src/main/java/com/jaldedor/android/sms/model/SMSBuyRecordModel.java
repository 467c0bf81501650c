/*
 * Holds one SMS purchase record: purchase time, message count and package price as longs, plus
 * extend and description strings, each with a getter and setter. No method computes or checks
 * anything, and fields stay 0 or null until set. Every accessor defers to the static $ipChange
 * hook when it is set.
 */
package com.jaldedor.android.sms.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class SMSBuyRecordModel {
    public static transient volatile IpChange $ipChange;
    /**
     * These values are stored and returned as given, including negatives, and this class sets no
     * units for them.
     */
    private long purchaseTime;
    private long smsNumber;
    private long packagePrice;
    private String extend;
    private String description;

    public long getPurchaseTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // If the hook returns null or a non-Number, this cast throws instead of returning a
            // value.
            return ((Number)ipChange.ipc$dispatch("8926e85f", new Object[] { this })).longValue();
        }
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The long argument is autoboxed to Long for the hook's Object array. The matching
            // getter reads any Number back with longValue.
            ipChange.ipc$dispatch("774ca82d", new Object[] { this,purchaseTime });
            return;
        }
        this.purchaseTime = purchaseTime;
    }

    public long getSmsNumber() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("6afacdc7", new Object[] { this })).longValue();
        }
        return smsNumber;
    }

    public void setSmsNumber(long smsNumber) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bc55cb5d", new Object[] { this,smsNumber });
            return;
        }
        this.smsNumber = smsNumber;
    }

    public long getPackagePrice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("994e2b14", new Object[] { this })).longValue();
        }
        return packagePrice;
    }

    public void setPackagePrice(long packagePrice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6c0dbc18", new Object[] { this,packagePrice });
            return;
        }
        this.packagePrice = packagePrice;
    }

    public void setExtend(String extend){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3faa93ad", new Object[] { this,extend });
            return;
        }
        this.extend = extend;
    }

    public String getExtend(){
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("78c636e9", new Object[] { this});
        }
        return this.extend;
    }

    public void setDescription(String description) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("97e6b14b", new Object[] { this,description });
            return;
        }

        this.description = description;
    }

    public String getDescription() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("b9cffbf3", new Object[] { this});
        }

        return description;
    }
}
