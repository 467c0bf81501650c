/*
 * Pairs a list of AppMenuItemModel entries with one AppUserInfoModel. Both are stored and returned
 * as the same references, and each accessor defers to the static $ipChange hook when it is set.
 */
package com.jaldedor.android.app.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;
import com.jaldedor.android.common.net.model.AppUserInfoModel;

import java.util.List;

public class SimpleMenuModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    /**
     * Despite the name, this holds a List; getAppMenuMap returns it without a copy, so edits
     * through the result change this model, and null is kept rather than replaced with an empty
     * list.
     */
    private List<AppMenuItemModel> appMenuMap;

    /**
     * Null until setAppUserInfoDTO is called; nothing here checks it before returning.
     */
    private AppUserInfoModel appUserInfoDTO;

    public List<AppMenuItemModel> getAppMenuMap() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (List) change.ipc$dispatch("5d949b8e", new Object[]{this});
        }
        return appMenuMap;
    }

    public void setAppMenuMap(List<AppMenuItemModel> appMenuMap) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("15d5bc96", new Object[]{this, appMenuMap});
            return;
        }
        this.appMenuMap = appMenuMap;
    }

    public AppUserInfoModel getAppUserInfoDTO() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AppUserInfoModel) change.ipc$dispatch("524f9f1f", new Object[]{this});
        }
        return appUserInfoDTO;
    }

    public void setAppUserInfoDTO(AppUserInfoModel appUserInfoDTO) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("59f90e19", new Object[]{this, appUserInfoDTO});
            return;
        }
        this.appUserInfoDTO = appUserInfoDTO;
    }

    /**
     * Like the other model classes, this always throws InstantReloadException naming the requested
     * string and its hash code, with this class's path in the message.
     */
    public static Object ipc$super(SimpleMenuModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/app/data/model/SimpleMenuModel"));
    }
}
