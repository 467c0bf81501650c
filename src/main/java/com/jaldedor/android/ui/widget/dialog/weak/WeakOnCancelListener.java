/*
 * Holds a cancel listener through a WeakReference and forwards onCancel to it while it is still
 * reachable. Once the listener has been collected, cancels are dropped without error. Weak.proxy
 * creates these wrappers for the weak dialogs.
 */
package com.jaldedor.android.ui.widget.dialog.weak;

import android.content.DialogInterface;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class WeakOnCancelListener implements DialogInterface.OnCancelListener {
    public static transient volatile IpChange $ipChange;
    private WeakReference<DialogInterface.OnCancelListener> listenerRef;

    public WeakOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // get() is read once into a local, so the listener cannot be cleared between the null
            // check and the call.
            DialogInterface.OnCancelListener listener = this.listenerRef.get();
            if (listener != null) {
                listener.onCancel(dialog);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("f4ed3926", new Object[]{this, dialog});
    }
}
