/*
 * Shows a message dialog with up to two text buttons, configured through Builder, which copies its
 * values into a new fragment. onCreateView fills the layout from those values and routes both
 * button clicks through one RxViewUtil handler. Each button dismisses the dialog, then reports
 * BUTTON_POSITIVE or BUTTON_NEGATIVE to the listener. onStart applies the cancelable flag and
 * sizes the window. onDismiss forwards to an optional dismiss listener that is set separately.
 * show does nothing when the manager is destroyed or the fragment is already added, and it
 * swallows exceptions from the transaction.
 */
package com.jaldedor.android.smart.base.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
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
import com.jaldedor.android.smart.base.R;

public class SimpleDialogFragment extends DialogFragment {

    /**
     * Unset texts stay null, so the layout's own labels show, and a null cancel text hides that
     * button; cancelable starts as true.
     */
    public static class Builder {
        private String contentText;
        private String confirmText;
        private String cancelText;
        private IDialogListener listener;
        private boolean cancelable = true;

        public Builder setContent(String contentText) {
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

        /**
         * Applied in onStart; false turns off both back-key and outside-touch cancellation.
         */
        public Builder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        public Builder setListener(IDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new fragment holding the builder's current values; later builder
         * changes do not reach fragments already built.
         */
        public SimpleDialogFragment build() {
            SimpleDialogFragment dialogFragment = new SimpleDialogFragment();
            dialogFragment.contentText = contentText;
            dialogFragment.confirmText = confirmText;
            dialogFragment.cancelText = cancelText;
            dialogFragment.cancelable = cancelable;
            dialogFragment.listener = listener;
            return dialogFragment;
        }
    }

    private String contentText;
    private String confirmText;
    private String cancelText;
    private boolean cancelable = true;

    private IDialogListener listener;
    private IDialogListener.OnDismissListener dismissListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_dialog_content_layout, container);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        TextView btn_comfirm = (TextView) view.findViewById(R.id.btn_comfirm);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        View middle_line = view.findViewById(R.id.middle_line);
        // Null or empty content keeps the layout's default text, and the confirm label is treated
        // the same way.
        if (!TextUtils.isEmpty(contentText)) {
            tv_content.setText(contentText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            btn_comfirm.setText(confirmText);
        }
        // Without cancel text the cancel button is removed, leaving only the confirm button.
        if (!TextUtils.isEmpty(cancelText)) {
            btn_cancel.setText(cancelText);
        } else {
            btn_cancel.setVisibility(View.GONE);
        }
        // The divider only separates two buttons, so it hides when either label is empty; for
        // example, confirm "OK" with cancel null gives one button and no line.
        if (TextUtils.isEmpty(cancelText) || TextUtils.isEmpty(confirmText)) {
            middle_line.setVisibility(View.GONE);
        }
        // One handler serves both buttons and tells them apart by reference; dismiss is requested
        // before the listener hears which button was pressed.
        RxViewUtil.setOnClickListener(v -> {
            if (v == btn_comfirm) {
                dismiss();
                if (listener != null) {
                    listener.onButtonClick(IDialogListener.BUTTON_POSITIVE);
                }
            } else if (v == btn_cancel) {
                dismiss();
                if (listener != null) {
                    listener.onButtonClick(IDialogListener.BUTTON_NEGATIVE);
                }
            }
        }, new View[]{btn_comfirm, btn_cancel});
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external listener fires on every dismissal, including those caused by the buttons,
        // after DialogFragment's own handling.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Not part of Builder; set it on the built fragment before showing it so the first dismissal
     * is reported.
     */
    public void setDismissListener(IDialogListener.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (cancelable) {
            // Both branches return false, so the listener consumes no key, and the back key still
            // cancels through the dialog's normal handling.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    return false;//默认返回 false
                }
            });
            getDialog().setCancelable(true);
        } else {
            // With both turned off, the dialog closes only through its buttons or code that calls
            // dismiss.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        if (window != null) {
            // The transparent background lets the layout's own background show instead of the
            // default window frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Subtracts the same margin on each side. For example, on a 1080 px screen where
            // getFitPxFromDp(225) returns 150, the width is 1080 - 300 = 780 px.
            params.width = XNSizeUtil.getScreenWidth() - 2 * XNSizeUtil.getFitPxFromDp(225);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Returning early avoids adding the fragment twice or committing on a destroyed
            // manager. Other failures, such as showing after state is saved, are printed and
            // ignored.
            if (manager.isDestroyed() || isAdded()) return;
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
