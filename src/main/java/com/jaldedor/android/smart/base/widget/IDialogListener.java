/*
 * Callbacks a dialog reports to its owner: button presses by negative code, cancellation and
 * dismissal, with do-nothing defaults.
 */
package com.jaldedor.android.smart.base.widget;

import android.content.DialogInterface;

public interface IDialogListener {
    int BUTTON_POSITIVE = -1;
    int BUTTON_NEGATIVE = -2;
    int BUTTON_NEUTRAL = -3;

    interface OnDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    default void onCancel() {

    }

    default void onButtonClick(int which){

    }
}
