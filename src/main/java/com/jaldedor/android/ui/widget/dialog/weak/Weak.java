/*
 * Wraps a dialog cancel, dismiss or show listener in a matching wrapper that reaches it only
 * through a weak reference. Each overload builds a new wrapper on every call. When a handler is
 * installed in $ipChange, the call goes to its ipc$dispatch with the listener instead.
 */
package com.jaldedor.android.ui.widget.dialog.weak;

import android.content.DialogInterface;

import com.android.alibaba.ip.runtime.IpChange;

public final class Weak {
    public static transient volatile IpChange $ipChange;

    /**
     * A null listener still yields a non-null wrapper, and that wrapper ignores every event.
     */
    public static WeakOnCancelListener proxy(DialogInterface.OnCancelListener listener) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            return new WeakOnCancelListener(listener);
        }
        return (WeakOnCancelListener) ipChange2.ipc$dispatch("13eee953", new Object[]{listener});
    }

    public static WeakOnDismissListener proxy(DialogInterface.OnDismissListener listener) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            return new WeakOnDismissListener(listener);
        }
        return (WeakOnDismissListener) ipChange2.ipc$dispatch("c499bd2f", new Object[]{listener});
    }

    public static WeakOnShowListener proxy(DialogInterface.OnShowListener listener) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
            return new WeakOnShowListener(listener);
        }
        return (WeakOnShowListener) ipChange2.ipc$dispatch("69ed60cd", new Object[]{listener});
    }
}
