/*
 * Wraps one string value with a getter and a setter. Both check the static $ipChange first, and
 * when it is set they forward through ipc$dispatch without touching the field.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class IotSwitchConfigModel extends BaseModel {
    public static transient volatile IpChange $ipChange;

    /**
     * No parsing is done here. Callers get the raw string, which stays null until setValue runs
     * locally.
     */
    private String value;

    public String getValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("5308aa1e", new Object[]{this});
        }
        return this.value;
    }

    public void setValue(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("bae52f80", new Object[]{this, value});
        } else {
            this.value = value;
        }
    }

    /**
     * Always throws InstantReloadException naming the requested string, its hash code and this
     * class's path.
     */
    public static Object ipc$super(IotSwitchConfigModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/model/IotSwitchConfigModel"));
    }
}
