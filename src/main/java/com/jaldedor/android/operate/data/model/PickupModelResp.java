/*
 * Holds a pickup mode number, a disabled flag and a text for the disabled state, with no base
 * class. Each getter and setter first copies the static $ipChange hook to a local. If the hook is
 * null, the method reads or writes its own field. Otherwise it forwards this and any boxed
 * argument to the hook's ipc$dispatch under a fixed key string, and the result comes from the
 * hook.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.IpChange;

public class PickupModelResp {
    /**
     * Static, so one hook serves every instance, and volatile, so a hook set on one thread is seen
     * by the next accessor call on any thread.
     */
    public static transient volatile IpChange $ipChange;
    private boolean disable;
    private String disableDesc;
    private int pickupModel;

    public int getPickupModel() {
        IpChange ipChange = $ipChange;
        // A forwarded result is cast to Number and then unboxed, so the hook may return any
        // numeric box.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.pickupModel : ((Number) ipChange.ipc$dispatch("3872b5d1", new Object[]{this})).intValue();
    }

    public void setPickupModel(int pickupModel) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.pickupModel = pickupModel;
        } else {
            ipChange.ipc$dispatch("79e10df1", new Object[]{this, new Integer(pickupModel)});
        }
    }

    public boolean isDisable() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.disable : ((Boolean) ipChange.ipc$dispatch("fc8c8fe9", new Object[]{this})).booleanValue();
    }

    public void setDisable(boolean disable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.disable = disable;
        } else {
            ipChange.ipc$dispatch("59a2bac7", new Object[]{this, new Boolean(disable)});
        }
    }

    public String getDisableDesc() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.disableDesc : (String) ipChange.ipc$dispatch("ed523276", new Object[]{this});
    }

    public void setDisableDesc(String disableDesc) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.disableDesc = disableDesc;
        } else {
            ipChange.ipc$dispatch("d4ab4b28", new Object[]{this, disableDesc});
        }
    }
}
