/*
 * A response model extending BaseModel that carries one flag, upgrade, read and written through
 * isUpgrade and setUpgrade. Both accessors hand off to ipc$dispatch instead when the static
 * $ipChange holds an IpChange.
 */
package com.jaldedor.android.user.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class ProfileSiteUpdateModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    public boolean isUpgrade() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("3df04d1d", new Object[]{this})).booleanValue() : upgrade;
    }

    public void setUpgrade(boolean upgrade) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("44b6a413", new Object[]{this, new Boolean(upgrade)});
        } else {
            this.upgrade = upgrade;
        }
    }

    /**
     * Always throws an InstantReloadException naming the requested method, its hash code and this
     * class's path. The result of the first hashCode call is discarded.
     */
    public static Object ipc$super(ProfileSiteUpdateModel model, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/model/ProfileSiteUpdateModel"));
    }

    /**
     * whether update
     */
    private boolean upgrade;
}
