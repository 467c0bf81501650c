/*
 * Pairs a destination site with a destination employee, holding references to a SiteModel and an
 * EmployeeItemModel. When a call is not forwarded, the setters store whatever reference is passed,
 * including null, and the getters return that same reference. A change made through a returned
 * object is therefore visible to every holder. Both accessors check the static $ipChange first and
 * forward to ipc$dispatch when it is set.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.operate.model.EmployeeItemModel;
import com.jaldedor.android.operate.model.SiteModel;

public class NodeEmployeeVerifyModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    private SiteModel toStation;
    private EmployeeItemModel toPostman;

    public SiteModel getToStation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The cast narrows the hook's result to SiteModel, so a result of the wrong type fails
            // here rather than at the caller.
            return (SiteModel) ipChange.ipc$dispatch("74d9b4b1", new Object[]{this});
        }
        return this.toStation;
    }

    public void setToStation(SiteModel siteModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ffa2d5a3", new Object[]{this, siteModel});
        } else {
            this.toStation = siteModel;
        }
    }

    public EmployeeItemModel getToPostman() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (EmployeeItemModel) ipChange.ipc$dispatch("d079ea85", new Object[]{this});
        }
        return this.toPostman;
    }

    public void setToPostman(EmployeeItemModel employeeItemModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("13be7bc3", new Object[]{this, employeeItemModel});
        } else {
            this.toPostman = employeeItemModel;
        }
    }

    /**
     * Always throws InstantReloadException, reporting the name, its hash code and this class's
     * path.
     */
    public static Object ipc$super(NodeEmployeeVerifyModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/model/NodeEmployeeVerifyModel"));
    }
}
