/*
 * Holds two strings, a waybill-number tip and a receiver phone, on a BaseModel subclass. Each
 * accessor reads the class-wide $ipChange hook once. When the hook is set, the call goes to
 * ipc$dispatch with a string key and the arguments, and the field is neither read nor written.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class MoreBillRemindModel extends BaseModel {

    /**
     * Static, so one hook serves every instance of this class. Volatile, so a hook set on one
     * thread is seen by accessors running on others.
     */
    public static transient  volatile IpChange $ipChange;

    private String relationWaybillNoTips;
    private String receiverPhone;

    public String getRelationWaybillNoTips() {
        // Copying the hook into a local means the null check and the dispatch use the same value,
        // even if the static field changes mid-call.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("41ac91bc", new Object[]{this});
        }
        return relationWaybillNoTips;
    }

    public void setRelationWaybillNoTips(String relationWaybillNoTips) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4a40d3a2", new Object[]{this, relationWaybillNoTips});
            return;
        }
        this.relationWaybillNoTips = relationWaybillNoTips;
    }

    public String getReceiverPhone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("9642e190", new Object[]{this});
        }
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
            return;
        }
        this.receiverPhone = receiverPhone;
    }

    /**
     * Always throws InstantReloadException naming s, its hash code and this class path, and
     * ignores os; a null s fails earlier with NullPointerException.
     */
    public static Object ipc$super(MoreBillRemindModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/model/MoreBillRemindModel"));
    }
}
