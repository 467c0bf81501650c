/*
 * Holds a single configuration flag, mixScanSwitch, on a BaseModel subclass and exposes it through
 * a getter and a setter. Each accessor first reads the static $ipChange hook. When the hook is
 * set, the call goes to ipc$dispatch with a key string and the arguments, and the field is left
 * untouched. Otherwise the accessor reads or writes the field directly.
 */
package com.jaldedor.android.operate.collection.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class CollectionConfigModel extends BaseModel {
    /**
     * Shared by every instance of the class; while it stays null, each accessor runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    public boolean isMixScanSwitch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("4d64f98e", new Object[]{this})).booleanValue();
        }
        return this.mixScanSwitch;
    }

    public void setMixScanSwitch(boolean mixScanSwitch) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("37143bc2", new Object[]{this, new Boolean(mixScanSwitch)});
        } else {
            this.mixScanSwitch = mixScanSwitch;
        }
    }

    /**
     * Reports any requested name as not found by always throwing InstantReloadException with the
     * name, its hash code and this class's path, so no call through here ever returns normally.
     */
    public static Object ipc$super(CollectionConfigModel instance, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/operate/collection/model/CollectionConfigModel"));
    }

    private boolean mixScanSwitch;
}
