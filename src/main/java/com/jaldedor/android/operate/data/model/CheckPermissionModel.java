/*
 * Carries one boolean result. Its getter and setter go through the static $ipChange hook when one
 * is set and use the field directly otherwise.
 */
package com.jaldedor.android.operate.data.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

public class CheckPermissionModel extends BaseModel {

    public static transient volatile IpChange $ipChange;

    private boolean result;

    /**
     * Named getResult rather than isResult. It returns false until setResult is called, since that
     * is a boolean field's default.
     */
    public boolean getResult() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The patch has to return a non-null Boolean, or the cast and unboxing throw.
            return ((Boolean) ipChange.ipc$dispatch("cc18ae1e", new Object[]{this})).booleanValue();
        }
        return this.result;
    }

    public void setResult(boolean result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("4d633b6e", new Object[]{this, Boolean.valueOf(result)});
            return;
        }
        this.result = result;
    }

    // Instant-reload super dispatch: no super methods are routed through here.
    public static Object ipc$super(CheckPermissionModel model, String methodName, Object... args)
            throws InstantReloadException {
        // Every call ends in an exception, so no name can be resolved through this method.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/data/model/CheckPermissionModel"));
    }
}
