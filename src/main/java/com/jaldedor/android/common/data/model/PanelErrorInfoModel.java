/*
 * Serializable bean pairing an open flag with a notice string. Its getters and setters only read
 * and write the fields, after first passing their call to $ipChange when that field holds an
 * IpChange.
 */
package com.jaldedor.android.common.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class PanelErrorInfoModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    private String notice;
    /**
     * As a primitive, this is false until setOpen is called, while notice stays null.
     */
    private boolean open;

    public boolean isOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The dispatched result is cast to Boolean and unboxed, so a null result throws
            // NullPointerException.
            return ((Boolean) ipChange.ipc$dispatch("b2911d1f", new Object[]{this})).booleanValue();
        }
        return this.open;
    }

    public void setOpen(boolean open) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The primitive is boxed because ipc$dispatch takes only objects.
            ipChange.ipc$dispatch("b51728e1", new Object[]{this, new Boolean(open)});
            return;
        }
        this.open = open;
    }

    public String getNotice() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b26641eb", new Object[]{this});
        }
        return this.notice;
    }

    public void setNotice(String notice) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3a0be8eb", new Object[]{this, notice});
            return;
        }
        this.notice = notice;
    }

    /**
     * Matches no name, so every call throws InstantReloadException, or NullPointerException for a
     * null name.
     */
    public static Object ipc$super(PanelErrorInfoModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/data/model/PanelErrorInfoModel"));
    }
}
