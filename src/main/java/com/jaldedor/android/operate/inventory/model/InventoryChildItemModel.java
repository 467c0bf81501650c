/*
 * Holds the count, status and number of one shelf as three String fields, each behind a getter and
 * setter. Every accessor first checks the static $ipChange hook. When the hook is set, the call
 * goes to its ipc$dispatch with a fixed key and an array of this plus any argument, and the field
 * is neither read nor written. ipc$super never returns normally.
 */
package com.jaldedor.android.operate.inventory.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class InventoryChildItemModel extends BaseModel {
    /**
     * Static, so one assignment affects every instance; volatile, so each accessor sees the latest
     * value from any thread. Null means plain field access.
     */
    public static transient volatile IpChange $ipChange;

    private String shelfCount;

    private String shelfStatus;

    private String shelfNum;

    public String getShelfCount() {
        // Read once into a local so the null check and the dispatch use the same hook even if the
        // static field is reassigned between them.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("431da4de",
                new Object[]{this});
        return this.shelfCount;
    }

    public void setShelfCount(String shelfCount) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("97807e58", new Object[]{this, shelfCount});
            return;
        }
        this.shelfCount = shelfCount;
    }

    public String getShelfStatus() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("909ee533",
                new Object[]{this});
        return this.shelfStatus;
    }

    public void setShelfStatus(String shelfStatus) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9af4f00b", new Object[]{this, shelfStatus});
            return;
        }
        this.shelfStatus = shelfStatus;
    }

    public String getShelfNum() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange)
            return (String) change.ipc$dispatch("529a1fc7", new Object[]{this});
        return this.shelfNum;
    }

    public void setShelfNum(String shelfNum) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8b87338f", new Object[]{this, shelfNum});
            return;
        }
        this.shelfNum = shelfNum;
    }

    /**
     * Always throws InstantReloadException naming the key, its hashCode and this class path. A
     * null key instead fails with NullPointerException at the first hashCode call.
     */
    public static Object ipc$super(InventoryChildItemModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
            Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/inventory/model/InventoryChildItemModel"));
    }
}
