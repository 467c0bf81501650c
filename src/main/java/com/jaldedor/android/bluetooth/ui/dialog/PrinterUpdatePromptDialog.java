/*
 * Shows a modal confirm-or-cancel prompt whose three texts come from its Builder and whose result
 * goes to an optional PrinterUpdateListener. onCreateView inflates the layout, applies each
 * non-empty text, and registers one click handler on both buttons. That handler tells the buttons
 * apart by reference, notifies the listener and dismisses the dialog. onStart blocks cancellation
 * by touch and keys and centers the window at a fixed width, so the user can close the prompt only
 * with a button. setListener works at any point before a click.
 */
package com.jaldedor.android.bluetooth.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jaldedor.android.base.rx.util.RxViewUtil;
import com.jaldedor.android.base.util.XNSizeUtil;
import com.jaldedor.android.bluetooth.R;

public class PrinterUpdatePromptDialog extends DialogFragment {

    private String mContentText;
    private String mConfirmText;
    private String mCancelText;

    /**
     * May stay null; clicks then only dismiss.
     */
    private PrinterUpdateListener mListener;

    private TextView mContentTv;
    private TextView mConfirmTv;
    private TextView mCancelTv;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bt_printer_update_dialog_layout, container);
        mContentTv = v.findViewById(R.id.tv_content);
        mConfirmTv = v.findViewById(R.id.tv_confirm);
        mCancelTv = v.findViewById(R.id.tv_cancel);
        // Each text is applied only when non-empty; otherwise the layout's own string stays.
        if (!TextUtils.isEmpty(mContentText)) {
            mContentTv.setText(mContentText);
        }
        if (!TextUtils.isEmpty(mConfirmText)) {
            mConfirmTv.setText(mConfirmText);
        }
        if (!TextUtils.isEmpty(mCancelText)) {
            mCancelTv.setText(mCancelText);
        }

        // One handler serves both buttons, and the view reference decides which callback runs.
        RxViewUtil.setOnClickListener(new RxViewUtil.RxClickAction() {
            @Override
            public void onClick(Object o) {
                onActionClick((View) o);
            }

            public void onActionClick(View v) {
                // Compared by identity against the views found above, so those lookups must come
                // before this registration.
                if (v == mConfirmTv) {
                    if (mListener != null) {
                        mListener.onConfirm();
                    }
                } else if (v == mCancelTv) {
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }
                // Reached for both buttons, with or without a listener, so every click closes the
                // prompt.
                dismiss();
            }
        }, mConfirmTv, mCancelTv);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Back press and outside touches are blocked; with the key listener below, the user can
        // close the dialog only through the buttons.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // Fixed width from 265 dp through XNSizeUtil, with wrap-content height.
            layoutParams.width = XNSizeUtil.getFitPxFromDp(265F);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes every key event, Back included.
                return true;
            }
        });

    }

    public void setListener(PrinterUpdateListener listener) {
        mListener = listener;
    }

    /**
     * Chained setters store the texts; build copies them into a fresh dialog each time, so one
     * Builder can produce several dialogs with the same texts.
     */
    public static class Builder {
        private String contentText;
        private String confirmText;
        private String cancelText;

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }
        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public PrinterUpdatePromptDialog build() {
            PrinterUpdatePromptDialog dialog = new PrinterUpdatePromptDialog();
            dialog.mContentText = contentText;
            dialog.mConfirmText = confirmText;
            dialog.mCancelText = cancelText;
            return dialog;
        }
    }

    public interface PrinterUpdateListener {

        void onConfirm();

        /**
         * Empty default, so implementers only have to handle confirmation.
         */
        default void onCancel() {
        }
    }
}
