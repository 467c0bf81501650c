/*
 * Carries a list of PatchInfo entries as a BaseModel with a fixed serialVersionUID. The list is
 * read and written through the static $ipChange hook when one is set, and through the field
 * otherwise.
 */
package com.jaldedor.android.common.model;

import com.android.alibaba.ip.common.PatchInfo;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class PatchListDTO extends BaseModel {
    public static transient volatile IpChange $ipChange;
    /**
     * Pinned so that serialized instances still match after compatible field changes; changing
     * this value makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -6474166641381067395L;

    private List<PatchInfo> patches;

    public List<PatchInfo> getPatches() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List)ipChange.ipc$dispatch("70f66020", new Object[]{this});
        }
        return patches;
    }

    public void setPatches(List<PatchInfo> patches) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("90a7c5ac", new Object[]{this, patches});
            return;
        }
        this.patches = patches;
    }

    /**
     * Always throws InstantReloadException with the requested name, its hashCode and this class's
     * path; it never returns.
     */
    public static Object ipc$super(PatchListDTO dto, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/model/PatchListDTO"));
    }
}
