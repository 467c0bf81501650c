/*
 * Dialog base that guards show, dismiss and cancel against a missing or finishing Activity
 * context, so those calls do nothing instead of reaching the window. Non-Activity contexts pass
 * straight through to Dialog.
 */
package com.milavan.joystick.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.milavan.joystick.R;

public class BaseDialog extends Dialog {
    protected Context mContextBase;

    /**
     * Uses base_dialog_style as the default theme; the second constructor lets callers pick
     * another.
     */
    public BaseDialog(Context context) {
        super(context, R.style.base_dialog_style);
        this.mContextBase = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContextBase = context;
    }

    @Override
    public void show() {

        if (mContextBase == null) {
            return;
        }
        if (mContextBase instanceof Activity) {
            if (!((Activity) mContextBase).isFinishing()) {
                super.show();
            }
        } else {
            super.show();
        }
    }

    @Override
    public void dismiss() {

        if (mContextBase == null) {
            return;
        }
        // Unlike show, the Activity branch also requires isShowing, so dismissing a dialog that
        // was never shown or is already closed does nothing; non-Activity contexts skip both
        // checks.
        if (mContextBase instanceof Activity) {
            if (!((Activity) mContextBase).isFinishing() && isShowing()) {

                super.dismiss();
            }
        } else {

            super.dismiss();
        }
    }

    @Override
    public void cancel() {
        if (mContextBase == null) {
            return;
        }
        if (mContextBase instanceof Activity) {
            if (!((Activity) mContextBase).isFinishing() && isShowing()) {
                super.cancel();
            }
        } else {
            super.cancel();
        }
    }
}
