/*
 * Holds pickup settings as two lists: integer mode codes and PickupModelResp entries. The two
 * lists are stored separately, and nothing here keeps them in step. The accessors check the static
 * $ipChange and delegate to ipc$dispatch when it is present.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class PickupConfigModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    /**
     * 揽件模式
     */
    private List<Integer> pickupModels;
    /**
     * PickupModelResp has no import, so it resolves from this package.
     */
    private List<PickupModelResp> pickupModelResp;

    public List<Integer> getPickupModels() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // An unchecked raw cast. Integer elements are verified only when read, and unboxing a
            // null element throws NullPointerException.
            return (List) ipChange.ipc$dispatch("776cbee4", new Object[]{this});
        }
        return this.pickupModels;
    }

    public void setPickupModels(List<Integer> pickupModels) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("230e3100", new Object[]{this, pickupModels});
        } else {
            this.pickupModels = pickupModels;
        }
    }

    public List<PickupModelResp> getPickupModelResp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("ced8a239", new Object[]{this});
        }
        return this.pickupModelResp;
    }

    public void setPickupModelResp(List<PickupModelResp> pickupModelResp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("76d512b3", new Object[]{this, pickupModelResp});
        } else {
            this.pickupModelResp = pickupModelResp;
        }
    }

    /**
     * Always throws InstantReloadException with the name, its hash code and this class's path.
     */
    public static Object ipc$super(PickupConfigModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/model/PickupConfigModel"));
    }
}
