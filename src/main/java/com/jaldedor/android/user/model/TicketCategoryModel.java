/*
 * Pairs a category id with a name. Each has a getter and setter that forward to ipc$dispatch while
 * the static $ipChange is set, and use the field otherwise.
 */
package com.jaldedor.android.user.model;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class TicketCategoryModel {

    public transient static volatile IpChange $ipChange;
    /**
     * These fields are public, so code that assigns them directly bypasses the setters and their
     * dispatch check. stcId is a boxed Long and can hold null.
     */
    public Long stcId;
    public String stcName;

    public Long getStcId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            // Cast to Long without unboxing, so a null dispatch result comes back as null rather
            // than failing.
            return (Long) ipChange.ipc$dispatch("212a1127", new Object[]{this});
        }

        return stcId;
    }

    public void setStcId(Long stcId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3fab7ae1", new Object[]{this, stcId});
            return;
        }

        this.stcId = stcId;
    }

    public String getStcName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4e029bc2", new Object[]{this});
        }

        return stcName;
    }

    public void setStcName(String stcName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7954655c", new Object[]{this, stcName});
            return;
        }

        this.stcName = stcName;
    }
}
