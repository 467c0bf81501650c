/*
 * A plain dialog that stores each cancel, dismiss or show listener only through the weak wrappers
 * made by Weak.proxy. XNDialogFragment creates it as its dialog. When $ipChange holds a handler,
 * each setter forwards to its ipc$dispatch instead. ipc$super then lets that handler call the
 * original Dialog setters through the private super$ helpers, which bypass the wrapping.
 */
package com.jaldedor.android.ui.widget.dialog.weak;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WeakDialog extends Dialog {
    public static transient volatile IpChange $ipChange;

    public WeakDialog(@NonNull Context context) {
        super(context);
    }

    public WeakDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public WeakDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setOnCancelListener(@Nullable DialogInterface.OnCancelListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The dialog holds the wrapper strongly but the listener only weakly, so the caller
            // must keep its own reference. A null listener becomes a wrapper that ignores cancels.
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
    public static Object ipc$super(WeakDialog dialog, String methodKey, Object... args) throws InstantReloadException {
        int hashCode = methodKey.hashCode();
        // For example, a key hashing to -761451129 fails the first test, passes the second and
        // reaches super$setOnDismissListener with args[0]. Only three hashes are accepted, and
        // each accepted one returns null.
        if (hashCode != -811600849) {
            if (hashCode != -761451129) {
                if (hashCode != -531651313) {
                    // A key with any other hash ends here with an InstantReloadException.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodKey, Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/ui/widget/dialog/weak/WeakDialog"));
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
     * These are private, so from outside the class they are reachable only through ipc$super.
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
