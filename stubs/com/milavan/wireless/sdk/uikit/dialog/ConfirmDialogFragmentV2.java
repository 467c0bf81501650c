// Stand-in for the wireless UI kit's confirm dialog: title, message, yes/no buttons; the click
// goes back to the listener with the request code.
package com.milavan.wireless.sdk.uikit.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

public class ConfirmDialogFragmentV2 extends BaseDialogFragment {

    public interface OnConfirmClickListener {
        void onClickYes(int requestCode);

        void onClickNo(int requestCode);
    }

    private static final String KEY_TITLE = "title";
    private static final String KEY_MSG = "msg";
    private static final String KEY_YES = "yes";
    private static final String KEY_NO = "no";
    private static final String KEY_REQUEST_CODE = "requestCode";

    private OnConfirmClickListener onConfirmClickListener;

    public static ConfirmDialogFragmentV2 newInstance(String title, String msg, String btnYesText, String btnNoText, int requestCode) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MSG, msg);
        args.putString(KEY_YES, btnYesText);
        args.putString(KEY_NO, btnNoText);
        args.putInt(KEY_REQUEST_CODE, requestCode);
        ConfirmDialogFragmentV2 fragment = new ConfirmDialogFragmentV2();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final int requestCode = args.getInt(KEY_REQUEST_CODE);
        String yes = args.getString(KEY_YES);
        String no = args.getString(KEY_NO);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(args.getString(KEY_MSG))
                .setPositiveButton(TextUtils.isEmpty(yes) ? getString(android.R.string.ok) : yes, (d, w) -> {
                    if (onConfirmClickListener != null) {
                        onConfirmClickListener.onClickYes(requestCode);
                    }
                })
                .setNegativeButton(TextUtils.isEmpty(no) ? getString(android.R.string.cancel) : no, (d, w) -> {
                    if (onConfirmClickListener != null) {
                        onConfirmClickListener.onClickNo(requestCode);
                    }
                });
        String title = args.getString(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        return builder.create();
    }
}
