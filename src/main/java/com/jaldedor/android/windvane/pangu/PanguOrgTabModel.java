/*
 * Groups one PanguOrgModel (appOrgDeptVO), a list of PanguOrgModel entries, and a list of
 * PanguTabModel tabs, the same tab type PanguNavigationView.init builds its menu from. Accessors
 * store and return the given objects and lists directly, so changes to a list after it is set show
 * through the getter.
 */
package com.jaldedor.android.windvane.pangu;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class PanguOrgTabModel extends BaseModel {
    /**
     * Static hook. When it is set, each accessor is handed to ipc$dispatch and the field is
     * neither read nor written.
     */
    public static transient volatile IpChange $ipChange;
    private PanguOrgModel appOrgDeptVO;
    private List<PanguOrgModel> appOrgDeptVOList;
    private List<PanguTabModel> appTabConfigVOList;

    public PanguOrgModel getAppOrgDeptVO() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (PanguOrgModel) ipChange.ipc$dispatch("16304361", new Object[]{this});
        }
        return appOrgDeptVO;
    }

    public void setAppOrgDeptVO(PanguOrgModel appOrgDeptVO) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b1b3bc69", new Object[]{this, appOrgDeptVO});
            return;
        }
        this.appOrgDeptVO = appOrgDeptVO;
    }

    public List<PanguOrgModel> getAppOrgDeptVOList() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("9d88826b", new Object[]{this});
        }
        // Returns the held list itself, or null if it was never set, so the caller shares it with
        // this model.
        return appOrgDeptVOList;
    }

    public void setAppOrgDeptVOList(List<PanguOrgModel> appOrgDeptVOList) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5a4d7859", new Object[]{this, appOrgDeptVOList});
            return;
        }
        this.appOrgDeptVOList = appOrgDeptVOList;
    }

    public List<PanguTabModel> getAppTabConfigVOList() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("8028377d", new Object[]{this});
        }
        return appTabConfigVOList;
    }

    public void setAppTabConfigVOList(List<PanguTabModel> appTabConfigVOList) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f71ad287", new Object[]{this, appTabConfigVOList});
            return;
        }
        // Keeps the caller's list reference; a null argument clears the field.
        this.appTabConfigVOList = appTabConfigVOList;
    }

    /**
     * Always throws InstantReloadException, since no superclass call is routed here.
     */
    public static Object ipc$super(PanguOrgTabModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/windvane/pangu/PanguOrgTabModel"));
    }
}
