/*
 * Forwards dismiss events to a listener it references only weakly, so registering it on a dialog
 * does not keep that listener alive. After collection, or when built with null, onDismiss does
 * nothing. When $ipChange holds a handler, onDismiss goes to that handler instead.
 */
package com.jaldedor.android.ui.widget.dialog.weak;

import android.content.DialogInterface;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class WeakOnDismissListener implements DialogInterface.OnDismissListener {
    public static transient volatile IpChange $ipChange;
    private WeakReference<DialogInterface.OnDismissListener> listenerRef;

    public WeakOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reading the reference once keeps the listener strongly reachable for the whole call.
            DialogInterface.OnDismissListener listener = this.listenerRef.get();
            if (listener != null) {
                listener.onDismiss(dialog);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
    }
}
