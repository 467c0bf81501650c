/*
 * Wraps one STUIKProgressDialog created in the constructor and checks for null and showing state
 * before each call, so repeated show or dismiss calls do nothing extra. After destroy() the
 * reference is null and every method is a no-op.
 */
package com.jaldedor.android.windvane.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;

import com.jaldedor.android.windvane.R;

public class SingletonProgressDialog {

    @Nullable
    private STUIKProgressDialog dialog;

    public SingletonProgressDialog(Context context) {
        // Defaults: the back key cancels the dialog, a touch outside does not.
        dialog = new STUIKProgressDialog(context, R.style.foundation_base_dialog_style);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showWithMessage(String message) {
        // Example: showWithMessage("A") and then showWithMessage("B") while it is visible keeps
        // "A", because the second call is skipped.
        if (dialog != null && !dialog.isShowing()) {
            dialog.setMessage(message);
            dialog.show();
        }
    }

    public void show() {
        // The empty message makes onStart hide the message view, so only the progress layout is
        // visible.
        showWithMessage("");
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The dialog is hidden and cancelled, then dropped; this wrapper cannot show a dialog again
     * afterwards.
     */
    public void destroy() {
        if (dialog != null) {
            dialog.hide();
            dialog.cancel();
            dialog = null;
        }
    }

    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setCanceledOnTouchOutside(boolean canceledTouchOutside) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledTouchOutside);
        }
    }

    public interface IOnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    public void setOnDismissListener(final IOnDismissListener onDismissListener) {
        if (dialog != null) {
            // Adapts IOnDismissListener to Android's dismiss listener and replaces any previously
            // set one; a null listener is allowed because notifyDismiss skips it.
            dialog.setOnDismissListener(dialog -> notifyDismiss(onDismissListener, dialog));
        }
    }

    private static void notifyDismiss(IOnDismissListener onDismissListener, DialogInterface dialog) {
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
