/*
 * Holds one pickup code string on top of BaseModel. Its accessors either touch the field or, when
 * the static $ipChange slot holds an IpChange, forward to ipc$dispatch. ipc$super answers every
 * name by throwing.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class OrderReceiveInfoModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    private String pickupCode;

    public String getPickupCode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.pickupCode;
        }
        // The dispatcher's result is cast to String, so a result of another type throws
        // ClassCastException here.
        return (String) ipChange.ipc$dispatch("8763dda", new Object[]{this});
    }

    public void setPickupCode(String pickupCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pickupCode = pickupCode;
        } else {
            ipChange.ipc$dispatch("7d3b04dc", new Object[]{this, pickupCode});
        }
    }

    // Instant-reload super dispatch: no super methods are routed through here.
    public static Object ipc$super(OrderReceiveInfoModel model, String methodName, Object... args) throws InstantReloadException {
        // The hash is computed and discarded, then computed again for the message, so every call
        // ends in InstantReloadException naming the method, its hash and this class path; a null
        // methodName throws NullPointerException first.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/model/OrderReceiveInfoModel"));
    }
}
