/*
 * Model carrying a single receiver phone number, mapped to JSON through Gson, with accessors that
 * defer to the static IpChange dispatcher when one is set.
 */
package com.jaldedor.android.sms.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.gson.annotations.SerializedName;
import com.jaldedor.android.common.data.model.BaseModel;

public class MessageReceiverPhoneDTO extends BaseModel {

    public static transient volatile IpChange $ipChange;

    /**
     * Gson reads and writes the JSON key receiverPhone for this field, so renaming the Java field
     * keeps the wire name.
     */
    @SerializedName("receiverPhone")
    private String receiverPhone;

    public String getReceiverPhone() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("9642e190", new Object[]{this});
        }
        return this.receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("66b9324e", new Object[]{this, receiverPhone});
            return;
        }
        this.receiverPhone = receiverPhone;
    }

    // 没有可转发的父类方法，任何名称都会抛出异常
    public static Object ipc$super(MessageReceiverPhoneDTO dto, String name, Object... args) throws InstantReloadException {
        // A null name fails with NullPointerException at name.hashCode() before the
        // InstantReloadException is created.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/sms/model/MessageReceiverPhoneDTO"));
    }
}
