/*
 * Holds one name and value pair of a business configuration and turns the value into an on/off
 * switch. getConfigSwitch reads through getValue rather than the field, so a forwarded getValue
 * also decides the switch.
 */
package com.jaldedor.android.user.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

/**
 * 灰度业务配置实体类
 *
 */

public class GrayBusinessConfigModel extends BaseModel {
    /**
     * One hook is shared by all instances; while it is null, every accessor, including
     * getConfigSwitch, uses the fields directly.
     */
    public transient static volatile IpChange $ipChange;

    private String name;
    private String value;

    public boolean getConfigSwitch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // When the hook is set, the switch comes from dispatch and is unboxed, so a null
            // result throws NullPointerException.
            return ((Boolean) ipChange.ipc$dispatch("60d29e17", new Object[]{this})).booleanValue();
        }
        // Only the exact string "1" turns the switch on: "1" gives true, while "true", " 1", "0"
        // and a null value all give false. Calling equals on the literal keeps a null value from
        // throwing.
        return "1".equals(getValue());
    }

    public String getValue() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("5308aa1e", new Object[]{this}) : this.value;
    }

    public void setValue(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("bae52f80", new Object[]{this, value});
        } else {
            this.value = value;
        }
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("7c09e698", new Object[]{this}) : this.name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("99b22cde", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    // Instant-patch super-call hook; no super methods are routed here, so every name fails.
    public static Object ipc$super(GrayBusinessConfigModel model, String methodName, Object... args) throws InstantReloadException {
        // A null methodName throws NullPointerException at this call, before the
        // InstantReloadException is built.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/model/GrayBusinessConfigModel"));
    }
}
