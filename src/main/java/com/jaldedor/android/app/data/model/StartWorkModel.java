/*
 * Carries two strings, skip and link, on top of BaseModel, and derives a display flag from skip.
 * isDisPlayStartWork reads through getSkip, so the flag follows whatever getSkip returns,
 * including a dispatched value when $ipChange is set.
 */
package com.jaldedor.android.app.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class StartWorkModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    private String skip;
    private String link;

    public String getSkip() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("88039c24", new Object[]{this});
        }

        return skip;
    }

    public void setSkip(String skip) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("cef28d2", new Object[]{this, skip});
            return;
        }

        this.skip = skip;
    }

    public String getLink() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("c509bc89", new Object[]{this});
        }

        return link;
    }

    public void setLink(String link) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("70ad150d", new Object[]{this, link});
            return;
        }

        this.link = link;
    }

    /**
     * Returns true only when skip is exactly "1". A skip of "1" gives true, while null, "0", " 1"
     * or "true" give false. Calling equals on the literal keeps a null skip from throwing.
     */
    public boolean isDisPlayStartWork() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("6ac22c26", new Object[]{this});
        }

        return "1".equals(getSkip());
    }

    /**
     * Never returns normally: it always throws InstantReloadException, whose message names s, its
     * hash code and this class's path. A null s throws NullPointerException at the first hashCode
     * call instead.
     */
    public static Object ipc$super(StartWorkModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/app/data/model/StartWorkModel"));
    }
}
