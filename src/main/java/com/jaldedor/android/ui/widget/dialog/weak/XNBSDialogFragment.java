/*
 * A dialog fragment whose dialog is a WeakBottomSheetDialog built with the fragment's context and
 * theme, so listeners set on that dialog are held weakly. setupDialog applies the fragment style
 * itself for AppCompat dialogs, which the bottom sheet is, and leaves other dialogs to the
 * superclass. Dismiss notification comes from XNDialogFragment. With a handler in $ipChange, both
 * overrides forward to its ipc$dispatch, and ipc$super lets the handler reach the superclass
 * setupDialog.
 */
package com.jaldedor.android.ui.widget.dialog.weak;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;
import android.support.v7.app.AppCompatDialog;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class XNBSDialogFragment extends XNDialogFragment {
    public static transient volatile IpChange $ipChange;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // getTheme() supplies the theme chosen through setStyle.
            return new WeakBottomSheetDialog(getContext(), getTheme());
        }
        return (Dialog) ipChange.ipc$dispatch("cc7a75a5", new Object[]{this, savedInstanceState});
    }

    @Override
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public void setupDialog(Dialog dialog, int style) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (dialog instanceof AppCompatDialog) {
                AppCompatDialog appCompatDialog = (AppCompatDialog) dialog;
                // STYLE_NO_TITLE and STYLE_NO_FRAME only request the window feature. STYLE_NO_INPUT
                // first adds window flags and then requests it. Any other style leaves the dialog
                // unchanged.
                if (!(style == STYLE_NO_TITLE || style == STYLE_NO_FRAME)) {
                    if (style != STYLE_NO_INPUT) {
                        return;
                    }
                    // With these flags the window takes no key or touch input; it then gets the
                    // no-title feature like the other two styles.
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                // Window features have to be requested before the dialog's content is set.
                appCompatDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
                return;
            }
            super.setupDialog(dialog, style);
            return;
        }
        // The style is boxed because the dispatch arguments travel in an Object array.
        ipChange.ipc$dispatch("925260be", new Object[]{this, dialog, new Integer(style)});
    }

    // Routes patched code's super calls, selected by the hash of the method key.
    public static Object ipc$super(XNBSDialogFragment fragment, String methodKey, Object... args) throws InstantReloadException {
        // Only one key is accepted: hash -1840095042 maps to super$setupDialog, with args[1]
        // unboxed from a Number back to the int style.
        if (methodKey.hashCode() != -1840095042) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "com/jaldedor/android/ui/widget/dialog/weak/XNBSDialogFragment"));
        }
        fragment.super$setupDialog((Dialog) args[0], ((Number) args[1]).intValue());
        return null;
    }

    private void super$setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
    }
}
