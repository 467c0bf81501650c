// Stand-in for the wireless UI kit's base dialog: a support DialogFragment that reads its arguments once on create
// and tells an optional dismiss listener when it closes.
package com.milavan.wireless.sdk.uikit.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    protected void parseArguments() {
    }

    private DialogInterface.OnDismissListener onDismissListener;

    /** Told when the dialog closes, after the fragment's own handling. */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
