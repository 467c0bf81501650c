/*
 * Carries a validity flag, a customer count and a notice text on top of BaseModel. Plain getters
 * and setters route to $ipChange when it holds an IpChange and otherwise read or write the field.
 * ipc$super lets a dispatcher ask for superclass methods by name, but it resolves none and ends in
 * InstantReloadException.
 */
package com.jaldedor.android.operate.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class DeliveryBrandConfigModel extends BaseModel {
    /**
     * Static and volatile: there is one dispatcher for all instances, and each accessor call reads
     * it afresh.
     */
    public static transient volatile IpChange $ipChange;

    private boolean valid;
    /**
     * Defaults to 0 until set; setCustomerCount accepts any int value.
     */
    private int customerCount;
    private String notice;

    public boolean isValid() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher's boxed Boolean is unboxed with booleanValue(), so a null result
            // would throw NullPointerException.
            return ((Boolean) ipChange.ipc$dispatch("3fef87d", new Object[]{this})).booleanValue();
        }
        return valid;
    }

    public void setValid(boolean valid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Boolean.valueOf boxes the flag for the Object[] argument array; the field is not
            // written in this branch.
            ipChange.ipc$dispatch("16dad2b3", new Object[]{this, Boolean.valueOf(valid)});
        } else {
            this.valid = valid;
        }
    }

    public int getCustomerCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("52f3d715", new Object[]{this})).intValue();
        }
        return customerCount;
    }

    public void setCustomerCount(int customerCount) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a2b3022d", new Object[]{this, Integer.valueOf(customerCount)});
        } else {
            this.customerCount = customerCount;
        }
    }

    public String getNotice() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b26641eb", new Object[]{this});
        }
        return notice;
    }

    public void setNotice(String notice) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3a0be8eb", new Object[]{this, notice});
        } else {
            this.notice = notice;
        }
    }

    // Instant-reload super dispatch; no super methods are routed, so every lookup fails.
    public static Object ipc$super(DeliveryBrandConfigModel instance, String methodName, Object... args)
            throws InstantReloadException {
        // Computes the hash and discards it. A null methodName makes this call throw
        // NullPointerException before the InstantReloadException below is built.
        methodName.hashCode();
        // The message carries the requested name, its String.hashCode() as a decimal Integer and
        // this class's slash-separated path, so a failed lookup can be traced to the exact name
        // asked for.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/jaldedor/android/operate/model/DeliveryBrandConfigModel"));
    }
}
