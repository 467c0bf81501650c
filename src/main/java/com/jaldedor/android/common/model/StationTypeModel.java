/*
 * Wraps a list of station type strings in a BaseModel. The getter and setter defer to the static
 * $ipChange hook when one is set, and ipc$super always throws InstantReloadException.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class StationTypeModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    private List<String> typeList;

    public List<String> getTypeList() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List)ipChange.ipc$dispatch("1088a7b2", new Object[]{this});
        }
        // Returns the stored list without copying, so callers that change it change this model; it
        // is null until set.
        return typeList;
    }

    public void setTypeList(List<String> typeList) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d62fc7f2", new Object[]{this, typeList});
            return;
        }
        // Stores the reference exactly as passed, including null.
        this.typeList = typeList;
    }

    public static Object ipc$super(StationTypeModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/model/StationTypeModel"));
    }
}
