/*
 * Passes show events on to a weakly held listener, so a dialog holding this wrapper does not keep
 * the listener from being collected. If the listener is gone, or was null, onShow has no effect.
 */
package com.jaldedor.android.ui.widget.dialog.weak;

import android.content.DialogInterface;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class WeakOnShowListener implements DialogInterface.OnShowListener {
    public static transient volatile IpChange $ipChange;
    private WeakReference<DialogInterface.OnShowListener> listenerRef;

    public WeakOnShowListener(DialogInterface.OnShowListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null result means the listener was collected or never given, and the show event is
            // ignored.
            DialogInterface.OnShowListener listener = this.listenerRef.get();
            if (listener != null) {
                listener.onShow(dialog);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("d64de6c3", new Object[]{this, dialog});
    }
}
