/*
 * Holds one automation plan scheme as an id, a name and a plan type, with a getter and setter for
 * each. Every accessor defers to the static $ipChange hook when one is set; otherwise it reads or
 * writes the field directly. ipc$super is the fallback for unresolved hook keys and always throws.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class AutomationConfigPlanModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    private String schemeId;
    private String schemeName;
    /**
     * A boxed Integer, so an unset plan type is null rather than 0. Callers that unbox it must
     * check for null first.
     */
    private Integer planType;

    public String getSchemeId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("3c2f1a3", new Object[]{this});
        }

        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("ff789d33", new Object[]{this, schemeId});
            return;
        }

        this.schemeId = schemeId;
    }

    public String getSchemeName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("faaa4f3", new Object[]{this});
        }

        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5c9380e3", new Object[]{this, schemeName});
            return;
        }

        this.schemeName = schemeName;
    }

    public Integer getPlanType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The hook's result is cast straight to Integer, so a null from the hook passes
            // through as null.
            return (Integer) ipChange.ipc$dispatch("df7eeea7", new Object[]{this});
        }

        return planType;
    }

    public void setPlanType(Integer planType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a4456c6b", new Object[]{this, planType});
            return;
        }

        this.planType = planType;
    }

    /**
     * Computes the key's hash, then throws InstantReloadException naming the key, that hash and
     * this class path. A null key throws NullPointerException instead.
     */
    public static Object ipc$super(AutomationConfigPlanModel model, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/common/model/AutomationConfigPlanModel"));
    }
}
