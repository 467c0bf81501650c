/*
 * Controller over a plain MvpView with no behaviour of its own; it holds only the static IpChange
 * slot and an ipc$super entry point that rejects every method name.
 */
package com.jaldedor.android.operate.controller;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.base.mvp.BaseController;
import com.jaldedor.android.base.mvp.MvpView;

public class TestScanController extends BaseController<MvpView> {
    public static volatile transient IpChange $ipChange;

    /**
     * No name is matched, so every call throws InstantReloadException carrying the name, its hash
     * code and this class path; a null name throws NullPointerException at hashCode instead.
     */
    public static Object ipc$super(TestScanController testScanController, String methodName, Object... args) {
        try {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{methodName, Integer.valueOf(methodName.hashCode()), "com/jaldedor/android/operate/controller/TestScanController"}));
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
