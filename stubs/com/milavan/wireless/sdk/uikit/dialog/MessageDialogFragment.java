// Stand-in for the wireless UI kit's message dialog: shows a message with no buttons.
package com.milavan.wireless.sdk.uikit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public class MessageDialogFragment extends BaseDialogFragment {
    private static final String KEY_MSG = "msg";

    public static MessageDialogFragment newInstance(String msg) {
        Bundle args = new Bundle();
        args.putString(KEY_MSG, msg);
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String msg = getArguments() == null ? null : getArguments().getString(KEY_MSG);
        return new AlertDialog.Builder(getActivity()).setMessage(msg).create();
    }
}
