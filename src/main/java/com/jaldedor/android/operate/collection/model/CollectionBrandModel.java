/*
 * Holds a brand customer code and an int value on BaseModel. Each is read and written through a
 * plain getter and setter that defer to the static $ipChange hook when it is set.
 */
package com.jaldedor.android.operate.collection.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class CollectionBrandModel extends BaseModel {

    /**
     * Null by default. While it holds an IpChange, all four accessors return its dispatch result
     * instead of touching the fields.
     */
    public static transient volatile IpChange $ipChange;

    public String getCustomerCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("70d0f038", new Object[]{this});
        }
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("39eb8b3e", new Object[]{this, customerCode});
            return;
        }
        this.customerCode = customerCode;
    }



    public int getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("d1b766b5", new Object[]{this})).intValue();
        }
        return value;
    }

    public void setValue(int value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("935a328d", new Object[]{this, new Integer(value)});
            return;
        }
        this.value = value;
    }

    /**
     * No name is ever matched, so every call ends in InstantReloadException, whose message carries
     * the requested name, its hash code and this class's path. The first hashCode call makes a
     * null name fail early with NullPointerException.
     */
    public static Object ipc$super(CollectionBrandModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/collection/model/CollectionBrandModel"));
    }

    /**
     * 品牌code
     */
    private String customerCode;
    /**
     * setValue stores any int without a range check, and the field stays 0 until set.
     */
    private int value;
}
