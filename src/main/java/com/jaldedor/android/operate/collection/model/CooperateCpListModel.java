/*
 * Holds one code together with a list of CooperatePostmanModel entries, each of which carries its
 * own list of CooperateCpModel entries, so the three classes nest as list, postman, entry. Every
 * accessor first copies the shared static $ipChange hook into a local. When the hook is set, the
 * call goes to ipc$dispatch with this instance as the first argument and the field is not touched.
 */
package com.jaldedor.android.operate.collection.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

import java.util.List;

public class CooperateCpListModel extends BaseModel {
    /**
     * Shared by all instances. Each accessor reads it once into a local so that the null test and
     * the dispatch act on the same reference even if another thread replaces it between the two.
     */
    public static transient volatile IpChange $ipChange;

    private String cpCode;
    private List<CooperatePostmanModel> cpRuleItemDetailVOS;

    public String getCpCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("22c01209", new Object[]{this});
        }
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // With a hook set, this branch replaces the assignment entirely, so this method leaves
            // cpCode unchanged.
            ipChange.ipc$dispatch("d4ec1c8d", new Object[]{this, cpCode});
        }else {
            this.cpCode = cpCode;
        }
    }

    public List<CooperatePostmanModel> getCpRuleItemDetailVOS() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<CooperatePostmanModel>)ipChange.ipc$dispatch("e786e249", new Object[]{this});
        }
        return cpRuleItemDetailVOS;
    }

    public void setCpRuleItemDetailVOS(List<CooperatePostmanModel> cpRuleItemDetailVOS) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("3ccdfaa3", new Object[]{this, cpRuleItemDetailVOS});
        }else {
            this.cpRuleItemDetailVOS = cpRuleItemDetailVOS;
        }
    }

    /**
     * Always throws InstantReloadException, reporting the requested key, its hash code and this
     * class's path; no key is resolved here.
     */
    public static Object ipc$super(CooperateCpListModel model, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/operate/collection/model/CooperateCpListModel"));
    }
}
