/*
 * Carries one on/off switch value, read and written through the static $ipChange hook, falling
 * back to the field when no patch is set.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class CollectAllocationModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    /**
     * Defaults to false until setAllocationSwitch runs.
     */
    private boolean allocationSwitch;

    public boolean isAllocationSwitch() {
        // Reading the volatile hook once into a local keeps the check and the dispatch on the same
        // reference.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("76dc1f09", new Object[]{this})).booleanValue();
        }
        return this.allocationSwitch;
    }

    public void setAllocationSwitch(boolean allocationSwitch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Boolean.valueOf reuses the two cached Boolean instances, so no new object is made
            // per call.
            ipChange.ipc$dispatch("f71af837", new Object[]{this, Boolean.valueOf(allocationSwitch)});
            return;
        }
        this.allocationSwitch = allocationSwitch;
    }

    // Instant-reload super dispatch: no super methods are routed through here.
    public static Object ipc$super(CollectAllocationModel model, String methodName, Object... args)
            throws InstantReloadException {
        // Any methodName ends in an exception; a null one fails earlier, with
        // NullPointerException.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/data/model/CollectAllocationModel"));
    }
}
