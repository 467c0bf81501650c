/*
 * Holds five values: a pickup uid, an identity code, a virtual flag, a pickup user name and a
 * pickup mobile string, each stored and read through a getter and setter pair. Each accessor reads
 * the static $ipChange hook once. When the hook is set, the call is passed to it with a fixed
 * string key and this object plus any new value, and the field is left alone; otherwise the field
 * is used directly. No setter checks its value, so nulls are stored as given.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class IdentityCheckResultModel extends BaseModel {

    /**
     * Shared across all instances and volatile; copying it into a local in each accessor keeps the
     * null test and the dispatch on the same hook.
     */
    public static transient volatile IpChange $ipChange;

    private String pickupUid;
    private String identityCode;
    /**
     * Defaults to false, so isVirtual returns false for any instance whose setVirtual has not run
     * while no hook is installed.
     */
    private boolean virtual;
    private String pickupUserName;
    private String pickupMobileHide;

    public String getPickupMobileHide() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("14d694a3", new Object[]{this});
        }
        return pickupMobileHide;
    }

    public void setPickupMobileHide(String pickupMobileHide) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c23e8e33", new Object[]{this, pickupMobileHide});
            return;
        }
        this.pickupMobileHide = pickupMobileHide;
    }

    public String getPickupUserName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("b60dd771", new Object[]{this});
        }
        return pickupUserName;
    }

    public void setPickupUserName(String pickupUserName) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("1c793825", new Object[]{this, pickupUserName});
            return;
        }
        this.pickupUserName = pickupUserName;
    }

    public String getIdentityCode() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("a3e0bb58", new Object[]{this});
        }
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("68d5241e", new Object[]{this, identityCode});
            return;
        }
        this.identityCode = identityCode;
    }

    /**
     * The hook's result is cast to Boolean and unboxed, so it must be a non-null Boolean or the
     * call throws.
     */
    public boolean isVirtual() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("70c6c28c", new Object[]{this})).booleanValue();
        }
        return virtual;
    }

    /**
     * The flag is boxed as a new Boolean only for the hook's argument array; without a hook, the
     * primitive is assigned directly.
     */
    public void setVirtual(boolean virtual) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6caedc84", new Object[]{this, new Boolean(virtual)});
            return;
        }
        this.virtual = virtual;
    }

    public String getPickupUid() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("1f9bd83b", new Object[]{this});
        }
        return pickupUid;
    }

    public void setPickupUid(String pickupUid) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("561ceb03", new Object[]{this, pickupUid});
            return;
        }
        this.pickupUid = pickupUid;
    }

    /**
     * Always throws, using s and its hash code in the message and ignoring model and os; for
     * example, s = "foo" is reported with hash code 101574.
     */
    public static Object ipc$super(IdentityCheckResultModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/model/IdentityCheckResultModel"));
    }
}
