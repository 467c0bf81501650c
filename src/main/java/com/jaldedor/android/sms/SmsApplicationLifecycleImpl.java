/*
 * Registers an application lifecycle hook under a route path and passes onCreate to the base
 * lifecycle, unless an IpChange has been installed in $ipChange, in which case the call goes to
 * that object instead.
 */
package com.jaldedor.android.sms;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.router.lifecycle.AbstractApplicationLifecycle;

@Route(path = "/sms/ApplicationLifecycle")
public class SmsApplicationLifecycleImpl extends AbstractApplicationLifecycle {
    /**
     * When non-null, onCreate hands its call and receiver to this object and skips the parent
     * call.
     */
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

    // Hot-patch entry point for invoking super methods.
    public static Object ipc$super(SmsApplicationLifecycleImpl impl, String s, Object... os)
            throws InstantReloadException {
        // Any name whose hash differs throws, with the name and its hash in the message.
        if (s.hashCode() != 413640386) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/sms/SmsApplicationLifecycleImpl"));
        }
        impl.super$onCreate();
        return null;
    }

    /**
     * Gives the static ipc$super a way to reach the parent onCreate, which it cannot call
     * directly.
     */
    private void super$onCreate() {
        super.onCreate();
    }
}
