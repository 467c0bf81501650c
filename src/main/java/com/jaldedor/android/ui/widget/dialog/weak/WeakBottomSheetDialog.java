/*
 * A bottom sheet dialog whose cancel, dismiss and show setters pass each listener through
 * Weak.proxy before storing it, so the dialog keeps only the wrapper and the listener stays alive
 * only while the caller holds it. Each setter first checks $ipChange; when a handler is installed,
 * the call goes to its ipc$dispatch with this dialog and the listener. That handler can reach the
 * unwrapped superclass setters through ipc$super and the private super$ helpers. The constructors
 * pass straight to the superclass.
 */
package com.jaldedor.android.ui.widget.dialog.weak;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WeakBottomSheetDialog extends BottomSheetDialog {
    public static transient volatile IpChange $ipChange;

    public WeakBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public WeakBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    public WeakBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // If nothing else holds the listener strongly, it can be collected, and later cancels
            // are then dropped silently. Passing null installs a wrapper that never calls anything
            // rather than clearing the listener.
            super.setOnCancelListener(Weak.proxy(listener));
            return;
        }
        ipChange.ipc$dispatch("e04fa50f", new Object[]{this, listener});
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.setOnDismissListener(Weak.proxy(listener));
            return;
        }
        ipChange.ipc$dispatch("d29d2d87", new Object[]{this, listener});
    }

    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.setOnShowListener(Weak.proxy(listener));
            return;
        }
        ipChange.ipc$dispatch("cf9ff42f", new Object[]{this, listener});
    }

    // Routes patched code's super calls, selected by the hash of the method key.
    public static Object ipc$super(WeakBottomSheetDialog dialog, String methodKey, Object... args) throws InstantReloadException {
        int hashCode = methodKey.hashCode();
        // Hashes are tested in turn: -811600849 reaches the show setter, -761451129 the dismiss
        // setter and -531651313 the cancel setter. Each casts args[0] to the listener type, calls
        // the superclass setter without wrapping and returns null.
        if (hashCode != -811600849) {
            if (hashCode != -761451129) {
                if (hashCode != -531651313) {
                    // Any other key fails here with an exception that names the key, its hash and
                    // this class path.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodKey, Integer.valueOf(methodKey.hashCode()),
                            "com/jaldedor/android/ui/widget/dialog/weak/WeakBottomSheetDialog"));
                }
                dialog.super$setOnCancelListener((DialogInterface.OnCancelListener) args[0]);
                return null;
            }
            dialog.super$setOnDismissListener((DialogInterface.OnDismissListener) args[0]);
            return null;
        }
        dialog.super$setOnShowListener((DialogInterface.OnShowListener) args[0]);
        return null;
    }

    /**
     * These private helpers let the static ipc$super call the superclass setters directly,
     * skipping the Weak.proxy wrapping done in the overrides.
     */
    private void super$setOnCancelListener(DialogInterface.OnCancelListener listener) {
        super.setOnCancelListener(listener);
    }

    private void super$setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    private void super$setOnShowListener(DialogInterface.OnShowListener listener) {
        super.setOnShowListener(listener);
    }
}
