/*
 * A dialog fragment that shows a WeakDialog and adds one optional dismiss listener of its own
 * interface type, held strongly in a field. onDismiss runs the DialogFragment dismiss handling
 * first and then notifies that listener. XNBSDialogFragment builds on this class and replaces the
 * dialog and its setup. When $ipChange holds a handler, each method forwards to its ipc$dispatch,
 * and ipc$super gives that handler the superclass onDismiss.
 */
package com.jaldedor.android.ui.widget.dialog.weak;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.jaldedor.android.smart.base.widget.IDialogListener;

public class XNDialogFragment extends DialogFragment {
    public static transient volatile IpChange $ipChange;
    /**
     * Each setOnDismissListener call replaces this value, and null means nobody is notified.
     * Unlike the listeners given to the dialog itself, this one is a strong reference.
     */
    private IDialogListener.OnDismissListener mDismissListener;

    public void setOnDismissListener(IDialogListener.OnDismissListener dismissListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mDismissListener = dismissListener;
            return;
        }
        ipChange.ipc$dispatch("ac4156ed", new Object[]{this, dismissListener});
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The dialog is built from the activity rather than from getContext(), using the theme
            // set through setStyle.
            return new WeakDialog(getActivity(), getTheme());
        }
        return (Dialog) ipChange.ipc$dispatch("cc7a75a5", new Object[]{this, savedInstanceState});
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The superclass runs first, so the fragment's own dismiss handling has finished
            // before the extra listener is told.
            super.onDismiss(dialog);
            IDialogListener.OnDismissListener onDismissListener = this.mDismissListener;
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialog});
    }

    // Routes patched code's super calls, selected by the hash of the method key.
    public static Object ipc$super(XNDialogFragment fragment, String methodKey, Object... args) throws InstantReloadException {
        // Accepts one key, hash 2089880052, and passes args[0] to the superclass onDismiss, which
        // skips the extra listener.
        if (methodKey.hashCode() != 2089880052) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/ui/widget/dialog/weak/XNDialogFragment"));
        }
        fragment.super$onDismiss((DialogInterface) args[0]);
        return null;
    }

    private void super$onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
