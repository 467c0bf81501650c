/*
 * Carries a single boolean flag read and written through one accessor pair. Each accessor hands
 * the call to the static $ipChange hook when it is set, either returning the hook's Boolean
 * unboxed or skipping the assignment. Otherwise it uses the field, which is false until set.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class GrayModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    private boolean isGray;

    /**
     * A null hook result throws NullPointerException at booleanValue, and a non-Boolean result
     * throws ClassCastException.
     */
    public boolean isIsGray() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("5886c982", new Object[]{this})).booleanValue();
        }
        return isGray;
    }

    public void setIsGray(boolean isGray) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7c9a36de", new Object[]{this, new Boolean(isGray)});
            return;
        }
        this.isGray = isGray;
    }

    public static Object ipc$super(GrayModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/jaldedor/android/operate/data/model/GrayModel"));
    }
}
