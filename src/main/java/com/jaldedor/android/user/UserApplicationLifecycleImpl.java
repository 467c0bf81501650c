/*
 * Registers a user-module application lifecycle hook with ARouter under the
 * "/user/ApplicationLifecycle" path; its onCreate only defers to the base class unless a
 * forwarding object is installed.
 */
package com.jaldedor.android.user;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.router.lifecycle.AbstractApplicationLifecycle;

@Route(path = "/user/ApplicationLifecycle")
public class UserApplicationLifecycleImpl extends AbstractApplicationLifecycle {
    public volatile static transient IpChange $ipChange;


    @Override
    public void onCreate() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("18a7a6c2", new Object[]{this});
            return;
        }
        super.onCreate();
    }

    /**
     * Accepts only one method key, whose hash it checks and then maps to the superclass onCreate;
     * any other key throws InstantReloadException.
     */
    public static Object ipc$super(UserApplicationLifecycleImpl impl, String s, Object... os)
            throws InstantReloadException {
        if (s.hashCode() != 413640386) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/jaldedor/android/user/UserApplicationLifecycleImpl"));
        }
        impl.super$onCreate();
        return null;
    }

    /**
     * Gives forwarded code a way to run the base onCreate, which cannot be reached through super
     * from outside the class.
     */
    private void super$onCreate() {
        super.onCreate();
    }
}
