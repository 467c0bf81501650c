/*
 * Carries a tips string, an int maxCode and two flags, all read through the static $ipChange hook
 * when one is set and from the fields otherwise. Only tips has a setter among the shown methods.
 * The other three therefore read as 0 and false unless written by code outside this class's
 * methods.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class CheckPickupModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    /**
     * 提示文案
     */
    private String tips;
    private int maxCode;
    /**
     * 是否重复
     */
    private boolean isRepeat;
    /**
     * 站点是否处于灰度
     */
    private boolean gray;

    /**
     * Reads the field gray, although the method name does not follow the field name.
     */
    public boolean isStationInGray() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f6d979fd", new Object[]{this})).booleanValue();
        }
        return this.gray;
    }

    /**
     * Returns false on a fresh model, the default for the boolean field.
     */
    public boolean isRepeat() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c6766970", new Object[]{this})).booleanValue();
        }
        return this.isRepeat;
    }

    public int getMaxCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // A patch may return any Number. intValue narrows it, so a long outside int range
            // would be truncated, and a null return throws.
            return ((Number) ipChange.ipc$dispatch("1f2a2035", new Object[]{this})).intValue();
        }
        return this.maxCode;
    }

    public String getTips() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("af1d2c0b", new Object[]{this});
        }
        return this.tips;
    }

    public void setTips(String tips) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c90795cb", new Object[]{this, tips});
            return;
        }
        // No check is made, so null or empty text is stored unchanged.
        this.tips = tips;
    }

    // Instant-reload super dispatch: no super methods are routed through here.
    public static Object ipc$super(CheckPickupModel model, String methodName, Object... args)
            throws InstantReloadException {
        // A null methodName fails with NullPointerException here; any other name reaches the throw
        // below.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/data/model/CheckPickupModel"));
    }
}
