/*
 * Registers an application lifecycle at router path "/operate/ApplicationLifecycle" whose onCreate
 * runs the base onCreate unless $ipChange is set. ipc$super gives the dispatcher access to that
 * base method: it accepts only the key whose hashCode is 413640386 and throws
 * InstantReloadException for any other.
 */
package com.jaldedor.android.operate;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.router.lifecycle.AbstractApplicationLifecycle;

@Route(path = "/operate/ApplicationLifecycle")
public class OperateAppLifecycleImpl extends AbstractApplicationLifecycle {

    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("18a7a6c2", new Object[]{this});
        } else {
            super.onCreate();
        }
    }

    public static Object ipc$super(OperateAppLifecycleImpl impl, String methodKey, Object... args) throws InstantReloadException {
        if (methodKey.hashCode() != 413640386) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/operate/OperateAppLifecycleImpl"));
        }
        impl.super$onCreate();
        return null;
    }

    /**
     * Exposes super.onCreate to the static ipc$super, which cannot call super itself.
     */
    private void super$onCreate() {
        super.onCreate();
    }
}
