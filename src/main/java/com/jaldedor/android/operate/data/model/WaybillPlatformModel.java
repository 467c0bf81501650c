/*
 * Holds one platform code string on top of BaseModel. The getter and setter read the static
 * $ipChange hook once. If it is null, they use the field; otherwise they forward this and the
 * value to ipc$dispatch. ipc$super throws InstantReloadException for every name, with this class's
 * internal path in the message.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class WaybillPlatformModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    private String platFormCode;

    public String getPlatFormCode() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.platFormCode : (String) ipChange.ipc$dispatch("b66ad923", new Object[]{this});
    }

    public void setPlatFormCode(String platFormCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // No trimming or validation happens here: null and empty codes are stored as given.
            this.platFormCode = platFormCode;
        } else {
            ipChange.ipc$dispatch("a78ebfb3", new Object[]{this, platFormCode});
        }
    }

    // Instant-reload super dispatch; no super calls are routed, so every name is rejected.
    public static Object ipc$super(WaybillPlatformModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/data/model/WaybillPlatformModel"));
    }
}
