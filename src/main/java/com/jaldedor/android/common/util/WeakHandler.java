/*
 * A Handler that keeps its target only through a weak reference, so queued messages do not keep
 * that object from being garbage-collected. Each message goes to the two-argument handleMessage
 * with the target, which is null once collected.
 */
package com.jaldedor.android.common.util;

import android.os.Handler;
import android.os.Message;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    // Hot-patch hook; when set, calls are redirected to the patch.
    public static transient volatile IpChange $ipChange;
    private WeakReference<T> mReference;

    public WeakHandler(T reference) {
        this.mReference = new WeakReference<>(reference);
    }

    @Override
    public void handleMessage(Message msg) {
        IpChange $ipChange = WeakHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("282a8c19", new Object[]{this, msg});
            return;
        }
        handleMessage(this.mReference.get(), msg);
    }

    /**
     * Unconditionally throws InstantReloadException naming the requested method and its hash code.
     * A null name throws NullPointerException instead.
     */
    public static Object ipc$super(WeakHandler handler, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/jaldedor/android/common/util/WeakHandler"));
    }

    // Subclasses override this to handle messages; the reference may be null once collected.
    public void handleMessage(T reference, Message msg) {
        // With no hook installed, the base version does nothing, so messages are dropped unless a
        // subclass overrides it.
        IpChange $ipChange = WeakHandler.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("5f191075", new Object[]{this, reference, msg});
        }
    }
}
