/*
 * Carries one int, forbidMethod, on top of BaseModel, read and written through accessors that
 * defer to the static $ipChange hook when it is set.
 */
package com.jaldedor.android.user.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.common.data.model.BaseModel;

/**
 * 禁扫实体类
 *
 */

public class ForbidCollectModel extends BaseModel {
    public transient static volatile IpChange $ipChange;

    /**
     * Reads 0 until set; no range is checked on either path.
     */
    private int forbidMethod;

    public int getForbidMethod() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The forwarded result is cast to Number and unboxed, so a null result throws
            // NullPointerException.
            return ((Number) ipChange.ipc$dispatch("fde0a705", new Object[]{this})).intValue();
        }
        return this.forbidMethod;
    }

    public void setForbidMethod(int forbidMethod) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Boxed as Integer so it fits in the argument array.
            ipChange.ipc$dispatch("99cabaa5", new Object[]{this, new Integer(forbidMethod)});
        } else {
            this.forbidMethod = forbidMethod;
        }
    }

    // Instant-patch super-call hook; no super methods are routed here, so every name fails.
    public static Object ipc$super(ForbidCollectModel model, String methodName, Object... args) throws InstantReloadException {
        // A null methodName throws NullPointerException here instead of the InstantReloadException
        // below.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/user/model/ForbidCollectModel"));
    }
}
