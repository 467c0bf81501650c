/*
 * Carries two allocation settings as booleans, each with a getter and a setter, on top of
 * BaseModel. Both read false until they are set.
 */
package com.jaldedor.android.user.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

/**
 * 配货配置
 */
public class AllocationConfigModel extends BaseModel {
    /**
     * When set, the accessors forward to its ipc$dispatch instead of using the fields. Boolean
     * arguments are boxed with Boolean.valueOf, and the returned Boolean is unboxed.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 第三方码比较
     */
    private boolean thirdCodeComparison;

    /**
     * 错单提示
     */
    private boolean allocationErrorSwitch;

    public boolean isThirdCodeComparison() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Boolean)ipChange.ipc$dispatch("ba0a4c9e", new Object[] { this })).booleanValue();
        return this.thirdCodeComparison;
    }

    public void setThirdCodeComparison(boolean thirdCodeComparison) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c37580b2", new Object[] { this, Boolean.valueOf(thirdCodeComparison) });
            return;
        }
        this.thirdCodeComparison = thirdCodeComparison;
    }

    public boolean isAllocationErrorSwitch() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange)
            return ((Boolean)ipChange.ipc$dispatch("3cb766dd", new Object[] { this })).booleanValue();
        return this.allocationErrorSwitch;
    }

    public void setAllocationErrorSwitch(boolean allocationErrorSwitch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5f26c053", new Object[] { this, Boolean.valueOf(allocationErrorSwitch) });
            return;
        }
        this.allocationErrorSwitch = allocationErrorSwitch;
    }
}
